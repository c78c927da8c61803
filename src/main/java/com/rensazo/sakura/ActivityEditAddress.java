/*
 * Lets the user edit a delivery address. onCreate fills six EditTexts from the JSON array passed
 * in the "showAddress" extra, and the save button validates them before making two Retrofit calls
 * in sequence. The first call sends the edited fields with the "idu" extra through getEditAddress.
 * Only after it succeeds does getFinalshoweditaddress fetch the result, which is handed to
 * ActivityShowAddress before this screen finishes. A ProgressDialog stays up across both calls,
 * every failure path cancels it and calls G.tryAgain(), and both back and the back arrow return to
 * ActivityShowAddress.
 */
package com.rensazo.sakura;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityEditAddress  extends AppCompatActivity {
    public String address = "";
    public String showAddress = "";
    EditText city, province, add, postCode, name, phone;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Stays empty unless onCreate finds the stored "Takhfif" value equal to the fixed escaped
     * string; it is then set to "1" and also saved under "isTakhfif".
     */
    String isTakhfif = "";
    /**
     * Read from the "idu" extra; it is sent with both server calls and passed on as the "email"
     * extra to ActivityShowAddress.
     */
    String idu;
    String ip = G.ip();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ActivityEditAddress.this);
        String takhfif = sharedPreferences.getString("Takhfif", null);
        editor = sharedPreferences.edit();
        // The constant is put first so that a missing "Takhfif" (the default is null) just fails
        // the test instead of throwing. When it does not match, the "isTakhfif" preference is left
        // as it is, so a "1" saved earlier stays.
        if ("\u062a\u062e\u0641\u06cc\u0641 \u0627\u0639\u0645\u0627\u0644 \u0634\u062f".equals(takhfif)) {
            isTakhfif = "1";
            editor.putString("isTakhfif", isTakhfif);
            // commit() writes synchronously, so the value is stored before the rest of onCreate
            // runs.
            editor.commit();
        }


        // The launching intent must carry extras, since both "idu" and "showAddress" are read from
        // them here.
        Bundle bundle = getIntent().getExtras();
        idu = bundle.getString("idu");
        showAddress = bundle.getString("showAddress");
        city = findViewById(R.id.city);
        province = findViewById(R.id.province);
        add = findViewById(R.id.add);
        postCode = findViewById(R.id.postCode);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        ImageView wback = findViewById(R.id.wback);
        wback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        try {
            // Each object overwrites all six fields, so with several entries the form shows the
            // last one, and an empty array leaves the fields blank. A missing key throws before
            // that object's setText calls, and the catch then skips the rest of the array, keeping
            // whatever earlier objects filled in.
            JSONArray jsonArray = new JSONArray(showAddress);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String namese = obj.getString("name");
                String phonese = obj.getString("phone");
                String addse = obj.getString("add");
                String cityse = obj.getString("city");
                String provincese = obj.getString("province");
                String postcodese = obj.getString("postcode");
                name.setText(namese);
                phone.setText(phonese);
                city.setText(cityse);
                province.setText(provincese);
                add.setText(addse);
                postCode.setText(postcodese);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinearLayout saveAddress = findViewById(R.id.saveAddress);
        // The checks run in order and only the first failing one shows its Cue message; the
        // request is sent only when all of them pass.
        saveAddress.setOnClickListener(view -> {
            String citys = city.getText().toString();
            String provinces = province.getText().toString();
            String adds = add.getText().toString();
            String postCodes = postCode.getText().toString();
            String names = name.getText().toString();
            String phones = phone.getText().toString();

            // isEmpty tests only for length zero, so a field holding just spaces counts as filled.
            if (citys.isEmpty() || provinces.isEmpty() || adds.isEmpty() || postCodes.isEmpty() || names.isEmpty() || phones.isEmpty()) {
                Cue.init().with(G.context).setMessage("\u0644\u0637\u0641\u0627 \u062a\u0645\u0627\u0645 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0631\u0627 \u06a9\u0627\u0645\u0644 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f").setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL).setType(Type.CUSTOM)
                        .setDuration(Duration.LONG).setBorderWidth(30).setCornerRadius(1).setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393")).setPadding(12).setTextSize(16).show();

            } else if (postCodes.length() > 10 || postCodes.length() < 10) {
                // Reached when the post code is not exactly 10 characters long. Only the length is
                // tested, so 12345abcde passes while 123456789 fails.
                Cue.init().with(G.context).setMessage("\u06a9\u062f \u067e\u0633\u062a\u06cc \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a").setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL).setType(Type.CUSTOM)
                        .setDuration(Duration.LONG).setBorderWidth(30).setCornerRadius(1).setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393")).setPadding(12).setTextSize(16).show();
            } else if (!phones.matches("(\\+98|0)?9\\d{9}")) {
                // Reached when the whole phone string does not match an optional "+98" or "0",
                // then 9, then nine more digits. For example 09123456789, +989123456789 and
                // 9123456789 pass, but 0912345678 (one digit short) fails.
                Cue.init().with(G.context).setMessage("\u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u064a\u0644 \u0646\u0627\u0645\u0639\u062a\u0628\u0631 \u0647\u0633\u062a").setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL).setType(Type.CUSTOM)
                        .setDuration(Duration.LONG).setBorderWidth(30).setCornerRadius(1).setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393")).setPadding(12).setTextSize(16).show();

            } else {
                // Both nested calls share this dialog. It is cancelled only when the second call
                // succeeds or when either call fails.
                ProgressDialog dialog = new ProgressDialog(ActivityEditAddress.this);
                dialog.setMessage("\u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u06cc\u062f...");
                dialog.show();
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                retrofit2.Call<ResponseBody> reponseAddres = apiInterface.getEditAddress(citys, provinces, postCodes, adds, names, phones, idu);
                reponseAddres.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                // The reply text is read and dropped, so any successful HTTP
                                // status counts as saved; reading the body also closes it.
                                response.body().string();


                                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                                // The address is fetched only from inside the first call's success
                                // path, so this second request is never sent before the edit has
                                // been answered.
                                retrofit2.Call<ResponseBody> addressCall = apiInterface.getFinalshoweditaddress(idu);
                                addressCall.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                                        if (response.isSuccessful()) {
                                            try {
                                                String result = response.body().string();
                                                // The dialog is cancelled before leaving, and
                                                // finish() takes this screen off the back stack so
                                                // that back from ActivityShowAddress does not return
                                                // here.
                                                dialog.cancel();
                                                Intent intent = new Intent(G.context, ActivityShowAddress.class);
                                                intent.putExtra("email", idu);
                                                intent.putExtra("address", result);
                                                startActivity(intent);
                                                finish();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                // This onFailure is the inner callback's own, so a
                                                // failed read of the second reply gets the same
                                                // cancel-and-retry handling.
                                                onFailure(call, e);
                                            }
                                        } else {
                                            // A non-2xx reply is wrapped in an HttpException and
                                            // handled exactly like a network failure.
                                            onFailure(call, new HttpException(response));
                                        }
                                    }

                                    @Override
                                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                                        dialog.cancel();
                                        G.tryAgain();
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                // This onFailure belongs to the outer callback; both callbacks
                                // handle failure the same way.
                                onFailure(call, e);
                            }
                        } else {
                            onFailure(call, new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        dialog.cancel();
                        G.tryAgain();
                    }
                });
            }


        });
    }

    @Override
    public void onBackPressed() {
        // Only the "email" extra is passed here, without the "address" extra that the save path
        // sends.
        Intent intent = new Intent(G.context, ActivityShowAddress.class);
        intent.putExtra("email", idu);
        startActivity(intent);
        finish();

        super.onBackPressed();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets it apply its configured fonts to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
