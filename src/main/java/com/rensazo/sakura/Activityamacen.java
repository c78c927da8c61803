/*
 * Builds a vertical list from the JSON array held in the static data string at the moment onCreate
 * runs. Each element's title, pic and id become one RecycleInfoAmacen, and the finished list goes
 * to RecycleAdapterAmacen. onStop empties data once the screen is finishing, so a later launch
 * sees only text stored after that point.
 */
package com.rensazo.sakura;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.Recycle.RecycleAdapterAmacen;
import com.rensazo.sakura.Recycle.RecycleInfoAmacen;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activityamacen extends AppCompatActivity {

    RecyclerView recyclerViewAmacen;
    LinearLayoutManager manager;
    ArrayList<RecycleInfoAmacen> recycleInfoAmacens;
    ArrayList<String> recycleName;
    ArrayList<String> recycleImg;
    ArrayList<String> recycleId;
    public static String data = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityamacen);

        recycleInfoAmacens = new ArrayList<>();
        recycleName = new ArrayList<>();
        recycleImg = new ArrayList<>();
        recycleId = new ArrayList<>();
        recyclerViewAmacen = findViewById(R.id.recyclerViewAmacen);
        manager = new LinearLayoutManager(this);
        recyclerViewAmacen.setHasFixedSize(true);
        recyclerViewAmacen.setLayoutManager(manager);


        try {
            // Any parse error, including a missing key in one element, jumps to the catch before
            // setAdapter runs, so the list is left with no adapter at all.
            JSONArray jsonArray = new JSONArray(data);

            for (int i =0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                recycleName.add(jsonObject.getString("title"));
                recycleImg.add(jsonObject.getString("pic"));
                // The three lists stay index-aligned. For example
                // {"title":"A","pic":"p.jpg","id":7} adds "A", "p.jpg" and "7" at the same index,
                // and the id is parsed back to the int 7 in the second loop.
                recycleId.add(String.valueOf(jsonObject.getInt("id")));
            }


        for (int i=0;i<recycleName.size();i++) {
            RecycleInfoAmacen recycleInfoAmacen = new RecycleInfoAmacen();
            recycleInfoAmacen.name = (recycleName.get(i));
            recycleInfoAmacen.img = (recycleImg.get(i));
            recycleInfoAmacen.id = Integer.parseInt(recycleId.get(i));
            recycleInfoAmacens.add(recycleInfoAmacen);
        }

        RecycleAdapterAmacen recycleAdapterAmacen = new RecycleAdapterAmacen(recycleInfoAmacens);
        recyclerViewAmacen.setAdapter(recycleAdapterAmacen);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the shared static text once the screen is finishing ties its contents to a single
        // visit to this screen; a rotation keeps it.
        if (isFinishing()) data = "";
    }
}
