/*
 * Shows items in a RecyclerView through RecycleAdapterLock, built from the static data string,
 * which must hold a JSON array before onCreate runs. Each array element needs title, pic and id
 * fields; these are collected into parallel lists and then into RecycleInfoMedar objects. onStop
 * empties data once the screen is finishing, so each new visit needs fresh data, while a screen
 * recreated in place (a rotation) parses the same text again.
 */
package com.rensazo.sakura;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.Recycle.RecycleAdapterLock;
import com.rensazo.sakura.Recycle.RecycleInfoMedar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLock extends AppCompatActivity {

    LinearLayoutManager manager;

    /**
     * Read once in onCreate. An empty string fails JSON parsing and leaves the list with no
     * adapter.
     */
    public static String data = "";

    RecyclerView recyclerViewLock;

    ArrayList<String> recycleName;
    ArrayList<String> recycleImg;
    ArrayList<String> recycleId;

    ArrayList<RecycleInfoMedar> recycleInfoMedars;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);

        recycleInfoMedars = new ArrayList<>();

        recycleName = new ArrayList<>();
        recycleImg = new ArrayList<>();
        recycleId = new ArrayList<>();

        recyclerViewLock = findViewById(R.id.recyclerViewLock);

        manager = new LinearLayoutManager(ActivityLock.this);
        recyclerViewLock.setHasFixedSize(true);
        recyclerViewLock.setLayoutManager(manager);




        try {
            String title = "";
            String image = "";
            int id = 0;
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                title = jsonObject.getString("title");
                image = jsonObject.getString("pic");
                // getInt also accepts a numeric string, but throws JSONException for a missing or
                // non-numeric id, which aborts the whole list.
                id = jsonObject.getInt("id");

                recycleName.add(title);
                recycleImg.add(image);
                recycleId.add(String.valueOf(id));



            }



            for (int j = 0; j < recycleName.size(); j++) {

                RecycleInfoMedar info = new RecycleInfoMedar();
                info.name = recycleName.get(j);
                info.img = recycleImg.get(j);
                // The id is held as a string in between and parsed back, so id 5 becomes "5" and
                // then 5 again.
                info.id = Integer.parseInt(recycleId.get(j));
                recycleInfoMedars.add(info);
            }
            recyclerViewLock.setAdapter(new RecycleAdapterLock(recycleInfoMedars));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing()) data = "";

    }
}
