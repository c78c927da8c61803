/*
 * Lets a user replace their phone number in two steps. The send button checks the typed number and
 * posts it to the server through getCode, together with a numeric code made on the device. The OK
 * button then compares the code the user types with that same number; on a match it posts the
 * number and the email from the launching intent through getUpdateinfoUser. The two click
 * listeners share state through fields: ph carries the number from the first step to the second
 * and randomNum carries the expected code, so the send step must succeed before OK can do anything
 * useful. Each request shows a progress dialog and runs asynchronously through Retrofit, and every
 * failure, including unreadable bodies and non-2xx replies, ends in one handler that cancels the
 * dialog and calls G.tryAgain().
 */
package com.rensazo.sakura;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ActivityUpdateInfoUser extends AppCompatActivity {

     ImageView imgBack;
     EditText edtPhone, edtcode;
     Button btnOk, btnSent;
     LinearLayout code, LinTel;
     /**
      * Phone number read from edtPhone on each tap of the send button. The OK step sends this
      * value, so it holds whatever was typed at the last send tap.
      */
     String ph;
String ip= G.ip();
     /**
      * Expected verification code, set once per onCreate and compared numerically with the typed
      * code. Repeated send taps post this same value again rather than a new one.
      */
     int randomNum;
    /**
     * reply holds the raw body of the code request and UpdateTel the raw body of the update
     * request. Both are compared as whole strings and reset to empty in onStop.
     */
    public String reply = ""; public String UpdateTel= "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info_user);
        imgBack = findViewById(R.id.imgBack);
        LinTel = findViewById(R.id.LinTel);
        code = findViewById(R.id.code);
        btnOk = findViewById(R.id.btnOk);
     // Requires the launching intent to carry an extras bundle. The email taken from it names the
     // account in the later update request and is captured once for both listeners.
     final   String email = getIntent().getExtras().getString("email");
        Button button  = findViewById(R.id.btnSent);
        // verification code, later compared with what the user types in
        randomNum = new SecureRandom().nextInt(50000) + 10000;
        // nextInt(50000) yields 0 to 49999, so after adding 10000 the code always has five digits
        // in 10000 to 59999. For example, a draw of 2345 becomes 12345 and is sent as the string
        // "12345".
        final String random = String.valueOf(randomNum);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is taken exactly as typed, with no trimming, so a leading or trailing
                // space makes the pattern check below fail.
                edtPhone = findViewById(R.id.edtPhone);
                ph = edtPhone.getText().toString();
                if (ph.isEmpty()) {
                    Cue.init()
                            .with(G.context)
                            .setMessage("\u0634\u0645\u0627\u0631\u0647 \u0647\u0645\u0631\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f")
                            .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                            .setType(Type.CUSTOM)
                            .setDuration(Duration.LONG)
                            .setBorderWidth(30)
                            .setCornerRadius(1)
                            .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                            .setPadding(12)
                            .setTextSize(16)
                            .show();
                }

                //check  for mobile numbers.
                else if (!ph.matches("(\\+98|0)?9\\d{9}")) {
                    // The pattern accepts an optional +98 or 0 prefix, then 9 and exactly nine
                    // more digits. So 09123456789, +989123456789 and 9123456789 pass, while
                    // 08123456789 (no 9 after the prefix) or 0912345 (too short) reach this
                    // message.
                    Cue.init()
                            .with(G.context)
                            .setMessage("\u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u064a\u0644 \u0646\u0627\u0645\u0639\u062a\u0628\u0631 \u0647\u0633\u062a")
                            .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                            .setType(Type.CUSTOM)
                            .setDuration(Duration.LONG)
                            .setBorderWidth(30)
                            .setCornerRadius(1)
                            .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                            .setPadding(12)
                            .setTextSize(16)
                            .show();
                } else {
                    // The dialog is shown before the connectivity check, so the offline branch and
                    // every callback path must cancel it, and each of them does.
                    final ProgressDialog dialog = new ProgressDialog(ActivityUpdateInfoUser.this);
                    dialog.setMessage("\u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u06cc\u062f...");
                    dialog.show();

                    //test connecting to internet
                    ConnectivityManager connMgr = (ConnectivityManager)
                            getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Only the mobile and Wi-Fi network types are checked, and either being
                    // CONNECTED is enough. A null NetworkInfo for a type the device lacks counts
                    // as not connected.
                    NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED ||
                            wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {


                        ApiInterface apiService =
                                ApiClient.getClient().create(ApiInterface.class);
                        // Posts the number and the code as a string, so the server receives the
                        // same value that randomNum holds for the later comparison on this screen.
                        Call<ResponseBody> call = apiService.getCode(ph, random);
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    try {
                                        // Reads the whole body as text. An IOException while
                                        // reading is passed to onFailure, so the user sees the
                                        // same retry path as for a network error.
                                        reply = response.body().string();
                                        dialog.cancel();

                                        // The body is matched exactly, spelling included. Any
                                        // other body is treated as the code having been sent and
                                        // moves the screen to the code-entry step.
                                        if (reply.equals("dublicated")) {
                                                                                     Cue.init()
                                                    .with(G.context)
                                                    .setMessage("\u0627\u06cc\u0646 \u0634\u0645\u0627\u0631\u0647 \u0642\u0628\u0644\u0627 \u062b\u0628\u062a \u0634\u062f\u0647 \u0627\u0633\u062a")
                                                    .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                                                    .setType(Type.CUSTOM)
                                                    .setDuration(Duration.LONG)
                                                    .setBorderWidth(30)
                                                    .setCornerRadius(1)
                                                    .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                                    .setPadding(12)
                                                    .setTextSize(16)
                                                    .show();
                                            // Keeps the code-entry section hidden so the user
                                            // stays on the phone step and can type a different
                                            // number.
                                            code.setVisibility(View.GONE);
                                        } else {
                                                                                     Cue.init()
                                                    .with(G.context)
                                                    .setMessage(" \u06a9\u062f \u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u06cc \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u0627\u0631\u0633\u0627\u0644 \u062e\u0648\u0627\u0647\u062f \u0634\u062f")
                                                    .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                                                    .setType(Type.CUSTOM)
                                                    .setDuration(Duration.LONG)
                                                    .setBorderWidth(30)
                                                    .setCornerRadius(1)
                                                    .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                                    .setPadding(12)
                                                    .setTextSize(16)
                                                    .show();
                                            // Swaps the visible sections so the phone input is
                                            // replaced by the code input for the second step.
                                            LinTel.setVisibility(View.GONE);
                                            code.setVisibility(View.VISIBLE);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        onFailure(call, e);
                                    }
                                } else {
                                    // A non-2xx status is wrapped in HttpException and routed
                                    // through onFailure, so all errors end in one place.
                                    onFailure(call, new HttpException(response));
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // Cancels the dialog first so it does not stay open after any
                                // failure, whether transport, body read or HTTP status.
                                dialog.cancel();
                                G.tryAgain();
                            }
                        });
                    } else {
                        // Without a connection the dialog shown above is closed at once and no
                        // request is queued.
                        dialog.cancel();
                        Toast toast = Toast.makeText(G.context, "\u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u064a\u0646\u062a\u0631\u0646\u062a \u062f\u0633\u062a\u06af\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0631\u0633\u064a \u0646\u0645\u0627\u064a\u064a\u062f", Toast.LENGTH_LONG);
                        // Show the Toast centered vertically
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

                        toast.show();
                    }

                }

                // Runs right after the request is queued, not after its reply, so reply is cleared
                // here and then set again by the callback when the body arrives.
                reply = "";

            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code field has the id edtInsertPhone and is looked up and read fresh on each
                // tap.
                edtcode = findViewById(R.id.edtInsertPhone);
                final String code = edtcode.getText().toString();

                if (code.isEmpty()){
                    Cue.init()
                            .with(G.context)
                            .setMessage("\u06a9\u062f \u0627\u0631\u0633\u0627\u0644 \u0634\u062f\u0647 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f")
                            .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                            .setType(Type.CUSTOM)
                            .setDuration(Duration.LONG)
                            .setBorderWidth(30)
                            .setCornerRadius(1)
                            .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                            .setPadding(12)
                            .setTextSize(16)
                            .show();
                }

                else if (Integer.valueOf(code) != randomNum) {
                    // Integer.valueOf parses the typed text, which is then unboxed for a numeric
                    // comparison with randomNum. So "012345" matches a code of 12345, since
                    // leading zeros do not change the parsed value.
                    Cue.init()
                            .with(G.context)
                            .setMessage("\u06a9\u062f \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0646\u0627\u062f\u0631\u0633\u062a \u0627\u0633\u062a !")
                            .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                            .setType(Type.CUSTOM)
                            .setDuration(Duration.LONG)
                            .setBorderWidth(30)
                            .setCornerRadius(1)
                            .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                            .setPadding(12)
                            .setTextSize(16)
                            .show();
                }

                else {
                    // Reached only when the typed code equals randomNum.
                    final ProgressDialog dialog = new ProgressDialog(ActivityUpdateInfoUser.this);
                    dialog.setMessage("\u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u06cc\u062f...");
                    dialog.show();
                    ApiInterface apiService =
                            ApiClient.getClient().create(ApiInterface.class);
                    // Uses ph from the last send tap and the email from the intent; the
                    // verification code itself is not sent in this request.
                    Call<ResponseBody> call = apiService.getUpdateinfoUser(ph, email);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    UpdateTel = response.body().string();
                                    dialog.cancel();

                                    // Only the exact body "done" counts as success and closes the
                                    // screen. Any other body shows a failure message and leaves
                                    // the user here to tap OK again.
                                    if (UpdateTel.equals("done")){
                                        Cue.init()
                                                .with(G.context)
                                                .setMessage("\u0648\u06cc\u0631\u0627\u06cc\u0634 \u0627\u0646\u062c\u0627\u0645 \u0634\u062f")
                                                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                                                .setType(Type.CUSTOM)
                                                .setDuration(Duration.LONG)
                                                .setBorderWidth(30)
                                                .setCornerRadius(1)
                                                .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                                .setPadding(12)
                                                .setTextSize(16)
                                                .show();
                                        // Cleared before finish() so the field does not keep the
                                        // answer once the screen closes.
                                        UpdateTel = "";
                                        finish();
                                    }

                                    else {
                                        Cue.init()
                                                .with(G.context)
                                                .setMessage("\u0648\u06cc\u0631\u0627\u06cc\u0634 \u0646\u0634\u062f")
                                                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                                                .setType(Type.CUSTOM)
                                                .setDuration(Duration.LONG)
                                                .setBorderWidth(30)
                                                .setCornerRadius(1)
                                                .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                                .setPadding(12)
                                                .setTextSize(16)
                                                .show();
                                        UpdateTel = "";
                                    }


                                } catch (IOException e) {
                                    e.printStackTrace();
                                    onFailure(call, e);
                                }
                            } else {
                                onFailure(call, new HttpException(response));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Same failure handling as the send step: close the progress dialog,
                            // then call G.tryAgain().
                            dialog.cancel();
                            G.tryAgain();
                        }
                    });
                }


            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets both stored server replies whenever the activity stops, back to the empty value
        // they start with.
        reply = "";
        UpdateTel = "";
    }
}
