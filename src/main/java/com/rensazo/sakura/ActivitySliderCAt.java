/*
 * Reads a category id stored in default SharedPreferences, asks the web API for that category's
 * products, and shows them in a two-column staggered grid. onCreate sets up the RecyclerView and
 * starts an asynchronous Retrofit call. On success, onResponse copies each returned item's fields
 * into parallel string lists, rebuilds ModelSlider objects from those lists by index, and hands
 * them to RecyclerAdapterSlider. A failed call shows a styled message instead, and both the back
 * image and the back key close the screen.
 */
package com.rensazo.sakura;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rensazo.sakura.Recycle.ModelSlider;
import com.rensazo.sakura.Recycle.RecyclerAdapterSlider;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySliderCAt extends AppCompatActivity {

    RecyclerView addProduct;

    /**
     * Parallel lists filled in response order: index i in every list belongs to the same returned
     * item, which is what lets the second loop in onResponse rebuild each model by position.
     */
    ArrayList<String> recycleImg;
    ArrayList<String> recycleId;
    ArrayList<String> recycleName;
    ArrayList<String> recyclerprice;
    ArrayList<String> recyclerPprice;
    ArrayList<String> recyclecount;
    ArrayList<String> recyclerateCount;
    ArrayList<String> recyclerateValue;
    ArrayList<String> recyclerating;
    public SharedPreferences perPreferences;
    ArrayList<ModelSlider> modelSliders;
    LinearLayoutManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_cat);

        perPreferences = PreferenceManager.getDefaultSharedPreferences(G.context);

        // Null when no category id has been stored; it is passed to the API call unchanged.
        String idCat = perPreferences.getString("idCat", null);
        modelSliders = new ArrayList<>();
        recycleImg = new ArrayList<>();
        recycleId = new ArrayList<>();
        recycleName = new ArrayList<>();
        recyclerprice = new ArrayList<>();
        recyclerPprice = new ArrayList<>();
        recyclecount = new ArrayList<>();
        recyclerateCount = new ArrayList<>();
        recyclerateValue = new ArrayList<>();
        recyclerating = new ArrayList<>();


        addProduct = findViewById(R.id.addProduct);
        manager = new LinearLayoutManager(this);
        addProduct.setHasFixedSize(true);
        // Two spans laid out vertically, so items fill two columns whose rows need not share a
        // height.
        addProduct.setLayoutManager(new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL));


        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<List<ModelSlider>> sliderCall = api.IdCat(idCat);
        // The grid stays empty until a successful response arrives. A non-successful HTTP status
        // leaves it empty with no message, since only onFailure shows one.
        sliderCall.enqueue(new Callback<List<ModelSlider>>() {
            @Override
            public void onResponse(Call<List<ModelSlider>> call, Response<List<ModelSlider>> response) {

                if (response.isSuccessful()) {
                    for (ModelSlider modelSlider : response.body()) {
                        String id = modelSlider.getId();
                        String title = modelSlider.getTitle();
                        String img = modelSlider.getImg();
                        String price = modelSlider.getPrice();
                        String Perprice = modelSlider.getPreprice();
                        String tedad = modelSlider.getTedad();
                        String count = modelSlider.getCount();
                        String rating = modelSlider.getRate();
                        String ratingValue = modelSlider.getRate();

                        recycleImg.add(img);
                        recycleId.add(String.valueOf(id));
                        recycleName.add(title);
                        recyclerprice.add(price);
                        recyclerPprice.add(Perprice);
                        // tedad goes into recyclecount and count into recyclerateCount, and the
                        // loop below maps them back the same way. For example, an item with tedad
                        // "3" and count "12" is restored as model.tedad = "3" and model.count =
                        // "12".
                        recyclecount.add(tedad);
                        recyclerateCount.add(count);
                        recyclerateValue.add(rating);
                        recyclerating.add(ratingValue);

                    }

                    // recycleImg's size bounds the loop because every list gains exactly one entry
                    // per item in the loop above, so all lists have the same length.
                    for (int i = 0; i < recycleImg.size(); i++) {
                        ModelSlider model = new ModelSlider();
                        model.img = recycleImg.get(i);
                        model.id = recycleId.get(i);
                        model.title = recycleName.get(i);
                        model.price = recyclerprice.get(i);
                        model.preprice = recyclerPprice.get(i);
                        model.tedad = recyclecount.get(i);
                        model.count = recyclerateCount.get(i);
                        model.rate = recyclerateValue.get(i);

                        modelSliders.add(model);
                    }

                    // The adapter is built once with the complete list, after both loops have
                    // finished.
                    RecyclerAdapterSlider adapter = new RecyclerAdapterSlider(modelSliders);
                    addProduct.setAdapter(adapter);


                }

            }

            @Override
            public void onFailure(Call<List<ModelSlider>> call, Throwable t) {
                // Uses the application context from G rather than this activity, so the message
                // does not depend on the activity still being shown.
                Cue.init()
                        .with(G.context)
                        .setMessage("دوباره تلاش کنید")
                        .setGravity(Gravity.CENTER)
                        .setType(Type.CUSTOM)
                        .setDuration(Duration.LONG)
                        .setBorderWidth(30).setCornerRadius(1)
                        .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                        .setPadding(12)
                        .setTextSize(16).show();
            }
        });
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the on-screen back image through onBackPressed, so it ends the screen the
                // same way as the hardware back key.
                onBackPressed();

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
