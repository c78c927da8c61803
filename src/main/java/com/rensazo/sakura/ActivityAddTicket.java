/*
 * Builds a form for a new support ticket with a title, a message body and a three-level priority
 * spinner. When the user taps send with both text fields filled, it posts the ticket through the
 * Retrofit ApiInterface together with the user id stored in default preferences under "em". The
 * spinner listener must have stored priorityId before the request is built. A successful reply
 * shows a styled Cue notice and opens the ticket conversation screen with the returned ticket id.
 * Any HTTP error or network failure ends in G.tryAgain.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.sakura.model.TicketId;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityAddTicket extends AppCompatActivity {
    //Define variables

    SharedPreferences perPreferences;
    SharedPreferences.Editor ed;

    String iduser;
    String priorityId;

    String sName;
    String sName2;

    public boolean Test = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with Calligraphy so the library's font injection applies to
        // every view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ticket);

        // finish activity
        ImageView imgBack = findViewById(R.id.imgBack);
        // btn back
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        perPreferences = PreferenceManager.getDefaultSharedPreferences(G.context);
        ed = perPreferences.edit();

        // getString returns null when no "em" value is stored, and that null is passed on as the
        // user id in the request.
        iduser = perPreferences.getString("em", null);

        //Assign variables
        Button button = findViewById(R.id.btn_SendTicket);
        final EditText editText = findViewById(R.id.edt_Ticket);
        final Spinner spinner = findViewById(R.id.spinStatus);

        //Sample array for the Spinner
        final ArrayList MyArrList = new ArrayList();

        // The array order decides each priority id: the first title gets id "0", the second "1"
        // and the third "2". Reordering these labels changes which id the server receives.
        String[] itemTitle = {
                "خیلی مهم",
                "مهم",
                "عادی"};

        //Add elements to the Spinner from a item variable and a loop
        for (int i = 0; i < itemTitle.length; i++) {
            // Each row is a map whose "id" and "name" keys match the from-array of the
            // SimpleAdapter below. The adapter binds them to R.id.id and R.id.name in
            // activity_column.
            HashMap item = new HashMap();
            item.put("id", String.valueOf(i));
            item.put("name", itemTitle[i]);
            MyArrList.add(item);
        }

        //Simple Adapter to map each HashMap item to a row of the Spinner’s item list
        SimpleAdapter simpleAdpt = new SimpleAdapter(this, MyArrList, R.layout.activity_column, new String[]{"id", "name"}, new int[]{R.id.id, R.id.name});

        //Assign Adapter to the Spinner in the layout file
        spinner.setAdapter(simpleAdpt);

        //Spinner OnItemSelectedListener Code. Necessary for the Spinner actions
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            //When an item is selected, get the value of the selected item
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                //Assign the selected item’s id to a variable
                priorityId = (String) ((HashMap) MyArrList.get(position)).get("id");

                //Assign the selected Spinner item’s name to sName
                sName = (String) ((HashMap) MyArrList.get(position)).get("name");
            }

            // No field is changed here, so priorityId keeps the last selected value, or null if
            // nothing was ever selected.
            public void onNothingSelected(AdapterView<?> arg0) {
                //Display a notification when nothing is selected
                Toast.makeText(ActivityAddTicket.this, "Your Selected : Nothing", Toast.LENGTH_SHORT).show();
            }

        });


        //actions OnClickListener
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Assign variables to the text boxes
                EditText editTitle = findViewById(R.id.edt_TileTicket);
                // The title field is looked up on each click rather than captured once, so it
                // always reads the current text.
                String title = editTitle.getText().toString();

                String txt = editText.getText().toString();

                // No trimming is done, so a title or message made only of spaces counts as filled
                // and is sent. Example: a title of "  " passes this check.
                if (!title.isEmpty() && !txt.isEmpty()) {

                    Retrofit retrofit = ApiClient.getClient();

                    ApiInterface apiInterface = retrofit.create(ApiInterface.class);
                    // The arguments follow the interface's order: user id, title, priority id,
                    // then message text. priorityId is the value stored by the spinner listener.
                    Call<List<TicketId>> call = apiInterface.GetNewTicket(iduser, title,priorityId,txt);
                    call.enqueue(new Callback<List<TicketId>>() {
                        @Override
                        public void onResponse(Call<List<TicketId>> call, Response<List<TicketId>> response) {
                            // An error code goes the onFailure way and asks the user to try again.
                            if (response.isSuccessful()) {


                                Cue.init()
                                        .with(G.context)
                                        .setMessage("تیکت شما با موفقیت ارسال شد")
                                        .setGravity(Gravity.CENTER)
                                        .setType(Type.CUSTOM)
                                        .setDuration(Duration.LONG)
                                        .setBorderWidth(30)
                                        .setCornerRadius(1)
                                        .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                        .setPadding(12)
                                        .setTextSize(16)
                                        .show();

                                // Each TicketId in the body starts the conversation screen with
                                // its id and finishes this activity. With the usual single-element
                                // reply, exactly one conversation screen opens.
                                for (TicketId info : response.body()) {
                                    // get ticket id
                                    String id = info.id();

                                    Intent intent = new Intent(G.context, ActivityQestionAnsewrTicket.class);
                                    intent.putExtra("id", id);
                                    startActivity(intent);
                                    finish();

                                }
                            } else {
                                onFailure(call, new HttpException(response));
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<List<TicketId>> call, Throwable t) {
                            G.tryAgain();
                        }
                    });


                } else {

                    // When either field is empty, only this notice is shown and no request is
                    // made.
                    Cue.init()
                            .with(G.context)
                            .setMessage("لطفا تمام اطلاعات را کامل کنید")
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
            }
        });
    }
}
