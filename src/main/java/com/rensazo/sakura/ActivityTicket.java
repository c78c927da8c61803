/*
 * Lists the support tickets of the user whose name is stored under "em" in default
 * SharedPreferences, and lets them open ActivityAddTicket. onCreate fetches the ticket titles
 * asynchronously. On success it wires a vertical LinearLayoutManager and a TicketAdapter to the
 * RecyclerView. An unsuccessful status is wrapped in an HttpException and sent to onFailure, which
 * calls G.tryAgain, and the screen finishes itself in onStop.
 */
package com.rensazo.sakura;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.Recycle.TicketAdapter;
import com.rensazo.sakura.model.TicketTitle;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityTicket extends AppCompatActivity {
    private RecyclerView myRecyclerView;
    private TicketAdapter ticketAdapter;
    private LinearLayoutManager linearLayoutManager;

    SharedPreferences.Editor ed;

    SharedPreferences sharedPreferences;
    FloatingActionButton addTicket;

    List<TicketTitle> titleList;
    String username;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    @SuppressLint("CutPasteId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);

        Button btnBack = findViewById(R.id.imgBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(G.context);
        ed = sharedPreferences.edit();
        // Null when no username has been stored; it is sent to the API unchanged.
        username = sharedPreferences.getString("em", null);

        myRecyclerView = findViewById(R.id.RecyclerTicket);
        addTicket = findViewById(R.id.addTicket);


        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<List<TicketTitle>> call = api.GetuserName(username);

        call.enqueue(new Callback<List<TicketTitle>>() {
            @Override
            public void onResponse(Call<List<TicketTitle>> Call, Response<List<TicketTitle>> response) {
                if (response.isSuccessful()){
                    // The list is the response body, which may be null.
                    titleList=response.body();
                    linearLayoutManager = new LinearLayoutManager(G.context, LinearLayoutManager.VERTICAL, false);
                    ticketAdapter = new TicketAdapter(G.context,titleList);
                    myRecyclerView.setHasFixedSize(true);
                    myRecyclerView.setLayoutManager(linearLayoutManager);
                    myRecyclerView.setAdapter(ticketAdapter);
                    myRecyclerView.setItemAnimator(new DefaultItemAnimator());

                    ticketAdapter.setMainBanerModels(titleList);


                } else {
                    // Reusing onFailure gives HTTP error statuses and network failures the same
                    // handling through G.tryAgain.
                    onFailure(Call, new HttpException(response));
                }
                // Because the callback parameter is named Call, this lowercase call is the
                // enclosing local variable, the same request that has just completed.
                call.cancel();

            }

            @Override
            public void onFailure(Call<List<TicketTitle>> call, Throwable t) {
                G.tryAgain();
            }
        });
        addTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(G.context, ActivityAddTicket.class);
                startActivity(intent);
                // Finishing here means returning from the add-ticket screen does not come back to
                // this list; it has to be reopened to fetch fresh titles.
                finish();

            }
        });
    }
    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs when another app or screen covers this one, so the ticket list closes
        // in those cases too, not only when the user leaves it deliberately.
        finish();
    }
}
