/*
 * Shows one news item and the products linked to it, both fetched with the "idNews" extra. Two
 * independent Retrofit calls run at once: GetDetailNews fills the title, HTML body and picture,
 * and GetCustomDetailNews fills a horizontal RecyclerView through RecyclerNewsPruduct. Their
 * callbacks may finish in either order, since each touches only its own views. A text button
 * toggles the body between a fixed 300-pixel height and its full height.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.Recycle.RecyclerNewsPruduct;
import com.rensazo.sakura.model.CustumNewsProduct;
import com.rensazo.sakura.model.DetailNews;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityNewsDetails extends AppCompatActivity {


    LinearLayout.LayoutParams layoutParams;

    private LinearLayoutManager linearLayoutManager;

    private RecyclerNewsPruduct recyclerNewsPruduct;

    List<CustumNewsProduct> custumNewsProducts;

    private RecyclerView recyclerNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);

        final TextView idTitle = findViewById(R.id.idTitle);
        final TextView idDesc = findViewById(R.id.idDesc);
        final ImageView imagNews = findViewById(R.id.imagNews);
        final LinearLayout addProduct = findViewById(R.id.addProduct);
        ImageView imgBack = findViewById(R.id.imgBack);
        final TextView txtContinue = findViewById(R.id.txtContinue);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        Bundle bundle = getIntent().getExtras();
        // The same id is passed to both requests, so they describe the same news item.
        final String idNews = bundle.getString("idNews");


        ApiClient.getClient().create(ApiInterface.class)
                .GetDetailNews(idNews)
                .enqueue(new Callback<List<DetailNews>>() {
                    @Override
                    public void onResponse(Call<List<DetailNews>> call, Response<List<DetailNews>> response) {
                        if (response.isSuccessful()) {
                            // Every returned item overwrites the same views, so with several items
                            // the last one is displayed, and an empty list leaves the layout's
                            // defaults.
                            for (DetailNews detailNews : response.body()) {


                                String text = detailNews.getTextNews();
                                String img = detailNews.getImageNews();
                                idTitle.setText(detailNews.getTitleNews());
                                // The body is HTML, so it is turned into styled text instead of
                                // being shown with its tags.
                                idDesc.setText(Html.fromHtml(text));

                                // The server gives a bare file name, which is prefixed with G.baseUrl
                                // and the imgNews folder. For n1.jpg the URL becomes G.baseUrl
                                // followed by imgNews/n1.jpg.
                                img = G.baseUrl + "imgNews/" + img;

                                // fit scales the picture to the ImageView's measured size, so the
                                // load waits until the view has been laid out.
                                Picasso.with(G.context)
                                        .load(img)
                                        .fit()
                                        .into(imagNews);

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<DetailNews>> call, Throwable t) {

                    }
                });


        ApiClient.getClient().create(ApiInterface.class)
                .GetCustomDetailNews(idNews)
                .enqueue(new Callback<List<CustumNewsProduct>>() {
                    @Override
                    public void onResponse(Call<List<CustumNewsProduct>> call, Response<List<CustumNewsProduct>> response) {

                        if (response.isSuccessful()) {

                            custumNewsProducts = response.body();
                            // The RecyclerView is wired only after data arrives, so a failed call
                            // leaves it with no adapter or layout manager.
                            recyclerNews = findViewById(R.id.RecyclerNews);
                            // Horizontal orientation with reverseLayout false places the products
                            // side by side in list order.
                            linearLayoutManager = new LinearLayoutManager(ActivityNewsDetails.this, LinearLayoutManager.HORIZONTAL, false);
                            recyclerNewsPruduct = new RecyclerNewsPruduct(ActivityNewsDetails.this,custumNewsProducts);
                            recyclerNews.setHasFixedSize(true);
                            recyclerNews.setLayoutManager(linearLayoutManager);
                            recyclerNews.setAdapter(recyclerNewsPruduct);
                            recyclerNews.setItemAnimator(new DefaultItemAnimator());
                            recyclerNewsPruduct.setMainBanerModels(custumNewsProducts);

                        }
                    }

                    @Override
                    public void onFailure(Call<List<CustumNewsProduct>> call, Throwable t) {

                    }
                });


        txtContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button's own label records the state. While it shows the expand label, the
                // body is collapsed, so the body is opened to wrap its content and the label
                // switches to the close text.
                if (txtContinue.getText().equals("ادامه مطلب")) {

                    idDesc.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    txtContinue.setText("بستن");
                } else {

                    // Collapsing sets a fixed height of 300 raw pixels, not density-independent
                    // units, so how much text stays visible varies with screen density.
                    idDesc.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 300));
                    txtContinue.setText("ادامه مطلب");
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured font to the inflated
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
