/*
 * Reads the user's email from the launching intent and turns two rows into navigation links: one
 * opens the password-change screen and the other opens the user-info edit screen. Both screens
 * receive that same email under the "email" key. The back image closes this screen.
 */
package com.rensazo.sakura;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityAccountUser extends AppCompatActivity {

    LinearLayout linEditInfoUser;
    LinearLayout linEditPass;
    ImageView imgBack;
    String ip = G.ip();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_user);

        // get the email passed by the calling activity
        Bundle extras = getIntent().getExtras();
        // The email is final so the anonymous click listeners below can capture it, and it is
        // forwarded unchanged to either screen the user opens.
        final String email = extras.getString("email");

        linEditInfoUser = findViewById(R.id.linEditInfoUser);
        linEditPass = findViewById(R.id.linEditPass);
        imgBack = findViewById(R.id.imgBack);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linEditPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The intent is built with the app-wide context from G, but startActivity is
                // called on this activity, so the new screen opens on top of this one.
                Intent intent = new Intent(G.context, ActivityUpdatePass.class);
                intent.putExtra("email", email);
                startActivity(intent);
            }
        });

        linEditInfoUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ProgressDialog progressDialog = new ProgressDialog(ActivityAccountUser.this);
                progressDialog.setMessage("لطفا منتظر بمانید...");
                progressDialog.show();
                progressDialog.cancel();

                // The dialog above has already been cancelled before this line, so the info screen
                // opens straight after the tap.
                Intent intent = new Intent(G.context, ActivityUpdateInfoUser.class);
                intent.putExtra("email", email);
                startActivity(intent);
            }
        });
    }
}
