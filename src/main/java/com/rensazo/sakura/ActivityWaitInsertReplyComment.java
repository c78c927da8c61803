/*
 * Calls ApiInterface.getshowReplyComment with the "id" int extra behind a wait layout. On success
 * it opens ActivityShowReplyComment with the response text as "comment", plus the row id and
 * product id as "idRow" and "idproduct". On a network error, an unreadable body or a non-2xx
 * status, the retry prompt from G is shown and this screen finishes without opening anything.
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

public class ActivityWaitInsertReplyComment extends AppCompatActivity {

    String ip = G.ip();
    public String ReplyComment = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait);


        Bundle bundle = getIntent().getExtras();
        // Missing int extras read as 0, and that 0 is sent to the server and forwarded.
        final int IdRow = bundle.getInt("id");
        final int IdP = bundle.getInt("idproduct");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        final Call<ResponseBody> replyCall = apiInterface.getshowReplyComment(IdRow);

        replyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                if (response.isSuccessful()) {
                    try {
                        // The body is consumed once here; its text is stored in the field and then
                        // copied into the intent.
                        ActivityWaitInsertReplyComment.this.ReplyComment = response.body().string();

                        Intent intent = new Intent(G.context, ActivityShowReplyComment.class);

                        intent.putExtra("comment", ReplyComment);
                        intent.putExtra("idRow", IdRow);
                        intent.putExtra("idproduct", IdP);
                        startActivity(intent);

                        // Finishing after startActivity keeps this wait screen off the back stack.
                        finish();

                    } catch (IOException e) {
                        e.printStackTrace();
                        onFailure(call, e);
                    }
                } else {
                    // Unsuccessful statuses are wrapped in HttpException so they take the same
                    // close-and-retry path as transport errors.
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
        ReplyComment = "";

    }
}
