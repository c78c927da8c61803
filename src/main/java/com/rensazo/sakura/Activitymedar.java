/*
 * Shows a vertical list built from JSON text that callers place in the static data field before
 * the screen starts. onCreate parses that text as an array and copies each object's title, pic and
 * id into three parallel lists. It then builds one RecycleInfoMedar per index and hands the
 * finished list to RecycleAdapterMedar. onStop resets data when the screen finishes.
 */
package com.rensazo.sakura;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.Recycle.RecycleAdapterMedar;
import com.rensazo.sakura.Recycle.RecycleInfoMedar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activitymedar extends AppCompatActivity {
    /**
     * Cleared in onStop once the screen is finishing; a screen recreated in place (a rotation)
     * parses the same text again.
     */
    public static String data = "";
    RecyclerView recyclerViewMedar;
    LinearLayoutManager manager;
    /**
     * The three lists below are parallel: index i in each holds the values of the i-th JSON
     * object.
     */
    ArrayList<RecycleInfoMedar> recycleInfoMedars;
    ArrayList<String> recycleName;
    ArrayList<String> recycleImg;
    ArrayList<String> recycleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitymedar);

        recycleInfoMedars = new ArrayList<RecycleInfoMedar>();
        recycleName = new ArrayList<String>();
        recycleImg = new ArrayList<String>();
        recycleId = new ArrayList<String>();

        recyclerViewMedar = findViewById(R.id.recyclerViewMedar);
        manager = new LinearLayoutManager(this);
        // The list's own size is declared not to change when item contents change, which lets
        // RecyclerView skip relayout on item updates.
        recyclerViewMedar.setHasFixedSize(true);
        recyclerViewMedar.setLayoutManager(manager);

        try {
            // If data is not a JSON array, or any object lacks title, pic or an integer id, a
            // JSONException jumps to the catch before setAdapter runs, so the list shows nothing
            // at all rather than a partial list.
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                recycleName.add(jsonObject.getString("title"));
                recycleImg.add(jsonObject.getString("pic"));
                // The id goes through a string and back at the second loop; for example, id 7 is
                // stored as "7" and parsed again to 7.
                recycleId.add(String.valueOf(jsonObject.getInt("id")));
            }

            // Runs only after the whole array parsed, so all three lists have the same length
            // here.
            for (int i = 0; i < recycleName.size(); i++) {
                RecycleInfoMedar recycleInfoMedar = new RecycleInfoMedar();
                recycleInfoMedar.name = recycleName.get(i);
                recycleInfoMedar.img = recycleImg.get(i);
                recycleInfoMedar.id = Integer.parseInt(recycleId.get(i));
                recycleInfoMedars.add(recycleInfoMedar);
            }

            RecycleAdapterMedar adapterMedar = new RecycleAdapterMedar(recycleInfoMedars);
            recyclerViewMedar.setAdapter(adapterMedar);
        } catch (JSONException e) {
            // A parse failure is only printed; the screen stays open with an empty list.
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reset once the screen is finishing, so data must be set again before each launch.
        if (isFinishing()) data = "";
    }
}
