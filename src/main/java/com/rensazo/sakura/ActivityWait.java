/*
 * Shows a wait layout and saves the "id" int extra as a string under "idShow" in the default
 * SharedPreferences. About 1 ms later it opens ActivityShow and finishes itself. commit() writes
 * synchronously, so the value is stored before the timer can fire.
 */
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
    SharedPreferences perPreferences;
    private String idShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait);
        G.ip();


        Intent intentObject = getIntent();
        Bundle bundle = intentObject.getExtras();
        // Bundle.getInt returns 0 when the key is absent, so a missing id is saved as "0".
        id = bundle.getInt("id");
        idShow=String.valueOf(id);

        perPreferences = PreferenceManager.getDefaultSharedPreferences(ActivityWait.this);
        SharedPreferences.Editor editor = perPreferences.edit();
        editor.putString("idShow", idShow);
        editor.commit();


        final Timer timer = new Timer();
        // Timer callbacks run off the UI thread, so navigation is posted back through
        // runOnUiThread; cancel stops the one-second repeats after the first run.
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
        // Resets the shared static data field whenever this screen stops.
        data = "";

    }
}
