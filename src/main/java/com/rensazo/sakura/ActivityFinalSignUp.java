/*
 * Collects the last sign-up fields and checks them locally in a fixed order, showing a Cue message
 * for the first check that fails. When every check passes, it sends them to the server's
 * insert-user call together with the phone number passed in from the previous screen. The server's
 * plain-text reply decides the outcome. A reply containing "not ok" or "exist" keeps the user on
 * this form; any other reply opens sign-in with that reply and finishes this screen. Whenever the
 * screen stops, onStop clears the stored reply and finishes it.
 */
package com.rensazo.sakura;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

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

public class ActivityFinalSignUp extends AppCompatActivity {
    /**
     * Filled from the "ph" extra. It stays null when the extra is absent and is sent to the server
     * as is.
     */
    String phone ;
    public String ip;
    /**
     * Holds the last server reply text; onStop resets it to empty.
     */
    public String data = "";

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_sign_up);
        Intent intent=getIntent();
        if (intent !=null){
           phone = intent.getStringExtra("ph");
        }
        ip=G.ip();

        final EditText edtpass = findViewById(R.id.edtpass);
        final EditText edtrepass = findViewById(R.id.edtrePass);
        final EditText edtUser=findViewById(R.id.eduser);
        final EditText edtname=findViewById(R.id.edtname);
        final EditText edtfamily=findViewById(R.id.edtfamily);
        // The last field is the only one left out of the empty-field check, so it may be sent as
        // an empty string.
        final EditText edtmoaref=findViewById(R.id.edtmoaref);


        LinearLayout button = findViewById(R.id.Linearsignup);
        button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String Edtpass = edtpass.getText().toString();
                String Edtrepass = edtrepass.getText().toString();
                String Edtuser = edtUser.getText().toString();
                String Edtname = edtname.getText().toString();
                String Edtfamily = edtfamily.getText().toString();
                String Edtmoaref = edtmoaref.getText().toString();


                // Checks run in this order: empty required fields, then password or username
                // shorter than 4, then spaces in either password field, then spaces in the
                // username, then a password match. Only the first failure is reported.
                if (Edtpass.isEmpty() || Edtrepass.isEmpty() || Edtuser.isEmpty()||Edtname.isEmpty()||Edtfamily.isEmpty()) {
                    Cue.init()
                            .with(G.context)
                            .setMessage("لطفا تمام اطلاعات را کامل کنید")
                            .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                            .setType(Type.CUSTOM)
                            .setDuration(Duration.LONG)
                            .setBorderWidth(30)
                            .setCornerRadius(1)
                            .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                            .setPadding(12)
                            .setTextSize(16)
                            .show();

                } else if (Edtpass.length() < 4 || Edtuser.length() < 4) {

                    // length counts UTF-16 chars, so "abc" is rejected and "abcd" passes. The
                    // repeat field is not length-checked here, but the final equality check holds
                    // it to the same value.
                    Cue.init()
                            .with(G.context)
                            .setMessage("نام کاربری یا رمز شما نباید از 4 واژه کمتر باشد")
                            .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                            .setType(Type.CUSTOM)
                            .setDuration(Duration.LONG)
                            .setBorderWidth(30)
                            .setCornerRadius(1)
                            .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                            .setPadding(12)
                            .setTextSize(16)
                            .show();


                } else if (Edtpass.contains(" ") || Edtrepass.contains(" ")) {

                    // Example: password "ab c" with username "user" passes the length check (both
                    // have 4 chars) and stops here because of the space.
                    Cue.init()
                            .with(G.context)
                            .setMessage("رمز عبور نباید فاصله داشته باشد")
                            .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                            .setType(Type.CUSTOM)
                            .setDuration(Duration.LONG)
                            .setBorderWidth(30)
                            .setCornerRadius(1)
                            .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                            .setPadding(12)
                            .setTextSize(16)
                            .show();

                }else if (Edtuser.contains(" ")) {

                    Cue.init()
                            .with(G.context)
                            .setMessage("نام کاربری نباید فاصله داشته باشد")
                            .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                            .setType(Type.CUSTOM)
                            .setDuration(Duration.LONG)
                            .setBorderWidth(30)
                            .setCornerRadius(1)
                            .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                            .setPadding(12)
                            .setTextSize(16)
                            .show();

                } else if (Edtpass.equals(Edtrepass)) {
                    final ProgressDialog dialog = new ProgressDialog(ActivityFinalSignUp.this);
                    dialog.setMessage("لطفا منتظر بمانید...");
                    dialog.show();
                    // Arguments are positional: username, password, name, family name, the phone
                    // from the intent, and the optional last field.
                    Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).getInsertuser(Edtuser, Edtpass, Edtname, Edtfamily, phone, Edtmoaref);
                   call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    data = response.body().string();
                                    dialog.cancel();

                                    // Matching uses contains, not equals, so the text can appear
                                    // anywhere in the reply. "not ok" is tested first and shows a
                                    // connection toast; a reply such as "user exist" reaches the
                                    // username-taken message.
                                    if (data.contains("not ok")) {
                                        Toast.makeText(G.context, "ارتباط با سرور متصل نیست", Toast.LENGTH_SHORT).show();

                                    } else if (data.contains("exist")) {

                                        Cue.init()
                                                .with(G.context)
                                                .setMessage("این نام کاربری قبلا ثبت شده")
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
                                        // On success, the whole reply text goes to sign-in under
                                        // the "do" extra. A success message is shown and finish()
                                        // keeps back from returning to the form.
                                        Intent intent = new Intent(G.context, ActivitySignIn.class);
                                        intent.putExtra("do", data);
                                        startActivity(intent);

                                        Cue.init()
                                                .with(G.context)
                                                .setMessage("اطلاعات شما با موفقیت ثبت شد")
                                                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                                                .setType(Type.CUSTOM)
                                                .setDuration(Duration.LONG)
                                                .setBorderWidth(30)
                                                .setCornerRadius(1)
                                                .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                                .setPadding(12)
                                                .setTextSize(16)
                                                .show();
                                        finish();

                                    }


                                } catch (IOException e) {
                                    // A read failure and a non-2xx status both go through
                                    // onFailure, which closes the dialog before G.tryAgain().
                                    e.printStackTrace();
                                    onFailure(call, e);
                                }
                            } else {
                                onFailure(call, new HttpException(response));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            dialog.cancel();
                            G.tryAgain();
                        }
                    });

                } else {
                    Cue.init()
                            .with(G.context)
                            .setMessage("کلمه عبور و تکرار کلمه عبور یکسان نمی باشد")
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
            }
        });
    }

    @Override
    protected void onStop(){
        super.onStop();
        // Clearing the reply and finishing here means that leaving this screen for any reason,
        // even going to the background, ends it. Returning later starts a fresh, empty form.
        data ="";
        finish();
    }
}
