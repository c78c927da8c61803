/*
 * Shows the products of one category, whose id comes in the starting intent, in a RecyclerView
 * filled from a web request. A bottom sheet re-requests the list under one of four sort codes, and
 * every reply rebuilds the layout manager and adapter from scratch. The listCall field is shared by
 * the first load and every sort request, and its cancelled flag is the signal the progress-dialog
 * timer waits for. Each reply, or failure, cancels its own call once it is handled; once listCall is
 * cancelled the timer stops itself and closes the dialog.
 */
package com.rensazo.sakura;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.Recycle.MyRecyclerCatlistAdabter;
import com.rensazo.sakura.model.CatList;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitycatList extends AppCompatActivity {

    private RecyclerView myRecyclerViewCat;
    private LinearLayoutManager linearLayoutManager;
    List<CatList> Catlists;
    /**
     * Replaced by a new adapter on every reply rather than updated in place.
     */
    private MyRecyclerCatlistAdabter myRecyclerMainAdaper;
    CustomListProduct customListProduct;
    LinearLayout LinearCustomListProduct;
    LinearLayout.LayoutParams layoutParams;
    LinearLayout Sort;
    /**
     * Holds whichever request was started last. A new sort tap overwrites it, and the timer always
     * reads its current value.
     */
    Call<List<CatList>> listCall;
    public String ip = G.ip();
    public static String data = "";

    ImageView imgBack;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_list);

        imgBack = findViewById(R.id.imgBack);
        Sort = findViewById(R.id.Sort);

        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent. The id is captured by every listener
        // below and sent as a string.
        int id = bundle.getInt("id");

        Sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new sheet and view are built on every tap of Sort, so the four option
                // listeners are bound afresh each time.
                final BottomSheetDialog sheetDialog = new BottomSheetDialog(ActivitycatList.this);
                View sheetView = getLayoutInflater().inflate(R.layout.dialogsort, null);

                TextView txtInexpensive = sheetView.findViewById(R.id.txtInexpensivetoExpensive);
                TextView txtExpensive = sheetView.findViewById(R.id.txtExpensivetoInexpensive);
                TextView txtMostSell = sheetView.findViewById(R.id.txtMostSell);
                TextView txtSpecific= sheetView.findViewById(R.id.txtSpecific);

                // Each option sends the same category id with a different sort code (here "3"). It
                // closes the sheet right after enqueueing, without waiting for the reply.
                txtInexpensive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        listCall = apiInterface.sortCatlist(String.valueOf(id),"3");
                        listCall.enqueue(new Callback<List<CatList>>() {

                            @Override
                            public void onResponse(Call<List<CatList>> call, Response<List<CatList>> response) {
                                if (response.isSuccessful()){

                                    // A sort reply does not touch the "nothing" view, which keeps
                                    // the state set by the first load.
                                    Catlists = response.body();
                                    linearLayoutManager = new LinearLayoutManager(ActivitycatList.this, LinearLayoutManager.VERTICAL, false);
                                    // A fresh adapter and layout manager are attached, so the
                                    // previous list and its scroll position are dropped.
                                    myRecyclerMainAdaper = new MyRecyclerCatlistAdabter(ActivitycatList.this, Catlists);
                                    myRecyclerViewCat.setHasFixedSize(true);
                                    myRecyclerViewCat.setLayoutManager(linearLayoutManager);
                                    myRecyclerViewCat.setAdapter(myRecyclerMainAdaper);
                                    myRecyclerViewCat.setItemAnimator(new DefaultItemAnimator());
                                    myRecyclerMainAdaper.setMainBanerModels(Catlists);

                                }

                                // Runs after the response is handled, whether or not it succeeded.
                                // It sets the flag the timer polls on this reply's own call, so a
                                // newer request in listCall is left running and the dialog closes
                                // only once the list is drawn.
                                call.cancel();
                            }

                            @Override
                            public void onFailure(Call<List<CatList>> call, Throwable t) {
                                call.cancel();
                                G.tryAgain();
                            }
                        });
                        // Dismisses the sheet as soon as the request is queued. The reply is drawn
                        // later on the main thread by Retrofit's callback.
                        sheetDialog.cancel();
                    }
                });

                txtMostSell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        // Same flow as the option above, with sort code "1".
                        listCall = apiInterface.sortCatlist(String.valueOf(id),"1");
                        listCall.enqueue(new Callback<List<CatList>>() {

                            @Override
                            public void onResponse(Call<List<CatList>> call, Response<List<CatList>> response) {
                                if (response.isSuccessful()){
                                    Catlists = response.body();
                                    linearLayoutManager = new LinearLayoutManager(ActivitycatList.this, LinearLayoutManager.VERTICAL, false);
                                    myRecyclerMainAdaper = new MyRecyclerCatlistAdabter(ActivitycatList.this, Catlists);
                                    myRecyclerViewCat.setHasFixedSize(true);
                                    myRecyclerViewCat.setLayoutManager(linearLayoutManager);
                                    myRecyclerViewCat.setAdapter(myRecyclerMainAdaper);
                                    myRecyclerViewCat.setItemAnimator(new DefaultItemAnimator());
                                    myRecyclerMainAdaper.setMainBanerModels(Catlists);

                                }

                                call.cancel();
                            }

                            @Override
                            public void onFailure(Call<List<CatList>> call, Throwable t) {
                                call.cancel();
                                G.tryAgain();
                            }
                        });


                        sheetDialog.cancel();
                    }
                });


                txtExpensive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        // Same flow, with sort code "2".
                        listCall = apiInterface.sortCatlist(String.valueOf(id),"2");
                        listCall.enqueue(new Callback<List<CatList>>() {

                            @Override
                            public void onResponse(Call<List<CatList>> call, Response<List<CatList>> response) {
                                if (response.isSuccessful()){

                                    Catlists = response.body();
                                    linearLayoutManager = new LinearLayoutManager(ActivitycatList.this, LinearLayoutManager.VERTICAL, false);
                                    myRecyclerMainAdaper = new MyRecyclerCatlistAdabter(ActivitycatList.this, Catlists);
                                    myRecyclerViewCat.setHasFixedSize(true);
                                    myRecyclerViewCat.setLayoutManager(linearLayoutManager);
                                    myRecyclerViewCat.setAdapter(myRecyclerMainAdaper);
                                    myRecyclerViewCat.setItemAnimator(new DefaultItemAnimator());
                                    myRecyclerMainAdaper.setMainBanerModels(Catlists);

                                }

                                call.cancel();
                            }

                            @Override
                            public void onFailure(Call<List<CatList>> call, Throwable t) {
                                call.cancel();
                                G.tryAgain();
                            }
                        });
                        sheetDialog.cancel();
                    }
                });


                txtSpecific.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        // Same flow, with sort code "4".
                        listCall = apiInterface.sortCatlist(String.valueOf(id),"4");
                        listCall.enqueue(new Callback<List<CatList>>() {

                            @Override
                            public void onResponse(Call<List<CatList>> call, Response<List<CatList>> response) {
                                if (response.isSuccessful()){

                                    Catlists = response.body();
                                    linearLayoutManager = new LinearLayoutManager(ActivitycatList.this, LinearLayoutManager.VERTICAL, false);
                                    myRecyclerMainAdaper = new MyRecyclerCatlistAdabter(ActivitycatList.this, Catlists);
                                    myRecyclerViewCat.setHasFixedSize(true);
                                    myRecyclerViewCat.setLayoutManager(linearLayoutManager);
                                    myRecyclerViewCat.setAdapter(myRecyclerMainAdaper);
                                    myRecyclerViewCat.setItemAnimator(new DefaultItemAnimator());
                                    myRecyclerMainAdaper.setMainBanerModels(Catlists);

                                }

                                call.cancel();
                            }

                            @Override
                            public void onFailure(Call<List<CatList>> call, Throwable t) {
                                call.cancel();
                                G.tryAgain();
                            }
                        });

                        sheetDialog.cancel();
                    }
                });

                sheetDialog.setContentView(sheetView);
                // The behavior lives on the sheet view's parent, which exists only after
                // setContentView, so this order matters. The 400 dp peek height is converted to
                // pixels through the screen density; for example, it becomes 800 px at density
                // 2.0.
                BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
                mBehavior.setPeekHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400,getResources().getDisplayMetrics() ));
                sheetDialog.show();
            }
        });

        // Shown before the first request and closed only by the timer below, once listCall reports
        // cancelled.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("لطفا منتظر بمانید...");
        dialog.show();




        // The sort listeners above use this view. They can only run after onCreate returns, and by
        // then it is assigned.
        myRecyclerViewCat=findViewById(R.id.MyRec) ;
        // Declared final so the anonymous callback can capture it.
        final TextView noting =  findViewById(R.id.nothing);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        listCall = apiInterface.GetForCatList(String.valueOf(id));
        listCall.enqueue(new Callback<List<CatList>>() {
            @Override
            public void onResponse(Call<List<CatList>> call, Response<List<CatList>> response) {
                // A non-2xx status skips drawing but still reaches the cancel below.
                if (response.isSuccessful()){

                    Catlists = response.body();
                    // An empty reply shows the "nothing" view. INVISIBLE, not GONE, keeps its
                    // space in the layout.
                    if (Catlists.size() <=0){
                        noting.setVisibility(View.VISIBLE);
                    }else{
                        noting.setVisibility(View.INVISIBLE);
                    }

                    linearLayoutManager = new LinearLayoutManager(ActivitycatList.this, LinearLayoutManager.VERTICAL, false);
                    myRecyclerMainAdaper = new MyRecyclerCatlistAdabter(ActivitycatList.this, Catlists);
                    myRecyclerViewCat.setHasFixedSize(true);
                    myRecyclerViewCat.setLayoutManager(linearLayoutManager);
                    myRecyclerViewCat.setAdapter(myRecyclerMainAdaper);
                    myRecyclerViewCat.setItemAnimator(new DefaultItemAnimator());
                    myRecyclerMainAdaper.setMainBanerModels(Catlists);

                }
                // Marks the first load as done for the timer, on a success or an error status
                // alike; onFailure does the same for a failed call.
                call.cancel();
            }

            @Override
            public void onFailure(Call<List<CatList>> call, Throwable t) {
                call.cancel();
                G.tryAgain();
            }
        });


        // Poll once a second and close the progress dialog once the request has been handled
        final Timer timer = new Timer();
        // Starts after 1 ms and repeats every 1000 ms on the Timer's own thread, so UI work is
        // posted with runOnUiThread. A reply arriving just after a tick closes the dialog up to
        // about a second later.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // listCall is read fresh on each tick, so if a sort request has replaced it,
                        // the timer waits for that one instead.
                        if (listCall.isCanceled()){
                            // timer.cancel() stops further ticks, and the dialog is closed in the
                            // same step.
                            timer.cancel();
                            dialog.cancel();
                        }
                    }
                });
            }
        },1,1000);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes this activity, returning to the previous screen.
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        data = "";
    }
}
