/*
 * Shows a scrollable list of news titles fetched from the server. On creation it loads two font
 * assets and asynchronously requests all news through the Retrofit ApiInterface. For each returned
 * item it appends one CustomAllTitleNews view to the addTitle container, setting the title text
 * and storing the item's id on the view. The back image and the system back action both close the
 * screen.
 */
package com.rensazo.sakura;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.sakura.model.allNews;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ActivityAllNews extends AppCompatActivity {

    LinearLayout.LayoutParams layoutParams;

    Typeface typefaceF;
    Typeface typefaceBRoya;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_news);

        // find id
        ImageView imgBack = findViewById(R.id.imgBack);
        // The container is final so the asynchronous callback can append to it after onCreate has
        // returned.
        final LinearLayout addTitle = findViewById(R.id.addTitle);

        // typeface
        typefaceF = Typeface.createFromAsset(getAssets(), "fonts/f.ttf");
        typefaceBRoya = Typeface.createFromAsset(getAssets(), "fonts/BRoya.ttf");

        // btn back
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Retrofit retrofit = ApiClient.getClient();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<List<allNews>> call = apiInterface.getAllNews();
        // Retrofit on Android delivers this callback on the main thread, which is why views can be
        // added directly inside onResponse.
        call.enqueue(new Callback<List<allNews>>() {
            @Override
            public void onResponse(Call<List<allNews>> call, Response<List<allNews>> response) {
                if (response.isSuccessful()) {
                    // Views are appended in the order the server returns them, so the first item
                    // in the list appears at the top.
                    for (allNews info : response.body()) {
                        final String newsTitle = info.gettitleNeaws();
                        final String idNeaws = info.getIdNeaws();

                        final CustomAllTitleNews customTitleNews = new CustomAllTitleNews(G.context);
                        customTitleNews.title.setText(newsTitle);

                        // The view keeps the news id alongside its title, so each row carries the
                        // identity of the item it shows.
                        customTitleNews.id =idNeaws;

                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        addTitle.addView(customTitleNews);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<allNews>> call, Throwable t) {

            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
