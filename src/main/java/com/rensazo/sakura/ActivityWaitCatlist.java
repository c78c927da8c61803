/*
 * Forwards the incoming "id" int extra unchanged to ActivitycatList and finishes at once, so it
 * only bridges one screen to the next.
 */
package com.rensazo.sakura;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class ActivityWaitCatlist extends AppCompatActivity {
    public String ip = G.ip();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait);


        Intent intentObject = getIntent();
        Bundle bundle = intentObject.getExtras();

        // getInt yields 0 when the extra is absent, and that 0 is forwarded.
        int id = bundle.getInt("id");
        Intent intent = new Intent(G.context, ActivitycatList.class);

        intent.putExtra("id", id);
        startActivity(intent);
        finish();


    }
}
