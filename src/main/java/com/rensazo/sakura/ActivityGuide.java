/*
 * Shows a guide text passed in the launching intent: the "guide" extra is parsed as a JSON array,
 * the "guide" field of its objects is rendered as HTML in one TextView, and a back button closes
 * the screen.
 */
package com.rensazo.sakura;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityGuide extends AppCompatActivity {

    ImageView imgBack;

    TextView txtGuide;

    public String guide ="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so the launcher must supply
        // them.
        guide = bundle.getString("guide");

        imgBack = findViewById(R.id.imgBack);
        txtGuide = findViewById(R.id.txtGuide);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        try {

            JSONArray jsonArray = new JSONArray(guide);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jresponse = jsonArray.getJSONObject(i);

                String guideText = jresponse.getString("guide");

                // Each element replaces the text, so only the last element's guide is shown, and
                // an empty array leaves the layout's text.
                txtGuide.setText(Html.fromHtml(guideText));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        guide ="";
    }
}
