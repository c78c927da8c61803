/*
 * Shows a product title and name/value rows parsed from a JSON array passed in the intent. Each
 * element becomes a CustomPropertise view that starts its animation at once and is added to the
 * layout one second later.
 */
package com.rensazo.sakura;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPropertise extends AppCompatActivity {

    /**
     * Raw JSON text from the data extra; onStop clears it.
     */
    public String data = "";
    ImageView imgBack;
    TextView productName;
    public String pName;
    public ArrayList<String> values, titles;
    LinearLayout linearCustomPropertise;
    LinearLayout.LayoutParams layoutParams;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_propertise);
        String title = getIntent().getExtras().getString("title");
        data = getIntent().getExtras().getString("data");
         productName = findViewById(R.id.productName);
         productName.setText(title);
         imgBack = findViewById(R.id.imgBack);
        linearCustomPropertise = findViewById(R.id.LinearCustomPropertise);




        // If an element is malformed, say the second lacks val, getString throws, the loop stops
        // and only rows already posted appear.
        try {
            // Expects objects with string fields title and val, e.g.
            // [{"title":"Color","val":"Red"}] yields one row.
            JSONArray ja = new JSONArray(data);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo =ja.getJSONObject(i);
                String t = jo.getString("title");
                String val = jo.getString("val");
                // Each row view is created with G.context rather than this activity.
                final CustomPropertise customPropertise = new CustomPropertise(G.context);
                customPropertise.txtName.setText(t);
                customPropertise.txtValue.setText(val);

                // Every row is posted with the same 1000 ms delay in one pass, so all rows appear
                // together about a second after creation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );

                        linearCustomPropertise.addView(customPropertise);}
                }, 1000);

                Animation animation
                        = AnimationUtils.loadAnimation(getBaseContext(),
                        R.anim.t);

                // The animation resource t starts 8 ms after startAnimation, while the row is not
                // yet in the layout.
                animation.setStartOffset(8);
                customPropertise.startAnimation(animation);
                }
            }
            catch (JSONException e) {



        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }
    @Override
    protected void onStop() {
        super.onStop();
        // Clears the JSON text when the screen stops; rows already built stay in the layout.
        data = "";
    }
}
