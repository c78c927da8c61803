package com.rensazo.sakura;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityWait extends AppCompatActivity {
    int id;
    public static String data = "";
    SharedPreferences perPreferences6;
    private String id2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait);
        G.ip();


        Intent intentObject = getIntent();
        Bundle bundle = intentObject.getExtras();
        id = bundle.getInt("id");
        id2=String.valueOf(id);

        perPreferences6 = PreferenceManager.getDefaultSharedPreferences(ActivityWait.this);
        SharedPreferences.Editor Idshow = perPreferences6.edit();
        Idshow.putString("idShow", id2);
        Idshow.commit();


        final Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ActivityWait.this.runOnUiThread(new Runnable() {
                    public void run() {

                        Intent intent = new Intent(G.context, ActivityShow.class);

                        startActivity(intent);
                        timer.cancel();
                        finish();
                    }
                });
            }
        }, 1, 1000);


    }

    @Override
    protected void onStop() {

        super.onStop();
        data = "";

    }
}
