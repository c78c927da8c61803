/*
 * Pass-through screen: it sets the basket wait layout, immediately starts ActivityFinalBasket with
 * no extras, then finishes so it leaves nothing on the back stack.
 */
package com.rensazo.sakura;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityWaitBasket extends AppCompatActivity {
    String ip = G.ip();
    public static String data = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_basket);

         startActivity(new Intent(this, ActivityFinalBasket.class));
        finish();

    }

    @Override
    protected void onStop() {

        super.onStop();
        data = "";

    }
}
