/*
 * Shows a wait layout while it asks the web service for the address tied to the email in the
 * starting intent. It then opens ActivityShowAddressUser with the raw response text as its
 * "address" extra. The screen finishes itself on stop, so it goes away once the next screen covers
 * it.
 */
package com.rensazo.sakura;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ActivityWaitShowAddressUser extends AppCompatActivity {

    public String address = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait);


        // The starting intent must carry extras; if the "email" key is absent, getString yields
        // null and that null is sent as the request argument.
        String email = getIntent().getExtras().getString("email");
        G.ip();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getShowAddressuser(email).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        // string() reads the whole body once. Only a successful response leads to
                        // the next screen; anything else asks to try again and closes this one.
                        address = response.body().string();
                        Intent intent = new Intent(G.context, ActivityShowAddressUser.class);
                        intent.putExtra("address",address);
                        startActivity(intent);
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
                G.tryAgain();
                finish();
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        address = "";
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
