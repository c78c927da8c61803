/*
 * Collects a delivery address form, checks it on the device, then posts it to the server through
 * the Retrofit ApiInterface and opens ActivityShowAddress. The "idu" and "TotalPrice" extras come
 * from the launching intent; the email is sent with the address, and both values are handed to the
 * next screen. Validation runs in a fixed order (empty fields, then postal code length, then
 * mobile format), and only the first failing check shows a Cue message. The request is sent only
 * when every check passes, and a progress dialog covers the network wait.
 */
package com.rensazo.sakura;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class ActivityInsertAddress extends AppCompatActivity {

    String ip= G.ip();

    /**
     * Kept as a long because it is put into the next intent as a long extra.
     */
    private  long  TotalPrice;

   /**
    * Receives the raw server reply to the insert call; it is not passed on to the next screen.
    */
   public String address="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_address);

        Bundle bundle = getIntent().getExtras();
       // Captured as final so the click listener and the network callback can both use the user's
       // email.
       final String email = bundle.getString("idu");

        TotalPrice = bundle.getLong("TotalPrice");

           final EditText city = findViewById(R.id.city);
        final EditText mobile = findViewById(R.id.mobile);
        final EditText province = findViewById(R.id.province);
        final  EditText add = findViewById(R.id.add);
        final  EditText postCode = findViewById(R.id.postCode);
        final EditText name = findViewById(R.id.name);
        final EditText family = findViewById(R.id.family);

        ImageView back = findViewById(R.id.back);
        LinearLayout saveAddress = findViewById(R.id.saveAddress);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        saveAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The values are read at click time, not at creation, so they reflect what the
                // user has typed.
                final String getCity=city.getText().toString();
                final String getProvince = province.getText().toString();
                final String getAdd = add.getText().toString();
                final String getPostCode = postCode.getText().toString();
                final String getName = name.getText().toString();
                final String getFamily = family.getText().toString();
                final String getMobile = mobile.getText().toString();




                // Any blank field stops here, so the later checks can assume non-empty input.
                if (getCity.isEmpty()  || getProvince.isEmpty() ||
                        getAdd.isEmpty() || getPostCode.isEmpty() || getName.isEmpty() || getFamily.isEmpty() || getMobile.isEmpty()){

                    Cue.init()
                            .with(G.context)
                            .setMessage("لطفا تمام اطلاعات را کامل وارد کنید")
                            .setGravity(Gravity.CENTER)
                            .setType(Type.CUSTOM)
                            .setDuration(Duration.LONG)
                            .setBorderWidth(30)
                            .setCornerRadius(1)
                            .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                            .setPadding(12)
                            .setTextSize(16)
                            .show();

                }
                else if (getPostCode.length()>10 || getPostCode.length()<10){

                    // Reached when the postal code is not exactly ten characters, for example 9 or
                    // 11. Only the length is checked, so any ten characters pass.
                    Cue.init()
                            .with(G.context)
                            .setMessage("کد پستی معتبر نیست")
                            .setGravity(Gravity.CENTER)
                            .setType(Type.CUSTOM)
                            .setDuration(Duration.LONG)
                            .setBorderWidth(30)
                            .setCornerRadius(1)
                            .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                            .setPadding(12)
                            .setTextSize(16)
                            .show();
                }

                else if (!getMobile.matches("(\\+98|0)?9\\d{9}")){

                    // matches() needs the whole string to fit the pattern: an optional +98 or 0
                    // prefix, then 9 and nine more digits. So 09121234567, +989121234567 and
                    // 9121234567 pass, while 0812345678 fails.
                    Cue.init()
                            .with(G.context)
                            .setMessage("\u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u064a\u0644 \u0646\u0627\u0645\u0639\u062a\u0628\u0631 \u0647\u0633\u062a")
                            .setGravity(Gravity.CENTER)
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


                    // Shown before the call is enqueued and cancelled once the call is answered
                    // or fails.
                    final ProgressDialog dialog = new ProgressDialog(ActivityInsertAddress.this);
                    dialog.setMessage("لطفا منتظر بمانید...");
                    dialog.show();

                    ApiInterface confirmOrder = ApiClient.getClient().create(ApiInterface.class);
                    // The argument order follows the interface method: city, province, postal
                    // code, street address, name, family, email, mobile. The postal code comes
                    // before the street address.
                    Call<ResponseBody> responseCall = confirmOrder.getInsertAddress(getCity,getProvince,getPostCode,getAdd,getName,getFamily,email,getMobile);

                    responseCall.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {

                                try {
                                    address = response.body().string();
                                    dialog.cancel();

                                    Intent confirm = new Intent(G.context, ActivityShowAddress.class);
                                    confirm.putExtra("email",email);
                                    confirm.putExtra("TotalPrice",TotalPrice);
                                    startActivity(confirm);
                                    // Finishing takes the form off the back stack, so leaving the
                                    // address screen does not return to it.
                                    finish();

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
                            dialog.cancel();
                            G.tryAgain();
                        }
                    });

                }
            }
        });
        }

}
