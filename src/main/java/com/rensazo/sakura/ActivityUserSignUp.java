/*
 * Runs phone-number sign-up in two stages on one screen. A five-digit code is drawn once per
 * instance. The send button checks the typed number and the connection, then posts the number and
 * code through ApiInterface.getCode. On a reply that is not a duplicate, it hides the number panel
 * and shows the code panel. The confirm button compares the typed code with the code held here
 * and, on a match, opens ActivityFinalSignUp with the number. A send click must come first,
 * because it assigns edtPhone and ph, which the confirm path reads.
 */
package com.rensazo.sakura;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ActivityUserSignUp extends AppCompatActivity {

    public String phone = "";
    public String ip = G.ip();
    Button btnSent;
    EditText edtPhone;
    EditText edtcode;
    ImageView imgBack;
    Button reSend;
    Button btnOk;
    LinearLayout linear;
    TextView changephone;
    public static String data = "";
    /**
     * Expected verification code, set once in onCreate and compared in the confirm handler, so it
     * stays fixed until a new instance is created.
     */
    int randomNum;
    /**
     * Phone number text as typed, captured on each send click and later forwarded to
     * ActivityFinalSignUp as the "ph" extra.
     */
    String ph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_sign_up);

        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSent = findViewById(R.id.btnSent);
        imgBack = findViewById(R.id.imgBack);
        changephone = findViewById(R.id.changephone);
        linear = findViewById(R.id.linear);
        btnOk = findViewById(R.id.btnOk);

        // five-digit verification code in the range 10000..59999
        randomNum = new SecureRandom().nextInt(50000) + 10000;
        // String form of the same code; it goes to the server with the number, while randomNum
        // stays here for the local comparison.
        String random = String.valueOf(randomNum);


        LinearLayout code = findViewById(R.id.code);


        changephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting a fresh instance and finishing this one discards the typed number and
                // draws a new code, so the screen returns to its first stage.
                Intent intent = new Intent(G.context, ActivityUserSignUp.class);
                startActivity(intent);
                ActivityUserSignUp.this.finish();
            }
        });
        btnSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // edtPhone is assigned only here, and the confirm path reads it, so a send click
                // must come before confirmation.
                edtPhone = findViewById(R.id.edtPhone);
                ph = edtPhone.getText().toString();

                if (ph.isEmpty()) {
                    Cue.init().with(G.context)
                            .setMessage("شماره همراه خود را وارد کنید")
                            .setGravity(Gravity.CENTER)
                            .setType(Type.CUSTOM)
                            .setDuration(Duration.LONG)
                            .setBorderWidth(30)
                            .setCornerRadius(1)
                            .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                            .setPadding(12)
                    .setTextSize(16)
                    .show();
                } else if (!ph.matches("(\\+98|0)?9\\d{9}")) {
                    // The pattern accepts an optional +98 or 0 prefix, then 9 and nine more
                    // digits: 09123456789, 9123456789 and +989123456789 pass, while 0912345678,
                    // one digit short, reaches this message.
                    Cue.init().with(G.context)
                            .setMessage("شماره موبايل نامعتبر هست")
                            .setGravity(Gravity.CENTER)
                            .setType(Type.CUSTOM)
                            .setDuration(Duration.LONG)
                            .setBorderWidth(30)
                            .setCornerRadius(1)
                            .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                            .setPadding(12)
                    .setTextSize(16)
                    .show();

                } else {

                    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // The device counts as offline only when neither mobile nor Wi-Fi reports
                    // CONNECTED; a null NetworkInfo for a type counts as not connected.
                    if ((mobile == null || mobile.getState() != NetworkInfo.State.CONNECTED)
                            && (wifi == null || wifi.getState() != NetworkInfo.State.CONNECTED)) {

                        Toast toast = Toast.makeText(G.context, "اتصال به اينترنت دستگاه خود را بررسي نماييد", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }else {

                        // The dialog is closed on every outcome: in onResponse after the body is
                        // read, or in onFailure for network errors, unreadable bodies and non-2xx
                        // replies.
                        final ProgressDialog dialog = new ProgressDialog(ActivityUserSignUp.this);
                        dialog.setMessage("لطفا منتظر بمانید...");
                        dialog.show();


                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        // Number and generated code are sent together; the call is asynchronous,
                        // so the code after this block runs before any reply arrives.
                        final Call<ResponseBody> call = apiInterface.getCode(ph, random);
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    try {
                                        // string() consumes the whole body, so it can be read only
                                        // once per response.
                                        String result = response.body().string();

                                        dialog.cancel();
                                        // A reply containing the text "dublicated" keeps the user
                                        // on the number stage and hides the code panel; any other
                                        // successful reply counts as a sent code.
                                        if (result.contains("dublicated")) {
                                            Cue.init().with(G.context)
                                                    .setMessage("این شماره قبلا ثبت شده است")
                                                    .setGravity(Gravity.CENTER)
                                                    .setType(Type.CUSTOM)
                                                    .setDuration(Duration.LONG)
                                                    .setBorderWidth(30)
                                                    .setCornerRadius(1)
                                                    .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                                    .setPadding(12)
                                                    .setTextSize(16)
                                                    .show();
                                            code.setVisibility(View.GONE);

                                        } else
                                        {
                                            Cue.init().with(G.context)
                                                    .setMessage(" کد فعال سازی برای شما ارسال خواهد شد")
                                                    .setGravity(Gravity.CENTER)
                                                    .setType(Type.CUSTOM)
                                                    .setDuration(Duration.LONG)
                                                    .setBorderWidth(30)
                                                    .setCornerRadius(1)
                                                    .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                                    .setPadding(12)
                                                    .setTextSize(16)
                                                    .show();
                                            // Swapping the panels moves the screen to the
                                            // code-entry stage.
                                            linear.setVisibility(View.GONE);
                                            code.setVisibility(View.VISIBLE);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // A failed body read is routed through onFailure, so the
                                        // dialog closes and the retry prompt from G appears, just
                                        // as for a network error.
                                        onFailure(call, e);
                                    }

                                } else {
                                    // Non-2xx statuses are wrapped in HttpException and handled by
                                    // the same failure path.
                                    onFailure(call, new HttpException(response));
                                }



                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                dialog.cancel();
                                G.tryAgain();
                            }
                        });

                    }
                }
                // Runs on every send click, whichever branch was taken, and before the
                // asynchronous reply arrives.
                phone="";
            }


        });


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check runs on a Timer thread and is posted to the UI thread because it
                // touches views. It first fires after 1 ms and every branch cancels the timer, so
                // one click normally yields a single check.
                final Timer timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        ActivityUserSignUp.this.runOnUiThread(new Runnable() {
                            public void run() {


                                edtcode = findViewById(R.id.edtInsertPhone);

                                String enteredCode = edtcode.getText().toString();
                                if (enteredCode.isEmpty()) {
                                    Cue.init().with(G.context)
                                            .setMessage("کد ارسال شده را وارد کنید")
                                            .setGravity(Gravity.CENTER)
                                            .setType(Type.CUSTOM)
                                            .setDuration(Duration.LONG)
                                            .setBorderWidth(30)
                                            .setCornerRadius(1)
                                            .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                            .setPadding(12)
                                            .setTextSize(16)
                                            .show();


                                    timer.cancel();
                                } else {

                                    final ProgressDialog dialog = new ProgressDialog(ActivityUserSignUp.this);
                                    dialog.setMessage("لطفا منتظر بمانید...");
                                    dialog.show();
                                    // The text is parsed as an integer, so leading zeros vanish:
                                    // "04321" becomes 4321, which can never equal a code in
                                    // 10000..59999.
                                    int enteredNumber = Integer.valueOf(enteredCode);


                                    if (enteredNumber == randomNum) {

                                        edtPhone.getText().toString();
                                        // Only a match moves on; the phone number goes along as
                                        // the "ph" extra, and this screen finishes so back
                                        // navigation skips it.
                                        Intent intent = new Intent(G.context, ActivityFinalSignUp.class);
                                        intent.putExtra("ph", ph);
                                        startActivityForResult(intent, 0);


                                        timer.cancel();
                                        finish();
                                    } else {
                                        // On a mismatch the dialog closes and the user stays on
                                        // the code stage to try again; the same code remains
                                        // valid.
                                        dialog.cancel();
                                        Cue.init().with(G.context)
                                                .setMessage("کد وارد شده نادرست است !")
                                                .setGravity(Gravity.CENTER)
                                                .setType(Type.CUSTOM)
                                                .setDuration(Duration.LONG)
                                                .setBorderWidth(30)
                                                .setCornerRadius(1)
                                                .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                                .setPadding(12)
                                                .setTextSize(16)
                                                .show();


                                        timer.cancel();


                                    }

                                }

                            }
                        });
                    }
                }, 1, 1000);


            }

        });

        // This replaces the listener set at the top of onCreate; both only close the screen.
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
        // Only phone is cleared when the screen leaves view; ph, randomNum and the panel
        // visibility keep their values.
        phone = "";

    }
}
