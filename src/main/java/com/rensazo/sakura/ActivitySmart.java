/*
 * Builds a vertical list from a JSON array held in the static data string, which must be filled
 * before this activity starts. Each array element needs a "title", a "pic" and an integer "id".
 * Their values go into parallel lists, then into RecycleInfoMedar objects for RecycleAdapterSmart.
 * onStop empties data once the activity is finishing.
 */
package com.rensazo.sakura;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.Recycle.RecycleAdapterSmart;
import com.rensazo.sakura.Recycle.RecycleInfoMedar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySmart extends AppCompatActivity {

    RecyclerView recyclerViewSmart;

    LinearLayoutManager manager;

    ArrayList<RecycleInfoMedar> recycleInfoMedars;

    ArrayList<String> recycleName;
    ArrayList<String> recycleImg;
    ArrayList<String> recycleId;

    /**
     * Shared across instances; cleared in onStop once the screen is finishing, so stale text is not
     * shown on the next open.
     */
    public static String data = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_smart);

        recycleInfoMedars = new ArrayList<>();
        recycleName = new ArrayList<>();
        recycleImg = new ArrayList<>();
        recycleId = new ArrayList<>();

        recyclerViewSmart = findViewById(R.id.recyclerViewSmart);

        manager = new LinearLayoutManager(this);
        recyclerViewSmart.setHasFixedSize(true);
        recyclerViewSmart.setLayoutManager(manager);
        try {
            // If data is not a JSON array, or any element lacks one of the three keys, the
            // JSONException skips the adapter setup. No list is then shown, not even for elements
            // parsed before the bad one.
            JSONArray array = new JSONArray(data);

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String title = (object.getString("title"));
                String image = (object.getString("pic"));
                // The id is kept as text and parsed back below, so the value round-trips
                // unchanged: 42 becomes "42" and then 42 again.
                int id = (object.getInt("id"));

                recycleName.add(title);
                recycleImg.add(image);
                recycleId.add(String.valueOf(id));


            }
            // recycleName, recycleImg and recycleId gain one entry per element together, so index
            // i refers to the same element in all three lists.
            for (int i = 0; i < recycleName.size(); i++) {
                RecycleInfoMedar recycleInfoMedar = new RecycleInfoMedar();
                recycleInfoMedar.name = recycleName.get(i);
                recycleInfoMedar.img = recycleImg.get(i);
                recycleInfoMedar.id = Integer.parseInt(recycleId.get(i));
                recycleInfoMedars.add(recycleInfoMedar);

            }
            RecycleAdapterSmart adapterSmart = new RecycleAdapterSmart(recycleInfoMedars);
            recyclerViewSmart.setAdapter(adapterSmart);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared only when the screen is really leaving; a screen recreated in place (a rotation)
        // rebuilds from the same text.
        if (isFinishing()) data = "";
    }
}
