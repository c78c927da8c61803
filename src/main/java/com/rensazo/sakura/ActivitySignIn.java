/*
 * Signs a user in by posting the email and password through getIndex. Any successful body other
 * than "not exist" is returned to the caller as extra "em" with RESULT_OK. The sign-up link opens
 * ActivityUserSignUp for a result; when it returns OK, its "do" extra is saved to the default
 * SharedPreferences and MainActivity is started. A forgot-password dialog sends a phone number to
 * getRememberme and reports whether it is registered. Touching a field greys it at once and swaps
 * in a drawable after 300 ms, the eye icon unmasks the password for 800 ms, and data and forget
 * are cleared in onStop.
 */
package com.rensazo.sakura;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * <h1><b>ورود کاربران</b></h1>
 * در این بخش کاربران وارد سایت می شود
 *
 */
public class ActivitySignIn extends AppCompatActivity {
    EditText edtEmail, edtPass;
    ImageView imgBack, showPass;
    Button linGo;
    TextView txtSingUp, txtforgetPass;
    /**
     * Assigned only when a sign-up result comes back, so it stays null until then.
     */
    SharedPreferences perPreferences;
    public String data = "";
    /**
     * Holds the last getRememberme body only between reading and comparing it; every outcome and
     * onStop reset it to "".
     */
    public String forget = "";
    /**
     * Evaluated in the field initializer, when the instance is built and before onCreate runs.
     */
    public String ip = G.ip();
    /**
     * Filled from the "em" preference, falling back to the given label when the key is absent.
     */
    String email;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled sign-up changes nothing. The request code is
        // not checked, so any result from this activity lands here.
        if (resultCode == RESULT_OK) {
            // Assumes the returned Intent carries extras holding "do".
            String result = data.getExtras().getString("do");

            perPreferences = PreferenceManager.getDefaultSharedPreferences(G.context);
            email = perPreferences.getString("em", "ورود/ثبت نام");

            SharedPreferences.Editor editor = perPreferences.edit();
            editor.putString("do", result);
            // commit writes synchronously, so the "do" value is stored before MainActivity starts
            // and reads preferences.
            editor.commit();

            // Starts MainActivity on top and leaves this activity in the back stack.
            startActivity(new Intent(G.context, MainActivity.class));

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign_in);

        super.onCreate(savedInstanceState);
        //find view
        showPass = findViewById(R.id.chkshowPass);
        edtEmail = findViewById(R.id.edtEmail);
        edtPass = findViewById(R.id.edtPass);
        txtSingUp = findViewById(R.id.txtSingUp);
        txtforgetPass = findViewById(R.id.txtforgetPass);
        linGo = findViewById(R.id.linGo);
        imgBack = findViewById(R.id.imgBack);

        // Each touch event, whether down, move or up, posts a new 300 ms runnable. Returning false
        // lets the EditText still take focus and place the cursor.
        edtPass.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Context.getDrawable(int) exists from API 21, so on older devices only
                        // the hint is cleared and the grey background remains.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            edtPass.setBackground(getDrawable(R.drawable.backeye));
                        }
                        edtPass.setHint("");
                    }
                }, 300);
                // Applied immediately, then replaced by the drawable when the delayed runnable
                // runs 300 ms later.
                edtPass.setBackgroundColor(Color.parseColor("#aab1acac"));
                return false;
            }
        });

        // Same grey-then-drawable sequence as the password field, using the email field's own
        // drawable.
        edtEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            edtEmail.setBackground(getDrawable(R.drawable.test));
                        }
                        edtEmail.setHint("");
                    }
                }, 300);
                edtEmail.setBackgroundColor(Color.parseColor("#aab1acac"));
                return false;
            }
        });

        linGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new progress dialog is created per tap and is cancelled on every response,
                // read-error and failure path below.
                final ProgressDialog dialog = new ProgressDialog(ActivitySignIn.this);
                dialog.setMessage("لطفا منتظر بمانید ...");
                dialog.show();
                // The inputs are not validated, so empty strings are sent to the server as they
                // are.
                String user = edtEmail.getText().toString();
                String pass = edtPass.getText().toString();
                ApiClient.getClient().create(ApiInterface.class).getIndex(user, pass).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String result = response.body().string();
                                dialog.cancel();
                                if (result.equals("not exist")) {
                                    Cue.init().with(G.context)
                                            .setMessage("نام کاربری یا رمزعبور اشتباه است!")
                                            .setGravity(Gravity.CENTER)
                                            .setType(Type.CUSTOM)
                                            .setDuration(Duration.LONG)
                                            .setBorderWidth(30)//border size
                                            .setCornerRadius(1)
                                            .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                            .setPadding(12)
                                            .setTextSize(16)
                                            .show();
                                } else {
                                    // The class named on the Intent is not launched; the Intent
                                    // only carries "em" back through setResult to the activity
                                    // that started this one for a result.
                                    Intent intent = new Intent(G.context, MainActivity.class);
                                    intent.putExtra("em", result);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // An IOException while reading the body goes through the same
                                // onFailure, so the dialog is still cancelled.
                                onFailure(call, e);
                            }
                        } else {
                            // A non-2xx status is turned into HttpException and handled like a
                            // network failure.
                            onFailure(call, new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Cancels the dialog first, so the retry prompt from G.tryAgain is not
                        // hidden behind it.
                        dialog.cancel();
                        G.tryAgain();
                    }
                });


            }
        });
        showPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Plain TYPE_CLASS_TEXT drops the masking. After 800 ms the password variation
                // masks it again, and each tap schedules its own restore.
                edtPass.setInputType(InputType.TYPE_CLASS_TEXT);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        edtPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                    }
                }, 800);


            }
        });
        txtSingUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent getEmail = new Intent(G.context, ActivityUserSignUp.class);
                // Request code 0; the sign-up result is handled in onActivityResult.
                startActivityForResult(getEmail, 0);
            }
        });

        txtforgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The builder and its inflated layout are created fresh on each tap, so each
                // dialog starts with an empty phone field.
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySignIn.this);
                // Inflated with a null root because AlertDialog attaches the view itself through
                // setView.
                final View v = getLayoutInflater().inflate(R.layout.activity_forgetpass, null);
                final EditText EdtPhone = v.findViewById(R.id.EdtPhone);
                Button btnSendEmail = v.findViewById(R.id.btnSendEmail);

                btnSendEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final String phone = EdtPhone.getText().toString();
                        // An empty phone only shows a prompt, and no request is sent.
                        if (phone.isEmpty()) {

                            Cue.init().with(G.context)
                                    .setMessage("شماره همراه خود را وارد کنید")
                                    .setGravity(Gravity.CENTER)
                                    .setType(Type.CUSTOM)
                                    .setDuration(Duration.LONG)
                                    .setBorderWidth(30)//border size
                                    .setCornerRadius(1)
                                    .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                    .setPadding(12)
                                    .setTextSize(16)
                                    .show();

                        } else {
                            final ProgressDialog dialog = new ProgressDialog(ActivitySignIn.this);
                            dialog.setMessage("لطفا منتظر بمانید...");
                            dialog.show();
                            // The progress dialog opens on top of the forgot-password dialog and
                            // is cancelled on every path.
                            ApiClient.getClient().create(ApiInterface.class).getRememberme(phone).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        try {
                                            forget = response.body().string();
                                            dialog.cancel();
                                            // Only the exact body "notexit" means the phone is not
                                            // registered; any other successful body is treated as
                                            // sent. This literal differs from the "not exist"
                                            // checked at sign-in, so each reply must match its own
                                            // string.
                                            if (forget.equals("notexit")) {
                                                Cue.init().with(G.context)
                                                        .setMessage("این شماره ثبت نشده است")
                                                        .setGravity(Gravity.CENTER)
                                                        .setType(Type.CUSTOM)
                                                        .setDuration(Duration.LONG)
                                                        .setBorderWidth(30)//border size
                                                        .setCornerRadius(1)
                                                        .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                                        .setPadding(12)
                                                        .setTextSize(16)
                                                        .show();

                                                forget = "";

                                            } else {
                                                Cue.init().with(G.context)
                                                        .setMessage("نام کابری و رمز عبور برای شما پیامک می شود")
                                                        .setGravity(Gravity.CENTER)
                                                        .setType(Type.CUSTOM)
                                                        .setDuration(Duration.LONG)
                                                        .setBorderWidth(30)//border size
                                                        .setCornerRadius(1)
                                                        .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                                        .setPadding(12)
                                                        .setTextSize(16)
                                                        .show();
                                                forget = "";
                                                // The phone field is cleared only on success, and
                                                // the forgot-password dialog stays open in both
                                                // outcomes.
                                                EdtPhone.setText(null);
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            onFailure(call, e);
                                        }
                                    } else {
                                        // Error statuses share the cancel-and-retry path with
                                        // network failures.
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
                });
                builder.setView(v);
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Clearing both strings here means an activity coming back from the stopped state holds no
        // earlier server reply.
        data = "";
        forget = "";
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity before the default back handling runs.
        finish();
        super.onBackPressed();
    }
}
