/*
 * Polls the static data field once per second on the UI thread. As soon as the field holds text,
 * it opens ActivityFavorite with the "email" extra and that text as "showFavorite", then cancels
 * the timer and finishes.
 */
package com.rensazo.sakura;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityWaitDeleteFavorite extends AppCompatActivity {

    public static String countFavorite = "";

    public static String data = "";
    String ip = G.ip();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait);


        Intent intentObject = getIntent();
        Bundle bundle = intentObject.getExtras();
        bundle.getInt("id");
        final String email = getIntent().getExtras().getString("email");


        final Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ActivityWaitDeleteFavorite.this.runOnUiThread(new Runnable() {
                    public void run() {

                        // While data is empty nothing happens and the timer keeps firing, so this
                        // screen waits until something fills the field.
                        if (!data.equals("")) {

                            Intent intent = new Intent(G.context, ActivityFavorite.class);
                            intent.putExtra("email", email);

                            intent.putExtra("showFavorite", data);
                            startActivity(intent);
                            timer.cancel();
                            finish();

                        }

                    }
                });

            }
        }, 1, 1000);


    }

    @Override
    protected void onStop() {

        super.onStop();
        // Clearing data on stop makes a later instance wait for a fresh value rather than reuse an
        // old one.
        data = "";

    }


}
