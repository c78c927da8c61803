/*
 * Shows a brand's products in a two-column staggered grid, filled from a network list request
 * keyed by the brand id that the launching intent carries. onCreate reads the intent extras, wires
 * the back button and enqueues the first request. On a successful reply it builds a fresh
 * RecycleAdapterBrandProduct over the returned list and installs it on addProduct. The Sort button
 * opens a bottom sheet with four entries. Each entry sends a sortbrand request with the same id
 * and its own sort value, then rebuilds the grid the same way, so the grid shows whichever
 * successful reply was handled last. listCall and Catlists are shared by all these handlers, and
 * every request overwrites them.
 */
package com.rensazo.sakura;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rensazo.sakura.Recycle.RecycleAdapterBrandProduct;
import com.rensazo.sakura.model.brand;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityBrandProduct extends AppCompatActivity {


    /**
     * Brand id read from the "idbrand" extra. It keys the first brand request and every sortbrand
     * request, so it must be read before any request is built.
     */
    public String id;

    //Recyclerview
    Call<List<brand>> listCall;
    /**
     * List from the latest successful reply. The same list object goes to the adapter constructor
     * and then to setMainBanerModels.
     */
    List<brand> Catlists;
    String responc1;
    ArrayList<String> recycleName;
    ArrayList<String> recycleImg;
    ArrayList<brand> recycleInfoBrandProducts;
    ArrayList<String> recyclePrice;
    ArrayList<String> recyclePprice;
    ArrayList<String> recyclecount;
    ArrayList<String> recycleId;
    ArrayList<String> recyclerating;
    ArrayList<String> recyclerateCount;
    ArrayList<String> recyclerateValue;
    RecyclerView addProduct;
    LinearLayout Sort;

    private RecycleAdapterBrandProduct myRecyclerMainAdaper;
    private LinearLayoutManager linearLayoutManager;
    LinearLayoutManager manager;

    ImageView back;
    TextView brandName;
    /**
     * Raw product list text from the "brandProduct" extra. It is only compared with "[]" to toggle
     * the empty-state view, and onStop clears it.
     */
    public String brandProduct = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_product);
        // getExtras() is dereferenced directly, so the activity must be started with extras
        // holding "brandName", "brandProduct" and "idbrand".
        String name = getIntent().getExtras().getString("brandName");
        brandProduct = getIntent().getExtras().getString("brandProduct");
        id = getIntent().getExtras().getString("idbrand");


        Sort = findViewById(R.id.Sort);
        back = findViewById(R.id.back);
        brandName = findViewById(R.id.brandName);

        brandName.setText(name);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        addProduct = findViewById(R.id.addProduct);
        manager = new LinearLayoutManager(this);
        // id is a String, so String.valueOf uses the Object overload. A present extra passes
        // through unchanged; a missing one turns into the text "null" in the request.
        listCall = ApiClient.getClient().create(ApiInterface.class).brand(String.valueOf(id));


        // Retrofit on Android delivers these callbacks on the main thread, which is why the
        // handlers below can change addProduct directly.
        listCall.enqueue(new Callback<List<brand>>() {
            @Override
            public void onResponse(Call<List<brand>> call, Response<List<brand>> response) {
                // Only a successful HTTP reply replaces the grid. Any other reply leaves the grid
                // as it was, which is empty on the first load.
                if (response.isSuccessful()) {
                    // Catlists is exactly the list the server returned.
                    Catlists = response.body();
                    linearLayoutManager = new LinearLayoutManager(G.context, RecyclerView.VERTICAL, false);

                    myRecyclerMainAdaper = new RecycleAdapterBrandProduct(ActivityBrandProduct.this, Catlists);
                    addProduct.setHasFixedSize(true);
                    // Two columns with vertical scrolling. A new layout manager and a new adapter
                    // are set on every successful reply, so each sort rebuilds the grid completely
                    // rather than reordering items.
                    addProduct.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    addProduct.setAdapter(myRecyclerMainAdaper);
                    addProduct.setItemAnimator(new DefaultItemAnimator());


                    // Passes the same list to the adapter a second time after construction. What
                    // the adapter does with it is decided inside RecycleAdapterBrandProduct.
                    myRecyclerMainAdaper.setMainBanerModels(Catlists);
                }
                // Runs for both successful and unsuccessful replies. The call has already
                // completed by this point; it is this reply's own call, not listCall, which a sort
                // entry may have replaced meanwhile.
                call.cancel();
            }

            @Override
            public void onFailure(Call<List<brand>> call, Throwable t) {
                G.tryAgain();
            }
        });


        //########################+BrandProduct+############################
        TextView nothing = findViewById(R.id.nothing);
        // Only the exact text "[]" shows the nothing view; any other text, even "[ ]" with a
        // space, hides it. The check uses the intent extra, not the fetched list, and runs once in
        // onCreate, so later sort replies never change it.
        if (brandProduct.equals("[]")) {
            nothing.setVisibility(View.VISIBLE);
        } else {
            nothing.setVisibility(View.INVISIBLE);
        }


        Sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog and a new inflated view are made on every tap of Sort. Each of the
                // four listeners below therefore closes only the dialog it was created with.
                final BottomSheetDialog sheetDialog = new BottomSheetDialog(ActivityBrandProduct.this);
                View view = getLayoutInflater().inflate(R.layout.dialogsort, null);

                TextView txtInexpensive = view.findViewById(R.id.txtInexpensivetoExpensive);
                TextView txtExpensive = view.findViewById(R.id.txtExpensivetoInexpensive);
                TextView txtMostSell = view.findViewById(R.id.txtMostSell);
                TextView txtSpecific = view.findViewById(R.id.txtSpecific);


                txtInexpensive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        // This entry sends sort value 2 with the same brand id as the first load.
                        // Its reply handler rebuilds the grid exactly like the first-load handler.
                        listCall = apiInterface.sortbrand(id, String.valueOf(2));
                        listCall.enqueue(new Callback<List<brand>>() {
                            @Override
                            public void onResponse(Call<List<brand>> call, Response<List<brand>> response) {
                                if (response.isSuccessful()) {
                                    Catlists = response.body();
                                    linearLayoutManager = new LinearLayoutManager(G.context, RecyclerView.VERTICAL, false);

                                    myRecyclerMainAdaper = new RecycleAdapterBrandProduct(ActivityBrandProduct.this, Catlists);
                                    addProduct.setHasFixedSize(true);
                                    addProduct.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                                    addProduct.setAdapter(myRecyclerMainAdaper);
                                    addProduct.setItemAnimator(new DefaultItemAnimator());


                                    myRecyclerMainAdaper.setMainBanerModels(Catlists);
                                }
                                call.cancel();
                            }

                            @Override
                            public void onFailure(Call<List<brand>> call, Throwable t) {
                                G.tryAgain();
                            }
                        });

                        // The sheet closes at once, before the reply arrives. The grid changes
                        // later, when onResponse runs.
                        sheetDialog.cancel();

                    }
                });


                txtMostSell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        // This entry sends sort value 4. The reply is handled the same way as the
                        // other entries.
                        listCall = apiInterface.sortbrand(id, String.valueOf(4));
                        listCall.enqueue(new Callback<List<brand>>() {
                            @Override
                            public void onResponse(Call<List<brand>> call, Response<List<brand>> response) {
                                if (response.isSuccessful()) {
                                    Catlists = response.body();
                                    linearLayoutManager = new LinearLayoutManager(G.context, RecyclerView.VERTICAL, false);

                                    myRecyclerMainAdaper = new RecycleAdapterBrandProduct(ActivityBrandProduct.this, Catlists);
                                    addProduct.setHasFixedSize(true);
                                    addProduct.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                                    addProduct.setAdapter(myRecyclerMainAdaper);
                                    addProduct.setItemAnimator(new DefaultItemAnimator());


                                    myRecyclerMainAdaper.setMainBanerModels(Catlists);
                                }
                                call.cancel();
                            }

                            @Override
                            public void onFailure(Call<List<brand>> call, Throwable t) {
                                G.tryAgain();
                            }
                        });
                        // Closes the sheet straight after enqueueing, like the other entries.
                        sheetDialog.cancel();
                    }
                });
                txtExpensive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        // This entry sends sort value 3. The reply is handled the same way as the
                        // other entries.
                        listCall = apiInterface.sortbrand(id, String.valueOf(3));
                        listCall.enqueue(new Callback<List<brand>>() {
                            @Override
                            public void onResponse(Call<List<brand>> call, Response<List<brand>> response) {
                                if (response.isSuccessful()) {
                                    Catlists = response.body();
                                    linearLayoutManager = new LinearLayoutManager(G.context, RecyclerView.VERTICAL, false);

                                    myRecyclerMainAdaper = new RecycleAdapterBrandProduct(ActivityBrandProduct.this, Catlists);
                                    addProduct.setHasFixedSize(true);
                                    addProduct.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                                    addProduct.setAdapter(myRecyclerMainAdaper);
                                    addProduct.setItemAnimator(new DefaultItemAnimator());


                                    myRecyclerMainAdaper.setMainBanerModels(Catlists);
                                }
                                call.cancel();
                            }

                            @Override
                            public void onFailure(Call<List<brand>> call, Throwable t) {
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
                        // This entry sends sort value 1. The reply is handled the same way as the
                        // other entries.
                        listCall = apiInterface.sortbrand(id, String.valueOf(1));
                        listCall.enqueue(new Callback<List<brand>>() {
                            @Override
                            public void onResponse(Call<List<brand>> call, Response<List<brand>> response) {
                                if (response.isSuccessful()) {
                                    Catlists = response.body();
                                    linearLayoutManager = new LinearLayoutManager(G.context, RecyclerView.VERTICAL, false);

                                    myRecyclerMainAdaper = new RecycleAdapterBrandProduct(ActivityBrandProduct.this, Catlists);
                                    addProduct.setHasFixedSize(true);
                                    addProduct.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                                    addProduct.setAdapter(myRecyclerMainAdaper);
                                    addProduct.setItemAnimator(new DefaultItemAnimator());


                                    myRecyclerMainAdaper.setMainBanerModels(Catlists);
                                }
                                call.cancel();
                            }

                            @Override
                            public void onFailure(Call<List<brand>> call, Throwable t) {
                                G.tryAgain();
                            }
                        });

                        sheetDialog.cancel();

                    }
                });

                sheetDialog.setContentView(view);
                // The parent view exists only after setContentView has attached the layout, so the
                // behavior has to be looked up after that call.
                final View parent = (View) view.getParent();
                final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
                // Converts 400 dp to pixels using the screen density. For example, at density 2.5
                // this gives 1000 pixels as the peek height.
                final int peekHeight = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 400,
                        getResources().getDisplayMetrics());
                bottomSheetBehavior.setPeekHeight(peekHeight);


                // Shown only after the peek height is set, so the sheet opens at that height.
                sheetDialog.show();


            }
        });


    }


    @Override
    protected void onStop() {
        super.onStop();
        // Clears the extra text when the activity leaves the screen. The empty-state check already
        // ran in onCreate and is not repeated, so this does not change what is shown.
        brandProduct = "";
    }
}
