/*
 * Shows the message thread of one ticket and lets the user add a message to it. onCreate reads the
 * ticket id from the "id" extra, fetches the thread with GettTicketShow and, once the response
 * arrives, binds the list to a vertical RecyclerView. Sending posts the typed text with
 * Getaddticket under the same id. On success it starts a new instance of this activity with that
 * id and finishes the current one, so the thread is fetched again from scratch. The back arrow and
 * system back both go through onBackPressed, which opens ActivityTicket.
 */
package com.rensazo.sakura;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.Recycle.TicketQuestionAnswerAdapter;
import com.rensazo.sakura.model.TicketQuestionAnswer;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityQestionAnsewrTicket extends AppCompatActivity {

    EditText question_ticket;
    private RecyclerView myRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private TicketQuestionAnswerAdapter ticketQuestionAnswerAdapter;
    /**
     * Null until the first successful fetch; after that it is the list the adapter was built with.
     */
    List<TicketQuestionAnswer> ticketQuestionAnswers;
    int permission;
    ImageView upload, send_ticket;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context before super lets Calligraphy apply its fonts to every view
        // this activity inflates; it has to happen here because inflation comes later, in
        // onCreate.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qestion_ansewr_ticket);
        ImageView imgBack = findViewById(R.id.imgBack);
        // This listener is replaced further down in onCreate, since a View keeps only one
        // OnClickListener; the one that finally applies goes through onBackPressed instead of
        // calling finish() directly.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        myRecyclerView = findViewById(R.id.MyRec);

        Bundle bundle = getIntent().getExtras();

        // getExtras() is used without a null check, so this activity must be started with an "id"
        // extra. The anonymous callbacks below capture this local, which is allowed because it is
        // never reassigned.
        String id = bundle.getString("id");

        question_ticket = findViewById(R.id.question_ticket);
        send_ticket = findViewById(R.id.send_ticket);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The second argument is the fixed value 1. Retrofit runs the call off the main thread and
        // delivers callbacks on the main thread, so onResponse can touch the RecyclerView
        // directly.
        Call<List<TicketQuestionAnswer>> listCall = apiInterface.GettTicketShow(id,1);
        listCall.enqueue(new Callback<List<TicketQuestionAnswer>>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(Call<List<TicketQuestionAnswer>> call, Response<List<TicketQuestionAnswer>> response) {
                if (response.isSuccessful()) {
                    // The adapter receives whatever the response body holds, which may be null.
                    ticketQuestionAnswers = response.body();
                    // The layout manager and adapter are built only after data arrives, so until
                    // then the RecyclerView has no adapter and shows nothing; a non-2xx response
                    // leaves it in that state without any message.
                    linearLayoutManager = new LinearLayoutManager(G.context, LinearLayoutManager.VERTICAL, false);
                    ticketQuestionAnswerAdapter = new TicketQuestionAnswerAdapter(G.context, ticketQuestionAnswers);
                    myRecyclerView.setHasFixedSize(true);
                    myRecyclerView.setLayoutManager(linearLayoutManager);
                    myRecyclerView.setAdapter(ticketQuestionAnswerAdapter);
                    myRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    ticketQuestionAnswerAdapter.setMainBanerModels(ticketQuestionAnswers);
                }
                // Reached for successful and non-2xx responses alike, after the call has already
                // completed.
                call.cancel();
            }

            @Override
            public void onFailure(Call<List<TicketQuestionAnswer>> call, Throwable t) {
                // Only transport failures reach this branch; HTTP error codes arrive in onResponse
                // and are not reported to the user.
                Toast.makeText(G.context, "\u0627\u062a\u0635\u0627\u0644 \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u0634\u062f", Toast.LENGTH_SHORT).show();

            }
        });


        send_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String question = question_ticket.getText().toString();

                // isEmpty checks only the length, so text made of spaces, such as "  " with length
                // 2, is still sent; an empty field makes the tap do nothing.
                if (!question.isEmpty()) {

                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    Call<ResponseBody> call = apiInterface.Getaddticket(id,question);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    // The body is read fully before the screen reloads; an
                                    // IOException while reading skips the reload, so the user
                                    // stays on the old list and is asked to try again.
                                    String res = response.body().string();

                                    // Reopen this screen so the new message is loaded
                                    Intent intent = new Intent(G.context, ActivityQestionAnsewrTicket.class);
                                    intent.putExtra("id", id);
                                    startActivity(intent);
                                    finish();

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    onFailure(call, e);
                                }

                            } else {
                                // Non-2xx codes are wrapped in an HttpException and passed to
                                // onFailure, so read errors and HTTP errors end in the same
                                // handler.
                                onFailure(call, new HttpException(response));
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // The Throwable is not inspected; every kind of error is handled the
                            // same way.
                            G.tryAgain();
                        }
                    });
                }

            }
        });

        ImageView imgBack1 = findViewById(R.id.imgBack);
        imgBack1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity when nothing else consumes back;
        // ActivityTicket is then started explicitly, so going back from this screen opens it
        // rather than relying on what sits below in the task.
        super.onBackPressed();
        Intent intent = new Intent(G.context, ActivityTicket.class);
        startActivity(intent);
        finish();
    }

}
