/*
 * Searches by the value passed in the "Name" extra and lists the results, then lets the user run
 * the search again in one of four orders picked from a bottom sheet. Every request follows the
 * same path: enqueue a Retrofit call, store a successful body in modelSerches, show a Cue message
 * if it is empty, then bind a newly built adapter and layout manager to the recyclerViewSearch
 * view. Sort requests show a ProgressDialog that is dismissed on both success and failure, and
 * send non-2xx codes and transport errors to G.tryAgain(). The first search ignores failures, and
 * onStop clears the static search field.
 */
package com.rensazo.sakura;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.Recycle.AdapterRecyclerSerch;
import com.rensazo.sakura.model.ModelSerch;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ActivitySearch extends AppCompatActivity {
    ImageView ListSearch;
    LinearLayout Sort;
    ImageView imgBack;
    LinearLayoutManager manager;
    RecyclerView recyclerViewSearch;
    EditText EdtName;
    /**
     * Evaluated once per instance, when the activity object is constructed and before onCreate
     * runs.
     */
    String ip = G.ip();
    private String Name;

    /**
     * Static, so every instance of this activity shares it and it outlives any one of them; onStop
     * resets it to the empty string.
     */
    public static String search = "";

    /**
     * Replaced wholesale by each successful response, whether from the first search or from any
     * sort option, so it holds the list last bound to the RecyclerView.
     */
    List<ModelSerch> modelSerches;


    /**
     * These three are reassigned on every successful response, because each response builds a new
     * adapter and layout manager instead of updating the existing ones.
     */
    private RecyclerView myRecyclerViewCat;
    private LinearLayoutManager linearLayoutManager;
    private AdapterRecyclerSerch adapterRecyclerSerch;


    SharedPreferences perPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // getExtras() is used without a check, so the activity must be started with extras that
        // include "Name".
        Bundle bundle = getIntent().getExtras();
        // This local shadows the Name field. The initial request and all four sort handlers
        // capture this local, so each of them searches the value passed under the "Name" extra.
        String Name = bundle.getString("Name");
        String search = bundle.getString("search");




        EdtName = findViewById(R.id.EdtName);
        imgBack = findViewById(R.id.imgBack);
        Sort = findViewById(R.id.Sort);






        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes the activity; no other activity is started here.
                finish();
            }
        });

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The initial, unsorted search. It has no progress indicator and an empty failure handler,
        // so a network error leaves the list blank and shows no message.
        Call<List<ModelSerch>> listCall = apiInterface.GetForSerch(Name);
        listCall.enqueue(new Callback<List<ModelSerch>>() {
            @Override
            public void onResponse(Call<List<ModelSerch>> call, Response<List<ModelSerch>> response) {
                if (response.isSuccessful()) {
                    modelSerches = response.body();
                    // size() <= 0 is true only for an empty list. The list is still bound after
                    // the message, so for zero results the user sees the Cue over an empty list
                    // instead of any earlier results.
                    if (modelSerches.size() <= 0) {
                        // A centered custom Cue with fixed border, padding, text size and colours;
                        // the same builder settings are repeated in each sort handler.
                        final Cue cue = Cue.init()
                                .with(G.context)
                                .setMessage("\u0646\u062a\u06cc\u062c\u0647 \u0627\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f!")
                                .setGravity(Gravity.CENTER)
                                .setType(Type.CUSTOM)
                                .setDuration(Duration.LONG)
                                .setBorderWidth(30)
                                .setCornerRadius(1)
                                .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                .setPadding(12)
                                .setTextSize(16);
                        cue.show();
                    }

                    // The lookup runs on every response and returns the same RecyclerView;
                    // setAdapter then replaces any adapter bound by an earlier request.
                    myRecyclerViewCat = findViewById(R.id.recyclerViewSearch);
                    linearLayoutManager = new LinearLayoutManager(ActivitySearch.this, LinearLayoutManager.VERTICAL, false);
                    adapterRecyclerSerch = new AdapterRecyclerSerch(ActivitySearch.this, modelSerches);
                    // setHasFixedSize(true) tells RecyclerView that changes in the adapter's
                    // content do not change its own size, so item changes do not force a relayout
                    // of the RecyclerView itself.
                    myRecyclerViewCat.setHasFixedSize(true);
                    myRecyclerViewCat.setLayoutManager(linearLayoutManager);
                    myRecyclerViewCat.setAdapter(adapterRecyclerSerch);
                    myRecyclerViewCat.setItemAnimator(new DefaultItemAnimator());
                    adapterRecyclerSerch.setMainBanerModels(modelSerches);


                }


            }


            @Override
            public void onFailure(Call<List<ModelSerch>> call, Throwable t) {

            }
        });


        // Each tap builds a new BottomSheetDialog and inflates a fresh sort layout, so the four
        // option listeners are attached to new views every time.
        Sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ActivitySearch.this);
                // Inflated with a null parent because the dialog supplies the container once
                // setContentView is called below.
                View sheetView = getLayoutInflater().inflate(R.layout.dialogsort, null);


                TextView txtInexpensiveToExpensive = sheetView.findViewById(R.id.txtInexpensivetoExpensive);
                TextView txtExpensiveToInexpensive = sheetView.findViewById(R.id.txtExpensivetoInexpensive);
                TextView txtMostSell = sheetView.findViewById(R.id.txtMostSell);
                TextView txtSpecific = sheetView.findViewById(R.id.txtSpecific);


                // First sort option. Like the other three, it re-queries the server rather than
                // reordering the list already shown.
                txtInexpensiveToExpensive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is local to this click, so each request dismisses only its
                        // own dialog even if several requests are started one after another.
                        final ProgressDialog dialog = new ProgressDialog(ActivitySearch.this);
                        dialog.setMessage("\u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u064a\u062f...");
                        dialog.show();
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        // Asks GetSortSerch for the same captured name; only the endpoint differs
                        // between the four options, and its result replaces whatever list is
                        // showing.
                        Call<List<ModelSerch>> listCall = apiInterface.GetSortSerch(Name);
                        listCall.enqueue(new Callback<List<ModelSerch>>() {
                            @Override
                            public void onResponse(Call<List<ModelSerch>> call, Response<List<ModelSerch>> response) {
                                if (response.isSuccessful()) {
                                    // Dismissed here on success and in onFailure for every other
                                    // outcome, so the dialog does not stay up once any response or
                                    // error arrives.
                                    dialog.cancel();
                                    modelSerches = response.body();
                                    if (modelSerches.size() <= 0) {
                                        final Cue cue = Cue.init()
                                                .with(G.context)
                                                .setMessage("\u0646\u062a\u06cc\u062c\u0647 \u0627\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f!")
                                                .setGravity(Gravity.CENTER)
                                                .setType(Type.CUSTOM)
                                                .setDuration(Duration.LONG)
                                                .setBorderWidth(30)
                                                .setCornerRadius(1)
                                                .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                                .setPadding(12)
                                                .setTextSize(16);
                                        cue.show();
                                    }

                                    myRecyclerViewCat = findViewById(R.id.recyclerViewSearch);
                                    linearLayoutManager = new LinearLayoutManager(ActivitySearch.this, LinearLayoutManager.VERTICAL, false);
                                    adapterRecyclerSerch = new AdapterRecyclerSerch(ActivitySearch.this, modelSerches);
                                    myRecyclerViewCat.setHasFixedSize(true);
                                    myRecyclerViewCat.setLayoutManager(linearLayoutManager);
                                    myRecyclerViewCat.setAdapter(adapterRecyclerSerch);
                                    myRecyclerViewCat.setItemAnimator(new DefaultItemAnimator());
                                    adapterRecyclerSerch.setMainBanerModels(modelSerches);


                                } else {
                                    // A non-2xx response becomes an HttpException and goes to
                                    // onFailure, so it shares that method's dismiss-and-retry
                                    // handling.
                                    onFailure(call, new HttpException(response));
                                }


                            }


                            @Override
                            public void onFailure(Call<List<ModelSerch>> call, Throwable t) {
                                // The dialog is cancelled before G.tryAgain() is called.
                                dialog.cancel();
                                G.tryAgain();
                            }
                        });

                    }
                });


                // Second option, with the same show-dialog, request, bind sequence as the first.
                txtExpensiveToInexpensive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ProgressDialog dialog = new ProgressDialog(ActivitySearch.this);
                        dialog.setMessage("\u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u064a\u062f...");
                        dialog.show();
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        // Goes through GetsortPDescSerch. The results are shown in the order the
                        // server returns them, and nothing is sorted on the device.
                        Call<List<ModelSerch>> listCall = apiInterface.GetsortPDescSerch(Name);
                        listCall.enqueue(new Callback<List<ModelSerch>>() {
                            @Override
                            public void onResponse(Call<List<ModelSerch>> call, Response<List<ModelSerch>> response) {
                                if (response.isSuccessful()) {
                                    dialog.cancel();
                                    modelSerches = response.body();
                                    // An empty sorted result shows the same message as an empty
                                    // initial search, and the empty list still replaces the
                                    // previous one.
                                    if (modelSerches.size() <= 0) {
                                        final Cue cue = Cue.init()
                                                .with(G.context)
                                                .setMessage("\u0646\u062a\u06cc\u062c\u0647 \u0627\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f!")
                                                .setGravity(Gravity.CENTER)
                                                .setType(Type.CUSTOM)
                                                .setDuration(Duration.LONG)
                                                .setBorderWidth(30)
                                                .setCornerRadius(1)
                                                .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                                .setPadding(12)
                                                .setTextSize(16);
                                        cue.show();
                                    }

                                    myRecyclerViewCat = findViewById(R.id.recyclerViewSearch);
                                    linearLayoutManager = new LinearLayoutManager(ActivitySearch.this, LinearLayoutManager.VERTICAL, false);
                                    adapterRecyclerSerch = new AdapterRecyclerSerch(ActivitySearch.this, modelSerches);
                                    myRecyclerViewCat.setHasFixedSize(true);
                                    myRecyclerViewCat.setLayoutManager(linearLayoutManager);
                                    myRecyclerViewCat.setAdapter(adapterRecyclerSerch);
                                    myRecyclerViewCat.setItemAnimator(new DefaultItemAnimator());
                                    adapterRecyclerSerch.setMainBanerModels(modelSerches);


                                } else {
                                    // HTTP error codes for this option are handled the same way as
                                    // transport errors.
                                    onFailure(call, new HttpException(response));
                                }


                            }


                            @Override
                            public void onFailure(Call<List<ModelSerch>> call, Throwable t) {
                                dialog.cancel();
                                G.tryAgain();
                            }
                        });


                    }
                });

                // Third option; its handler differs from the others only in the endpoint it calls.
                txtMostSell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ProgressDialog dialog = new ProgressDialog(ActivitySearch.this);
                        dialog.setMessage("\u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u064a\u062f...");
                        dialog.show();
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        // Calls GetsortMostSellSerch with the same name captured from the intent.
                        Call<List<ModelSerch>> listCall = apiInterface.GetsortMostSellSerch(Name);
                        listCall.enqueue(new Callback<List<ModelSerch>>() {
                            @Override
                            public void onResponse(Call<List<ModelSerch>> call, Response<List<ModelSerch>> response) {
                                if (response.isSuccessful()) {
                                    dialog.cancel();
                                    modelSerches = response.body();
                                    if (modelSerches.size() <= 0) {
                                        final Cue cue = Cue.init()
                                                .with(G.context)
                                                .setMessage("\u0646\u062a\u06cc\u062c\u0647 \u0627\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f!")
                                                .setGravity(Gravity.CENTER)
                                                .setType(Type.CUSTOM)
                                                .setDuration(Duration.LONG)
                                                .setBorderWidth(30)
                                                .setCornerRadius(1)
                                                .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                                .setPadding(12)
                                                .setTextSize(16);
                                        cue.show();
                                    }

                                    // Rebinds the list exactly as the initial search does,
                                    // discarding the previous adapter.
                                    myRecyclerViewCat = findViewById(R.id.recyclerViewSearch);
                                    linearLayoutManager = new LinearLayoutManager(ActivitySearch.this, LinearLayoutManager.VERTICAL, false);
                                    adapterRecyclerSerch = new AdapterRecyclerSerch(ActivitySearch.this, modelSerches);
                                    myRecyclerViewCat.setHasFixedSize(true);
                                    myRecyclerViewCat.setLayoutManager(linearLayoutManager);
                                    myRecyclerViewCat.setAdapter(adapterRecyclerSerch);
                                    myRecyclerViewCat.setItemAnimator(new DefaultItemAnimator());
                                    adapterRecyclerSerch.setMainBanerModels(modelSerches);


                                } else {
                                    onFailure(call, new HttpException(response));
                                }


                            }


                            @Override
                            public void onFailure(Call<List<ModelSerch>> call, Throwable t) {
                                // Both the dialog and the retry step run for a failed request of
                                // this option.
                                dialog.cancel();
                                G.tryAgain();
                            }
                        });


                    }
                });


                // Fourth option. Like the other three, it neither reads nor changes the static
                // search field.
                txtSpecific.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ProgressDialog dialog = new ProgressDialog(ActivitySearch.this);
                        dialog.setMessage("\u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u064a\u062f...");
                        dialog.show();
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        // Calls GetsortSpecificSerch with the captured name.
                        Call<List<ModelSerch>> listCall = apiInterface.GetsortSpecificSerch(Name);
                        listCall.enqueue(new Callback<List<ModelSerch>>() {
                            @Override
                            public void onResponse(Call<List<ModelSerch>> call, Response<List<ModelSerch>> response) {
                                if (response.isSuccessful()) {
                                    dialog.cancel();
                                    modelSerches = response.body();
                                    if (modelSerches.size() <= 0) {
                                        final Cue cue = Cue.init()
                                                .with(G.context)
                                                .setMessage("\u0646\u062a\u06cc\u062c\u0647 \u0627\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f!")
                                                .setGravity(Gravity.CENTER)
                                                .setType(Type.CUSTOM)
                                                .setDuration(Duration.LONG)
                                                .setBorderWidth(30)
                                                .setCornerRadius(1)
                                                .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                                .setPadding(12)
                                                .setTextSize(16);
                                        cue.show();
                                    }

                                    // A successful response of this option replaces both
                                    // modelSerches and the bound adapter.
                                    myRecyclerViewCat = findViewById(R.id.recyclerViewSearch);
                                    linearLayoutManager = new LinearLayoutManager(ActivitySearch.this, LinearLayoutManager.VERTICAL, false);
                                    adapterRecyclerSerch = new AdapterRecyclerSerch(ActivitySearch.this, modelSerches);
                                    myRecyclerViewCat.setHasFixedSize(true);
                                    myRecyclerViewCat.setLayoutManager(linearLayoutManager);
                                    myRecyclerViewCat.setAdapter(adapterRecyclerSerch);
                                    myRecyclerViewCat.setItemAnimator(new DefaultItemAnimator());
                                    adapterRecyclerSerch.setMainBanerModels(modelSerches);


                                } else {
                                    onFailure(call, new HttpException(response));
                                }


                            }


                            @Override
                            public void onFailure(Call<List<ModelSerch>> call, Throwable t) {
                                // Closing the dialog first means an error never leaves it on
                                // screen.
                                dialog.cancel();
                                G.tryAgain();
                            }
                        });


                    }
                });

                // setContentView must run before BottomSheetBehavior.from, because sheetView only
                // gets the bottom-sheet parent that the behavior is looked up on once it is placed
                // in the dialog.
                mBottomSheetDialog.setContentView(sheetView);
                BottomSheetBehavior<View> mBehaviorOpen = BottomSheetBehavior.from((View) sheetView.getParent());
                // 400 dp is converted to pixels for the current screen: at a display density of
                // 2.0 the peek height is 800 px, and at 3.0 it is 1200 px.
                mBehaviorOpen.setPeekHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, getResources().getDisplayMetrics()));
                mBottomSheetDialog.show();

            }
        });


    }


    @Override
    protected void onStop() {
        super.onStop();

        // Runs every time the activity leaves the foreground, including when another activity
        // covers it, not only when it is destroyed.
        search = "";
    }
}
