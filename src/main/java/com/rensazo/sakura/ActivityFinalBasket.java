/*
 * Shows the signed-in user's basket as a list of rows fetched from the server and adds each row's
 * final price into a running total. It then sends the pay button to either an address-entry screen
 * or an address-display screen, depending on the server's reply. The email read from default
 * preferences is the key for every server call. onCreate enqueues the basket fetch, builds one row
 * per entry in the callback, and wires the pay and back buttons. Each row's minus, plus and delete
 * controls open a separate waiting screen and finish this one. Back asks the server for the basket
 * count, updates the badge that the stored backFinal flag selects, and then finishes.
 */
package com.rensazo.sakura;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.sakura.model.InformationBasket;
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
import retrofit2.HttpException;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityFinalBasket extends AppCompatActivity {
    /**
     * Static, so the pay handler inside the anonymous listener can read it. Its text doubles as
     * the emptiness test: a label reading "0" is treated as an empty basket.
     */
    static TextView txtTotalPrice;
    LinearLayout linearCustomBasket;
    LinearLayout linearPay;

    ImageView imgBack;
    public ActivityFinalBasket activity;
    Typeface typeface;
    Call<List<InformationBasket>> basketCall;
    LinearLayout.LayoutParams layoutParams;
    SharedPreferences.Editor editor;
    SharedPreferences perPreferences;

    String picUrl;
    String pic;
    String title;
    String Finalprice;
    String price;
    String idBasket;
    String idp;
    String email;
    String backFinal;
    String backResponse;
    /**
     * Running sum of every row's final price. The basket callback fills it and the pay step passes
     * it on. It starts at zero, so an empty or failed fetch leaves 0.
     */
    long TotalPrice = 0;
    int price2 = 0;
    String ip = G.ip();
    int tedad = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_basket);

        perPreferences = PreferenceManager.getDefaultSharedPreferences(G.context);
        editor = perPreferences.edit();

        // Clears any stored "isTakhfif" value each time the screen is created. commit writes
        // synchronously, so the cleared value is in place before the screen goes on.
        editor.putString("isTakhfif", null);
        editor.commit();

        // The stored email keys every request below; when nothing is stored, the default text is
        // used instead. backFinal is read once here and later picks which badge onBackPressed
        // updates.
        email = perPreferences.getString("em", "ورود/ثبت نام");
        backFinal = perPreferences.getString("backFinal", null);

        linearCustomBasket = findViewById(R.id.linearCustomBasket);
        linearPay = findViewById(R.id.linearPay);
        txtTotalPrice = findViewById(R.id.txtTotalPrice);
        imgBack = findViewById(R.id.imgBack);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/BRoya.ttf");
        txtTotalPrice.setTypeface(typeface);

        // With an empty email only a sign-in prompt is shown and nothing is fetched, so the total
        // label keeps its layout value and TotalPrice stays 0.
        if (email.equals("")) {
            Cue.init()
                    .with(G.context)
                    .setMessage("ابتدا وارد حساب کاربری خود شوید !")
                    .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                    .setType(Type.CUSTOM)
                    .setDuration(Duration.LONG)
                    .setBorderWidth(30)
                    .setCornerRadius(1)
                    .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                    .setPadding(12)
                    .setTextSize(16)
                    .show();

        } else {
            // Retrofit runs this request off the main thread and, on Android, delivers onResponse
            // and onFailure back on the main thread, so the callbacks can touch views directly.
            basketCall = ApiClient.getClient().create(ApiInterface.class).BasketInformayion(email);
            basketCall.enqueue(new Callback<List<InformationBasket>>() {
                @Override
                public void onResponse(Call<List<InformationBasket>> call, Response<List<InformationBasket>> response) {
                    if (response.isSuccessful()) {
                        // Each basket entry becomes one row. Its values are copied into activity
                        // fields rather than locals, so after the loop these fields hold the last
                        // entry's values, and that idBasket is the one the pay step forwards.
                        for (InformationBasket basket : response.body()) {

                            // Count and final price arrive as strings and are parsed with
                            // Integer.parseInt; a non-numeric value throws NumberFormatException
                            // inside the callback.
                            tedad = Integer.parseInt(basket.getCount());
                            title = basket.getTitle();
                            Finalprice = basket.getFinalprice();
                            idp = basket.getIdp();
                            price = basket.getPrice();
                            pic = basket.getImg();
                            picUrl = G.baseUrl + "imgProduct/" + pic;
                            idBasket = basket.getIdbasket();

                            // Example: entries with final prices 12000 and 8000 take TotalPrice
                            // from 0 to 12000 and then to 20000. The label below is rewritten on
                            // each pass, so it ends showing the full sum.
                            TotalPrice = TotalPrice + Integer.parseInt(Finalprice);


                            //final price
                            txtTotalPrice.setText("" + TotalPrice);

                            // Rows are inflated with the application context. The title, prices
                            // and count are shown, and idBasket and email are set so the row's
                            // buttons can pass them to the waiting screens.
                            CustomFinalBasket customBasket = new CustomFinalBasket(G.context);


                            // The title may carry HTML markup, which Html.fromHtml renders as
                            // styled text instead of showing the tags.
                            customBasket.titleBasket.setText(Html.fromHtml(title));

                            customBasket.finalBasket.setTypeface(typeface);
                            customBasket.totalBasket.setTypeface(typeface);
                            customBasket.countBasket.setTypeface(typeface);


                            customBasket.totalBasket.setText("" + price);
                            customBasket.finalBasket.setText("" + Finalprice);

                            customBasket.idBasket = idBasket;
                            customBasket.email = email;

                            customBasket.countBasket.setText("" + tedad);

                            // Picasso loads the image asynchronously; fit() waits for the
                            // ImageView to be measured and scales the image to that size.
                            Picasso.with(G.context).load(picUrl).fit().into(customBasket.imgBasket);

                            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            linearCustomBasket.addView(customBasket);

                        }
                    }
                    basketCall.cancel();
                }

                // A network failure shows a retry prompt and leaves the list empty, with
                // TotalPrice at 0.
                @Override
                public void onFailure(Call<List<InformationBasket>> call, Throwable t) {
                    Cue.init()
                            .with(G.context)
                            .setMessage("دوباره تلاش کنید")
                            .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                            .setType(Type.CUSTOM)
                            .setDuration(Duration.LONG)
                            .setBorderWidth(30)
                            .setCornerRadius(1)
                            .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                            .setPadding(12)
                            .setTextSize(16)
                            .show();
                }
            });

            typeface = Typeface.createFromAsset(getAssets(), "fonts/BRoya.ttf");
        }


        // Pay goes ahead only with a non-empty email and a total label other than "0". It then
        // asks the server whether the user already has an address.
        linearPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (email.equals("")) {
                    Cue.init()
                            .with(G.context)
                            .setMessage("ابتدا باید وارد حساب کاربری خود شوید !")
                            .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                            .setType(Type.CUSTOM)
                            .setDuration(Duration.LONG)
                            .setBorderWidth(30)
                            .setCornerRadius(1)
                            .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                            .setPadding(12)
                            .setTextSize(16)
                            .show();

                } else {

                    if (txtTotalPrice.getText().equals("0")) {
                        Cue.init()
                                .with(G.context)
                                .setMessage("سبد خرید شما خالی است !")
                                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                                .setType(Type.CUSTOM)
                                .setDuration(Duration.LONG)
                                .setBorderWidth(30)
                                .setCornerRadius(1)
                                .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                .setPadding(12)
                                .setTextSize(16)
                                .show();

                    } else {

                        // The progress dialog is shown while the address check runs. Every path
                        // through the callback cancels it before moving on.
                        final ProgressDialog dialog = new ProgressDialog(ActivityFinalBasket.this);
                        dialog.setMessage("لطفا منتظر بمانید...");
                        dialog.show();

                        // The reply body is read as plain text. The exact text "no" means the user
                        // has no address on file.
                        Call<ResponseBody> haweAddres = ApiClient.getClient().create(ApiInterface.class).getHaweAddres(email);
                        haweAddres.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    try {
                                        String haweAdres = response.body().string();
                                        // A "no" reply opens address entry with the email, the
                                        // last row's basket id and the total, and this screen
                                        // finishes. Any other reply opens the address display and
                                        // leaves this screen in the back stack.
                                        if (haweAdres.equals("no")) {

                                            dialog.cancel();

                                            Intent intent = new Intent(G.context, ActivityInsertAddress.class);
                                            intent.putExtra("idu", email);
                                            intent.putExtra("idBasket", idBasket);
                                            // The total goes on as a long extra and, for the
                                            // show-address step that follows, in preferences.
                                            intent.putExtra("TotalPrice", TotalPrice);
                                            // The total is committed synchronously, so it is
                                            // stored before the next screen starts and reads it.
                                            editor.putLong("TotalPrice", TotalPrice);
                                            editor.commit();
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            dialog.cancel();

                                            Intent intent = new Intent(G.context, ActivityShowAddress.class);
                                            intent.putExtra("email", email);
                                            editor.putLong("TotalPrice", TotalPrice);
                                            editor.commit();
                                            startActivity(intent);
                                        }


                                    } catch (IOException e) {
                                        // An unreadable body and a non-2xx status both go through
                                        // onFailure, so the dialog is closed on every error path.
                                        e.printStackTrace();
                                        onFailure(call, e);
                                    }

                                } else {
                                    onFailure(call, new HttpException(response));
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // The dialog is dismissed before G.tryAgain() so it does not stay
                                // on screen after a failure.
                                dialog.cancel();
                                G.tryAgain();
                            }
                        });

                    }


                }
            }
        });


        // The back arrow goes through the same server round trip as the system back key, not a
        // plain finish.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back first asks the server for the current basket count and closes the screen once that
        // reply arrives; if the call fails, it closes with the badge left as it was.
        Call<ResponseBody> responseBodyCall = ApiClient.getClient().create(ApiInterface.class).GetBasketMain(email);

        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        backResponse = response.body().string();
                        // A "not exist" reply hides the ActivityShow badge. Any other reply is
                        // taken as the count text. backFinal "1" sets and shows the ActivityShow
                        // badge; "2" only sets MainActivity's badge text. With any other backFinal
                        // value, neither branch calls finish.
                        if (backResponse.equals("not exist")) {
                            // The badge fields are static views owned by other screens. They are
                            // null-checked because those screens may not have set them.
                            if (ActivityShow.txtBasketCount != null) {
                                ActivityShow.txtBasketCount.setVisibility(View.GONE);
                            }
                            finish();
                        } else {
                            if (backFinal.equals("1")) {
                                if (ActivityShow.txtBasketCount != null) {
                                    ActivityShow.txtBasketCount.setText(backResponse);
                                    ActivityShow.txtBasketCount.setVisibility(View.VISIBLE);
                                }
                                finish();


                            } else if (backFinal.equals("2")) {

                                if (MainActivity.txtBasketCount != null) {
                                    MainActivity.txtBasketCount.setText(backResponse);
                                }
                                finish();

                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read failure or HTTP error goes to onFailure, which finishes without
                        // touching any badge.
                        onFailure(call, e);
                    }
                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                finish();
            }
        });
    }


    /**
     * One basket row, inflated from its own layout. It is a non-static inner class so its click
     * handlers can call the activity's finish(). idBasket and email start empty and must be set by
     * the caller before any button is pressed, or empty values are sent.
     */
    public class CustomFinalBasket extends LinearLayout {


        public TextView titleBasket;
        public ImageView imgBasket;
        public TextView countBasket;
        public TextView totalBasket;
        public TextView finalBasket;
        public TextView deleteBasket;
        public ImageView imgMin;
        public ImageView imgMax;
        public String idBasket = "";
        public String email = "";
        int count2=0;
        String ip = G.ip();

        /**
         * All three constructors call init, so a row built in code or from XML gets the same
         * children and listeners.
         */
        public CustomFinalBasket(Context context) {
            super(context);
            init(context);
        }

        public CustomFinalBasket(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init(context);
        }

        public CustomFinalBasket(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        private void init(Context context) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With attachToRoot true, the layout's children are added to this LinearLayout itself,
            // and the returned view is this row.
            View view = mInflater.inflate(R.layout.custom_final_basket, this, true);

            titleBasket = view.findViewById(R.id.titleCustomFinalBasket);
            imgBasket = view.findViewById(R.id.imgCustomFinalBasket);
            countBasket = view.findViewById(R.id.countCustomFinalBasket);
            totalBasket = view.findViewById(R.id.totalCustomFinalBasket);
            finalBasket = view.findViewById(R.id.finalCustomFinalBasket);
            deleteBasket = view.findViewById(R.id.deleteCustomFinalBasket);
            imgMin = view.findViewById(R.id.imgMin);
            imgMax = view.findViewById(R.id.imgMax);


            // Delete opens the delete waiting screen with this row's id and email.
            // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through a non-activity
            // context. finish() then closes the basket screen.
            deleteBasket.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(G.context,ActivityWaitDeleteBasket.class);
                    intent.putExtra("id",idBasket);
                    intent.putExtra("email",email);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    G.context.startActivity(intent);
                    finish();
                }
            });

            imgMin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                   // At a count of "1", minus disables itself instead of going lower, and it stays
                   // disabled for the life of this row. Any other count opens the decrease waiting
                   // screen and closes this one.
                   if(countBasket.getText().equals("1")){
                       imgMin.setEnabled(false);
                       imgMin.setClickable(false);

                   }
                   else {

                       Intent intent=new Intent(G.context,ActivityWaitMinCountBasket.class);
                       intent.putExtra("id",idBasket);
                       intent.putExtra("email",email);
                       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       G.context.startActivity(intent);
                       finish();
                   }
                }
            });

            // Plus opens the increase waiting screen with the row's id and email, then closes the
            // basket screen. The same new-task flag is needed for the non-activity context.
            imgMax.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent intent=new Intent(G.context,ActivityWaitMaxCountBasket.class);
                        intent.putExtra("id",idBasket);
                        intent.putExtra("email",email);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        G.context.startActivity(intent);
                        finish();


                }
            });


        }
    }

    /**
     * Wrapping the base context with CalligraphyContextWrapper lets the Calligraphy library apply
     * its configured fonts to the views this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
