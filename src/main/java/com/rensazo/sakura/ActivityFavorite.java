/*
 * Shows the favourites of the user whose id is stored under the "em" preference, building one
 * CustomFavorite row for each item returned by GetListFavarite and adding it to a LinearLayout.
 * Each row's basket button posts the product id to ActivityShowAdd and shows the server's reply
 * text. Each row's delete button posts the row id to GEtdeleteFavorite and then restarts the
 * screen to reload the list. Back, from the key or the arrow, asks GetBasketMain for the basket
 * count, writes it into MainActivity's static txtBasketCount and finishes after a short delay;
 * onStop also finishes the screen.
 */
package com.rensazo.sakura;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.sakura.model.ListFavarite;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityFavorite extends AppCompatActivity {

    ImageView imgBack;
    /**
     * email holds the "em" preference, basket holds the last reply from the basket button, and
     * basket2 holds the last count reply from GetBasketMain.
     */
    String email, basket, basket2;
    LinearLayout linearShowFavorite;
    LinearLayout.LayoutParams layoutParams;
    String ip = G.ip();
    Typeface typeface;
    SharedPreferences perPreferences;
    String noting;

    /**
     * This field is reassigned for every item, so after the loop it points at the last row. The
     * listeners use the final locals idp and idrow instead, so each row still sends its own ids.
     */
    CustomFavorite customFavorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);


        perPreferences = PreferenceManager.getDefaultSharedPreferences(G.context);
        // When "em" is unset, the fallback is empty, so the login hint below shows and nothing is
        // asked of the server.
        email = perPreferences.getString("em", "");
        imgBack = findViewById(R.id.imgBack);
        // The font is loaded once and applied only to each row's price view.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/BRoya.ttf");

        imgBack.setOnClickListener(v -> onBackPressed());
        TextView text = findViewById(R.id.text);
        TextView nothing = findViewById(R.id.nothing);
        if (email.equals("")) {
            text.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.GONE);
            linearShowFavorite = findViewById(R.id.LinearShowFavorite);
            // The list loads asynchronously, so the screen has no rows until the reply arrives. A
            // failed request leaves it empty, because onFailure does nothing.
            Call<List<ListFavarite>> call = ApiClient.getClient().create(ApiInterface.class).GetListFavarite(email);
            call.enqueue(new Callback<List<ListFavarite>>() {
                @Override
                public void onResponse(Call<List<ListFavarite>> call, Response<List<ListFavarite>> response) {

                    if (response.isSuccessful()) {
                        List<ListFavarite> list = response.body();
                        // Rows are added in the order the server returns them, and an empty list
                        // adds none.
                        for (ListFavarite listFavarite : list) {
                            String title = listFavarite.getTitle();
                            final String price = listFavarite.getPrice();
                            final String tedad = listFavarite.getTedad();
                            final int idrow = listFavarite.getIdrow();
                            final int idp = listFavarite.getIdp();
                            String img = listFavarite.getImg();
                            // For example, an img of a.jpg is loaded from G.baseUrl followed by
                            // imgProduct/a.jpg.
                            String imgFull = G.baseUrl + "imgProduct/" + img;
                            customFavorite = new CustomFavorite(G.context);


                            customFavorite.title.setText(title);
                            customFavorite.idRow = idrow;
                            customFavorite.idp = idp;
                            customFavorite.count = tedad;
                            customFavorite.price.setTypeface(typeface);
                            // Picasso loads the image asynchronously, and fit() scales it to the
                            // ImageView's measured size.
                            Picasso.with(G.context).load(imgFull).fit().into(customFavorite.img);






                            // The count is compared as text, so only the exact string "0" disables
                            // the basket button and replaces both the price and the button label
                            // with the escaped text. Any other value shows the price.
                            if (tedad.equals("0")) {
                                customFavorite.LinearBascket.setEnabled(false);
                                customFavorite.price.setText("\u0646\u0627\u0645\u0648\u062c\u0648\u062f");
                                customFavorite.add.setText("\u0646\u0627\u0645\u0648\u062c\u0648\u062f");
                            }else {customFavorite.price.setText(price + "" );}


                            layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            linearShowFavorite.addView(customFavorite);


                            customFavorite.LinearBascket.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The dialog is cancelled right after the request is queued
                                    // below, not when the reply arrives, so it only flashes
                                    // briefly.
                                    final ProgressDialog dialog = new ProgressDialog(ActivityFavorite.this);
                                    dialog.setMessage("\u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u06cc\u062f...");
                                    dialog.show();



                                    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                                    // idp is the final local captured for this row, turned into
                                    // the String that the call takes.
                                    Call<ResponseBody> call = apiService.ActivityShowAdd(String.valueOf(idp), email);
                                    call.enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (response.isSuccessful()) {
                                                try {
                                                    basket = response.body().string();
                                                    // The server's reply is kept in basket and shown
                                                    // unchanged in the Cue message; a non-2xx reply
                                                    // shows nothing at all.
                                                    Cue.init().with(G.context).setMessage(basket).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL).setType(Type.CUSTOM)
                                                            .setDuration(Duration.LONG).setBorderWidth(30).setCornerRadius(1).setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393")).setPadding(12).setTextSize(16).show();

                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            // On a network failure only a short Toast appears.
                                            Toast.makeText(ActivityFavorite.this, "12345", Toast.LENGTH_SHORT).show();
                                        }

                                    });

                                dialog.cancel();


                                }
                            });
                            // The activity restarts itself once the delete has been answered, so
                            // the new list no longer holds the deleted favourite.
                            customFavorite.Delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                                    // Deletion sends idrow, while the basket button sends idp.
                                    Call<ResponseBody> call = apiService.GEtdeleteFavorite(String.valueOf(idrow), email);
                                    call.enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            // The restart happens on any HTTP status, errors
                                            // included, since the response is never checked. A
                                            // network failure leaves the screen unchanged.
                                            Intent intent = new Intent(G.context, ActivityFavorite.class);
                                            intent.putExtra("email", email);
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                                        }
                                    });
                                }
                            });
                        }
                    }
                    call.cancel();
                }
                @Override
                public void onFailure(Call<List<ListFavarite>> call, Throwable t) {
                 }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Whenever another screen covers this one or the app goes to the background, the stored
        // basket reply is cleared and the activity finishes, so it is not kept on the back stack.
        basket = "";
        finish();
    }

    @Override
    public void onBackPressed() {
        // This replaces the default back handling, which is never called, and leaves finishing to
        // the timer below.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        retrofit2.Call<ResponseBody> basketCall = apiInterface.GetBasketMain(email);
        basketCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        basket2 = response.body().string();
                        // A reply of "not exist" leaves the badge as it was; any other reply text
                        // is written into it as the count.
                        if (basket2.equals("not exist")) {
                        } else {
                            // txtBasketCount is a static field of MainActivity, so it is updated
                            // from here directly; Retrofit on Android delivers this callback on
                            // the main thread.
                            MainActivity.txtBasketCount.setText(basket2);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {

            }
        });

        // Finishes 700 ms after back is pressed, whether or not the count reply has arrived. The
        // 1000 ms interval is longer than the total and onTick is empty, so only onFinish has an
        // effect.
        new CountDownTimer(700, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                finish();
            }
        }.start();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // As in ActivityEditAddress, the Calligraphy wrapper applies its configured fonts to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
