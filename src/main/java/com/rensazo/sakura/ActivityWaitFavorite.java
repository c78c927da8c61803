/*
 * Holds the basket wait layout briefly, then opens ActivityFavorite with the "email" and "basket"
 * string extras passed through unchanged, and finishes. The timer first fires after 1 ms and is
 * cancelled in that same run, so navigation happens once.
 */
package com.rensazo.sakura;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityWaitFavorite extends AppCompatActivity {

    public static String countFavorite = "";
    public static String showFavorite = "";
    String ip = G.ip();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_basket);


        final String email = getIntent().getExtras().getString("email");
        final String basket = getIntent().getExtras().getString("basket");


        final Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ActivityWaitFavorite.this.runOnUiThread(new Runnable() {
                    public void run() {


                        // Navigation is posted to the UI thread because Timer callbacks run on a
                        // background thread.
                        Intent intent = new Intent(ActivityWaitFavorite.this, ActivityFavorite.class);
                        intent.putExtra("email", email);
                        intent.putExtra("basket", basket);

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
        // Only the static showFavorite is reset on stop; countFavorite keeps its value.
        showFavorite = "";

    }


}
