/*
 * Loads a product list with GetListAmazingProduct and shows it in a vertical RecyclerView of
 * RecycleAdapter rows, with a back button and Calligraphy font wrapping. The response carries
 * parallel lists of ids, picture URLs and titles. The callback joins them by index into
 * RecycleInfo objects in two passes, and only then attaches the adapter to the RecyclerView it
 * sets up.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.Recycle.RecycleAdapter;
import com.rensazo.sakura.Recycle.RecycleInfo;
import com.rensazo.sakura.model.listAmazingProduct;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityListProduct extends AppCompatActivity {

    /**
     * Static, so it outlives this activity; onStop clears it back to empty.
     */
    public static String data = "";
    public static String subcat ="";

    LinearLayoutManager manager;

    RecyclerView recyclerView;

    ArrayList<String> recycleName;
    ArrayList<String> recycleImg;
    ArrayList<RecycleInfo> recycleInfos;
    ArrayList<Integer> recycleId;

    ImageView  imgBack;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_product);

        imgBack = findViewById(R.id.imgBack);


        ApiClient.getClient().create(ApiInterface.class)
                .GetListAmazingProduct()
                .enqueue(new Callback<listAmazingProduct>() {
                    @Override
                    public void onResponse(Call<listAmazingProduct> call, Response<listAmazingProduct> response) {
                        if (response.isSuccessful()) {
String id ,url, title;

                          // The three lists are treated as parallel, so index i of each describes
                          // the same product.
                          ArrayList<String> Id =  response.body().getId();
                            ArrayList<String> imgURL =  response.body().getPicurl();
                            ArrayList<String> Title =   response.body().getTitle();


                            recycleInfos = new ArrayList<>();
                            recycleName = new ArrayList<>();
                            recycleImg = new ArrayList<>();
                            recycleId = new ArrayList<>();

                            recyclerView = findViewById(R.id.recyclerView);
                            manager = new LinearLayoutManager(ActivityListProduct.this);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(manager);

                            // The loop length comes from the titles list, so the id and picture
                            // lists need at least as many entries, or get throws
                            // IndexOutOfBoundsException.
                            for (int i=0; i<Title.size(); i++){

                                id = Id.get(i);
                                url = imgURL.get(i);
                                title = Title.get(i);



                                recycleName.add(title);
                                recycleImg.add(url);
                                // Ids arrive as strings, and Integer.valueOf throws
                                // NumberFormatException for a non-numeric one such as "12a".
                                recycleId.add(Integer.valueOf(id));



                            }

                            // The second pass turns the parallel lists into one RecycleInfo per
                            // product, keeping the server's order.
                            for (int j = 0; j < recycleName.size(); j++) {

                                RecycleInfo info = new RecycleInfo();
                                info.name = recycleName.get(j);
                                info.img = recycleImg.get(j);
                                info.id = recycleId.get(j);
                                recycleInfos.add(info);
                            }
                            // The adapter is created only after the list is complete. An
                            // unsuccessful or failed response leaves the RecyclerView with no
                            // adapter.
                            recyclerView.setAdapter(new RecycleAdapter(recycleInfos));

                        }
                    }

                    @Override
                    public void onFailure(Call<listAmazingProduct> call, Throwable t) {

                    }
                });


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });



    }

    @Override
    protected void onStop() {
        super.onStop();
        data = "";
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured font to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
