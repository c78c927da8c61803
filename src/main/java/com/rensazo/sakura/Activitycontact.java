/*
 * Shows contact rows for calling, a second phone number, Instagram, Telegram, email and a site;
 * the rows slide in one after another and open the matching app when tapped. The targets come from
 * a JSON array passed as the "concat" intent extra and are parsed at the end of onCreate into
 * string fields. The click listeners registered earlier read those fields only when tapped, so the
 * later parse still reaches them. Each row label is set to fixed text rather than to the parsed
 * value.
 */
package com.rensazo.sakura;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activitycontact extends AppCompatActivity {

    public String concat = "";
    ImageView imgBack;
    LinearLayout LinSite;
    LinearLayout LinInsta;
    LinearLayout LinTelegram;
    LinearLayout LinTel;
    LinearLayout Lincall;
    LinearLayout LinEmail;

    LinearLayout.LayoutParams layoutParams;

    TextView txtPhone;
    TextView txtTel;
    TextView txtInstagram;
    TextView txtTelegram;
    TextView txtSite;
    TextView txtEmail;

    /**
     * Filled from the last array element parsed; they stay null if parsing fails, and every tap
     * handler reads them.
     */
    String email;
    String phone;
    String tel;
    String instagram;
    String telegram;
    String lenzor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        Bundle bundle = getIntent().getExtras();
        concat = bundle.getString("concat");


        txtPhone = findViewById(R.id.txtPhone);
        txtTel= findViewById(R.id.txtTel);
        txtInstagram= findViewById(R.id.txtInstagram);
        txtTelegram= findViewById(R.id.txtTelegram);
        txtSite= findViewById(R.id.txtSite);
        txtEmail= findViewById(R.id.txtEmail);

        imgBack = findViewById(R.id.imgBack);
        LinSite = findViewById(R.id.LinSite);
        LinInsta = findViewById(R.id.LinInsta);
        LinTelegram = findViewById(R.id.LinTelegram);
        LinTel = findViewById(R.id.LinTel);
        Lincall = findViewById(R.id.Lincall);
        LinEmail = findViewById(R.id.LinEmail);

        Animation myAnimSlideUp;
        // Each row loads its own Animation so its duration stays separate; one shared instance
        // would make all rows use the last duration set. Durations step by 200 ms, from 500 for
        // the call row to 1500 for the site row, so all rows start together and finish in order.
        myAnimSlideUp = AnimationUtils.loadAnimation(getBaseContext(), R.anim.r);
        myAnimSlideUp.setStartOffset(0);
        myAnimSlideUp.setDuration(500);
        Lincall.startAnimation(myAnimSlideUp);

        myAnimSlideUp = AnimationUtils.loadAnimation(getBaseContext(), R.anim.r);
        myAnimSlideUp.setStartOffset(0);
        myAnimSlideUp.setDuration(700);
        LinTel.startAnimation(myAnimSlideUp);

        myAnimSlideUp = AnimationUtils.loadAnimation(getBaseContext(), R.anim.r);
        myAnimSlideUp.setStartOffset(0);
        myAnimSlideUp.setDuration(900);
        LinInsta.startAnimation(myAnimSlideUp);

        myAnimSlideUp = AnimationUtils.loadAnimation(getBaseContext(), R.anim.r);
        myAnimSlideUp.setStartOffset(0);
        myAnimSlideUp.setDuration(1100);
        LinTelegram.startAnimation(myAnimSlideUp);

        myAnimSlideUp = AnimationUtils.loadAnimation(getBaseContext(), R.anim.r);
        myAnimSlideUp.setStartOffset(0);
        myAnimSlideUp.setDuration(1300);
        LinEmail.startAnimation(myAnimSlideUp);


        myAnimSlideUp = AnimationUtils.loadAnimation(getBaseContext(), R.anim.r);
        myAnimSlideUp.setStartOffset(0);
        myAnimSlideUp.setDuration(1500);
        LinSite.startAnimation(myAnimSlideUp);



        Lincall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });

        // Same dial flow, using the tel field.
        LinTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + tel));
                startActivity(intent);
            }
        });



        LinEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits handlers to email apps, and the chooser
                // lets the user pick one each time.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto",email, null));
                intent.putExtra(Intent.EXTRA_TEXT, android.R.id.message);
                startActivity(Intent.createChooser(intent, "Choose an Email client :"));

            }
        });




        LinSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CATEGORY_BROWSABLE asks for a handler that can be opened from a link, for the
                // address held in lenzor.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse(lenzor));
                startActivity(i);

            }
        });



        LinTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(telegram);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // setPackage restricts the view intent to the Telegram app. If that app is not
                // installed, startActivity throws ActivityNotFoundException and the catch opens a
                // fixed web page in any viewer instead.
                intent.setPackage("org.telegram.messenger");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://t.me/example_channel")));
                }
            }
        });



        LinInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(instagram);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Same app-first, web-fallback pattern for Instagram.
                intent.setPackage("com.instagram.android");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/example_page")));
                }
            }
        });


        try {
            JSONArray jsonArray = new JSONArray(concat);
            // Each element overwrites the six fields, so with several elements only the last one
            // is kept. A missing key throws and stops parsing, keeping whatever fields were
            // already set.
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                email = jsonObject.getString("email");
                phone = jsonObject.getString("phone");
                tel = jsonObject.getString("tel");
                instagram = jsonObject.getString("instagram");
                telegram = jsonObject.getString("telegram");
                lenzor = jsonObject.getString("lenzor");


                // The labels are constant and set once per element. They stay at their layout text
                // if the array is empty or fails to parse.
                txtPhone.setText("تماس با ساکورا");
                txtTel.setText("تماس با ساکورا");
                txtInstagram.setText("صفحه اینستاگرام");
                txtSite.setText("وب سایت");
                txtTelegram.setText(" کانال تلگرام");
                txtEmail.setText(" ایمیل");
            }
        } catch (JSONException e) {
            e.printStackTrace();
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
        // Only the raw text is cleared; the parsed fields keep their values while the activity
        // lives.
        concat = "";
    }
}
