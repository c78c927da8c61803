/*
 * Sends the "id" and "email" string extras to ApiInterface.getDeleteBasket while a wait layout is
 * shown, then moves to ActivityFinalBasket. The body text of a successful reply is handed over as
 * the "data" extra. On any failure the retry prompt from G appears and ActivityFinalBasket still
 * opens, only without data. This screen finishes in both paths.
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

public class ActivityWaitDeleteBasket extends AppCompatActivity {

    public static String count = "";
    public String data = "";
    String ip = G.ip();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait);


        final String id =getIntent().getExtras().getString("id");
        final String email = getIntent().getExtras().getString("email");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        final Call<ResponseBody> deleteCall = apiInterface.getDeleteBasket(id, email);

        deleteCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                if (response.isSuccessful()) {
                    try {
                        // The body is read in full once and kept in the instance field before it
                        // is put in the intent.
                        ActivityWaitDeleteBasket.this.data = response.body().string();

                        Intent intent = new Intent(G.context, ActivityFinalBasket.class);

                        intent.putExtra("data", data);
                        startActivity(intent);
                        finish();

                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed body read joins the failure path, so the user still lands on
                        // the basket screen.
                        onFailure(call, e);
                    }
                } else {
                    // Non-2xx responses are wrapped in HttpException and treated like network
                    // errors.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                G.tryAgain();
                startActivity(new Intent(G.context, ActivityFinalBasket.class));
                finish();
            }
        });
    }

    @Override
    protected void onStop() {

        super.onStop();
        data = "";
        // Both the instance data and the static count are reset when the screen stops.
        count = "";

    }

}
