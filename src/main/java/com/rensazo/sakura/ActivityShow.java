/*
 * Shows one product's detail screen. The product id is read from the default shared preferences
 * under "idShow" and the user's address under "em", and onCreate then starts several independent
 * Retrofit requests whose callbacks fill the views as replies arrive. The product-info reply fills
 * the title, description, rating and price rows, plus the string fields that the share, rating,
 * basket and technical-details handlers read later, so a tap before that reply arrives sees empty
 * strings. Favorite state, the basket badge, a comments prefetch and the image slider each have
 * their own request, and the slider request starts after a short timer delay. Sign-in is judged by
 * comparing MainActivity's static txtSing label with the signed-out label text. Back navigation
 * refreshes MainActivity's basket badge and closes the screen after about 400 ms, and onStop
 * clears the shared static strings.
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
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.rensazo.sakura.model.GetPrudacyInfoActivityShow;
import com.rensazo.sakura.model.ShowSlid;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the slider click and page-change callbacks, which are all left empty at the end of
 * the class.
 */
public class ActivityShow extends AppCompatActivity implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener  {
    TextView  add,rateValue,txtComment,txtPropertise,rateCount;
    public TextView txtTitle,txtTitle2,txtIntro,txtVal,txtAttr,txtBrand,txtMore,textPrice,textPrePrice,
            txtHour,txtMin,txtSec;
    /**
     * Static so code outside this instance can reach the badge, and reassigned on every onCreate,
     * so it points at the most recently created screen's view. It is hidden when the first basket
     * reply says "not exist" and shown again by the refresh that follows an add.
     */
    public static TextView txtBasketCount;
    public static Handler handler;
    public ImageView imgFavorite,imgFavoriteis;
    Typeface fontRoyal;
    /**
     * timer, info and data are shared static strings that onStop resets to empty. In this class
     * only data is written, by the technical-details reply, just before it is passed to
     * ActivityPropertise.
     */
    public static String timer ="" ;
    ArrayList<String> names;
    Call<ResponseBody> callorginal;
    public static String info ="" ;
    public static String data="";
    /**
     * Holds the raw add-to-basket reply, which is shown word for word as the toast message.
     */
    public static String basket="";
    public LinearLayout btnFani,btnComment;
    ImageView imgBack,wsearch,wbasket,wback;
    ArrayList<String> urlPics;
    /**
     * respons keeps the comments body from the prefetch or the comments button, and the rating
     * area passes it on; it stays null until one of those replies succeeds. favorite,
     * favoriteCHeke and dislikefavorite hold the raw favorite replies, and basket2 holds the
     * latest basket count text.
     */
    String respons,favorite="",email,basket2,favoriteCHeke="",dislikefavorite="";
    LinearLayout  LinPrice,Layoutrating,LinPrePrice,LinearAddToBasket,LinearSimilar,LinearFinalBasket;
    RatingBar rating;
    LinearLayout.LayoutParams layoutParams;
    public SharedPreferences perPreferences4;
    AppBarLayout appBarLayout;
    SliderLayout slidershow;
    public String ip;
    public boolean Test=false;
    /**
     * Price text shown in the basket sheet, copied again each time the sheet opens.
     */
    String basketPrice;
SharedPreferences perPreferences;
/**
 * Editor of the same default preferences file; here it only sets the "backFinal" flag.
 */
SharedPreferences.Editor ed;

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the statics here means a screen that reads them later sees empty strings rather
        // than this product's values.
        data="";
        timer="";
        info="";
    }
    @Override
    public void onBackPressed() {
        // Asks for the basket count so MainActivity's badge matches any adds made on this screen.
        // The reply may arrive after this activity has finished, and its handler writes only
        // basket2 and MainActivity's badge.
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).GetBasketMain(email);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        basket2 = response.body().string();
                        // The server answers the literal "not exist" when there is no basket; in
                        // that case, or when MainActivity has not built its layout, MainActivity's
                        // counter is left as it was.
                        if (!basket2.equals("not exist") && MainActivity.txtBasketCount != null) {
                        MainActivity.txtBasketCount.setText(basket2);

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
        // Used only as a one-shot delay: onTick is empty, so about 400 ms after the back press
        // finish() runs, whether or not the basket reply has arrived. super.onBackPressed is never
        // called, so closing the screen depends on this timer.
        CountDownTimer cd = new CountDownTimer(400, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                finish();
            }
        }.start();
    }

    public int pointLength = 0;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the font library apply its fonts to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Filled by the product-info reply and read by the share, basket-sheet, comments and
     * technical-details handlers. Until that reply arrives they are empty strings; for example, a
     * share tapped early sends an empty subject.
     */
    String title="",count="",attr="",price="",Preprice="",intro="",val="",brand="";
    public  int hourTimer,minTimer,secTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        LinearAddToBasket =findViewById(R.id.LinearAddBasket);
        Layoutrating =findViewById(R.id.Layoutrating);
        // The font asset is loaded once here and set on the description, the two price labels and
        // the sheet price.
        fontRoyal = Typeface.createFromAsset(getAssets(), "fonts/BRoya.ttf");
        ip=G.ip();
        LinearFinalBasket=findViewById(R.id.LinearFinalBasket);
        LinPrice=findViewById(R.id.LinPrice);
        LinPrePrice=findViewById(R.id.LinPrePrice) ;
        imgBack=findViewById(R.id.imgBack);
        appBarLayout=findViewById(R.id.app_bar_layout);
        txtBasketCount=findViewById(R.id.txtBasketCount) ;
        rateCount=findViewById(R.id.rateCount) ;
        rateValue=findViewById(R.id.rateText) ;
        rating =findViewById(R.id.rate) ;
        textPrice=findViewById(R.id.textPrice) ;
        textPrePrice=findViewById(R.id.txtPreprice) ;txtComment=findViewById(R.id.txtComment);
        txtPropertise=findViewById(R.id.txtPropertise) ;
        txtTitle=findViewById(R.id.txtTitle);
        txtTitle2=findViewById(R.id.txtTitle2);
        txtIntro=findViewById(R.id.txtDescription) ;
        txtVal=findViewById(R.id.txtVal) ;
        add=findViewById(R.id.add) ;
        txtAttr=findViewById(R.id.txtAttr) ;
        txtBrand=findViewById(R.id.txtBrand) ;
        txtMore=findViewById(R.id.txtMore) ;
        btnFani=findViewById(R.id.btnFani) ;
        btnComment=findViewById(R.id.btnComment) ;

        ImageView share = findViewById(R.id.share);


        perPreferences4 = PreferenceManager.getDefaultSharedPreferences(G.context);
        // id may be null when "idShow" was never stored, and it is passed unchanged to every
        // request below. Both preference handles point at the same default file.
        String id = perPreferences4.getString("idShow", null);
        perPreferences =PreferenceManager.getDefaultSharedPreferences(G.context);
        ed=perPreferences.edit();
        // When "em" is absent, the address defaults to the same text as the signed-out label, not
        // to an empty string.
        email=perPreferences.getString("em","ورود/ثبت نام");
        imgFavorite =findViewById(R.id.favorite);
        imgFavoriteis =findViewById(R.id.favoriteis);

// Favorite state is requested only when MainActivity's label exists and shows a signed-in user,
// and a signed-out user gets the empty heart. With no label at all, the try-again toast is shown
// and both hearts keep their layout visibility.
if(MainActivity.txtSing!=null) {
    if (MainActivity.txtSing.getText().equals("ورود/ثبت نام")) {
        imgFavoriteis.setVisibility(View.GONE);
        imgFavorite.setVisibility(View.VISIBLE);
    } else {
        // callorginal is a field, so the reply handler can call cancel on the same call object
        // once the reply has been handled.
        callorginal = ApiClient.getClient().create(ApiInterface.class).ChekeFavarite(id, email);
        callorginal.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        favoriteCHeke = response.body().string();
                        // Only the exact replies "is" and "isnt" change the hearts; any other text
                        // leaves both as the layout set them.
                        if (favoriteCHeke.equals("is")) {
                            imgFavorite.setVisibility(View.GONE);
                            imgFavoriteis.setVisibility(View.VISIBLE);
                        } else if (favoriteCHeke.equals("isnt")) {
                            imgFavoriteis.setVisibility(View.GONE);
                            imgFavorite.setVisibility(View.VISIBLE);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                callorginal.cancel();
            }

            // A failed check is ignored, and the hearts stay as the layout set them.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
        else {
    com.fxn.cue.Cue.init().with(G.context)
            .setMessage("دوباره تلاش کنید")
            .setGravity(Gravity.CENTER)
            .setType(Type.CUSTOM)
            .setDuration(Duration.LONG)
            .setBorderWidth(30)
            .setCornerRadius(1)
            .setCustomFontColor(Color.parseColor("#e84393"),  Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
            .setPadding(12)
            .setTextSize(16)
            .show();
}
        txtIntro.setTypeface(fontRoyal);

        txtTitle2.setTypeface(fontRoyal);
        textPrice.setTypeface(fontRoyal);
        textPrePrice.setTypeface(fontRoyal);
        // The badge request is skipped only for an empty address. On "not exist" the badge is
        // hidden; otherwise it shows the reply text, e.g. "3".
        if(!email.equals("")) {
            Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).GetBasketMain(email);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            basket2 = response.body().string();
                            if (basket2.equals("not exist")) {
                                txtBasketCount.setVisibility(View.GONE);

                            } else {
                                txtBasketCount.setText(basket2);


                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }

    //*************GetPrudacyInfoActivityShow****
        Call<List<GetPrudacyInfoActivityShow>> call =ApiClient.getClient().create(ApiInterface.class).GetInfoShow(id);
        // Product info arrives as a list, and every element overwrites the same fields and views,
        // so with several elements the last one decides what is shown.
        call.enqueue(new Callback<List<GetPrudacyInfoActivityShow>>() {
            @Override
            public void onResponse(Call<List<GetPrudacyInfoActivityShow>> call, Response<List<GetPrudacyInfoActivityShow>> response) {
                if(response.isSuccessful()){
                    for(GetPrudacyInfoActivityShow model1:response.body()){

                        title=model1.getTitle();
                        count=model1.getTedad();
                        attr=model1.getAttr();
                        price=String.valueOf(model1.getPrice());

                        Preprice=String.valueOf(model1.getPrePrice());
                        intro=model1.getIntro();
                        val=model1.getVal();
                        brand=model1.getBrand();
                        // Title and description are parsed as HTML, while attribute, value and
                        // brand are set as plain text.
                        txtTitle.setText(Html.fromHtml(title));

                        txtIntro.setText(Html.fromHtml(intro));
                        txtAttr.setText(attr);
                        txtVal.setText(val);
                        rateValue.setText(model1.getRate());
                        rateCount.setText(model1.getCount());
                        rating.setRating(Float.valueOf(model1.getRate()));
                        txtBrand.setText(brand);
                        textPrePrice.setText("Preprice تومان");
                        // The stock count is checked first. A count of "0" means out of stock: the
                        // add-to-basket area is disabled, the price and add labels get the
                        // out-of-stock text, the price text is cleared and the old-price row is
                        // hidden.
                        if(count.equals("0")){
                            LinearAddToBasket.setEnabled(false);
                            txtTitle2.setText("ناموجود");
                            add.setText("ناموجود");

                            textPrice.setText("");
                            LinPrePrice.setVisibility(View.INVISIBLE);
                        }
                        else if (price.equals("0")){
                            LinPrePrice.setVisibility(View.INVISIBLE);
                            txtTitle2.setText(Preprice);
                        }
                        else
                        {

                            // With both prices known, price fills the main label and Preprice is
                            // shown as the old price with the currency word appended. For example,
                            // price "120000" and Preprice "150000" show 120000, with 150000 plus
                            // the suffix beside it.
                            txtTitle2.setText(price);

                            textPrePrice.setText(Preprice+" تومان");

                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<List<GetPrudacyInfoActivityShow>> call, Throwable t) {

                // On failure a try-again toast appears, and the views keep whatever the layout
                // gave them.
                com.fxn.cue.Cue.init().with(G.context)
                        .setMessage("دوباره تلاش کنید")
                        .setGravity(Gravity.CENTER)
                        .setType(Type.CUSTOM)
                        .setDuration(Duration.LONG)
                        .setBorderWidth(30)
                        .setCornerRadius(1)
                        .setCustomFontColor(Color.parseColor("#e84393"),  Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                        .setPadding(12)
                        .setTextSize(16)
                        .show();
            }
        });


//**share**
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share icon is hidden for 400 ms so it can't be tapped again while the
                // chooser opens; the posted runnable then shows it again.
                share.setVisibility(View.INVISIBLE);

                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        share.setVisibility(View.VISIBLE);
                    }
                };
                handler.postDelayed(r, 400);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // Subject and text carry the title from the info reply, so both are empty if that
                // reply has not arrived; the text adds a download note after the title.
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, title+"\n در صورت نداشتن برنامه میتوانید با انتخاب مرورگر آن را دانلود کنید \n" +
                        "https://download.example/app/shop.apk");
                startActivity(Intent.createChooser(sharingIntent, "اشتراک محصول در شبکه های اجتماعی"));


            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the on-screen back icon through the same basket refresh and delayed finish
                // as the system back key.
                onBackPressed();
            }
        });
//****فاینال سبد*****
        LinearFinalBasket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes the flag synchronously, so it is stored before ActivityWaitBasket
                // is started.
                ed.putString("backFinal","1");
                ed.commit();

                Intent intent = new Intent(G.context,ActivityWaitBasket.class);
                startActivity(intent);
            }
        });

//*********ستاره******
Layoutrating.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Only signed-in users may open the comment screen from the rating area; with no home
        // label to tell, the user is asked to sign in.
        if (MainActivity.txtSing == null || MainActivity.txtSing.getText().equals("ورود/ثبت نام")) {
            com.fxn.cue.Cue.init().with(G.context)
                    .setMessage("لطفا وارد حساب کاربری خود شوید")
                    .setGravity(Gravity.CENTER)
                    .setType(Type.CUSTOM)
                    .setDuration(Duration.LONG)
                    .setBorderWidth(30)
                    .setCornerRadius(1)
                    .setCustomFontColor(Color.parseColor("#e84393"),  Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                    .setPadding(12)
                    .setTextSize(16)
                    .show();
        } else {


            // respons is the prefetched comments body, or null if the prefetch has not succeeded
            // yet. Unlike the comments button, no new request is made here.
            Intent intent = new Intent(G.context, ActivityComment.class);
            intent.putExtra("id", id);
            intent.putExtra("data", respons);
            startActivity(intent);
        }

    }
});

//***url image***
        urlPics=new ArrayList<>();

        //***ادامه مطلب***

        txtMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle state lives in the link's own text. The expand label grows the
                // description to its full height and switches the link to the close label; any
                // other text collapses the description to 400 raw pixels, not dp. Each new
                // LayoutParams replaces any margins or weight the layout gave the description.
                if (txtMore.getText().equals("ادامه مطلب")){
                txtIntro.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                txtMore.setText("بستن");

                }
                else{
                txtIntro.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,400));
                    txtMore.setText("ادامه مطلب");
               }
            }
        });
        //**********فنی******
        btnFani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays on screen until the technical-details reply, or a failure,
                // closes it.
                final ProgressDialog progressDialog = new ProgressDialog(ActivityShow.this);
                progressDialog.setMessage("لطفا منتظر بمانید...");
                progressDialog.show();
               // Fetches the technical details only when asked; a failed request closes the
               // dialog and asks to try again.
               Call<ResponseBody> call2 = ApiClient.getClient().create(ApiInterface.class).getfani(id);
                call2.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {

                            try {
                                // Stored in the static data field, which onStop clears later, and
                                // also passed to ActivityPropertise along with the current title.
                                data=response.body().string();
                                progressDialog.cancel();
                                Intent intent = new Intent(G.context, ActivityPropertise.class);
                                intent.putExtra("title",title);
                                intent.putExtra("data",data);

                                startActivity(intent);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Read errors and non-success HTTP codes both go through
                                // onFailure, so every failure path closes the dialog and shows the
                                // same retry prompt.
                                onFailure(call, e);
                            }

                        } else {
                            onFailure(call, new HttpException(response));
                        }

                    }

                    @Override

                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.cancel();
                        G.tryAgain();

                    }
                });

            }
        });


        //**********comments prefetch, used by the rating button**********
        Call<ResponseBody> call3 = ApiClient.getClient().create(ApiInterface.class).getComment(id);
        // The prefetch fills respons in the background, so the rating area can open comments
        // without a request of its own. A failure is ignored and leaves respons as it was.
        call3.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    try {
                        respons = response.body().string();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
        //*******نظرات******
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog progressDialog = new ProgressDialog(ActivityShow.this);
                progressDialog.setMessage("لطفا منتظر بمانید...");
                progressDialog.show();
                // The comments button always fetches again, overwriting the prefetched respons,
                // and opens ActivityComment only after the body has been read.
                Call<ResponseBody> call3 = ApiClient.getClient().create(ApiInterface.class).getComment(id);
                call3.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {

                            try {
                                respons = response.body().string();
                                progressDialog.cancel();
                                Intent intent = new Intent(G.context, ActivityComment.class);
                                intent.putExtra("id",id);
                                intent.putExtra("data",respons);

                                startActivity(intent);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // As in the technical-details handler, read errors and HTTP errors
                                // both end in onFailure, which closes the dialog and asks to try
                                // again.
                                onFailure(call, e);
                            }


                        } else {
                            onFailure(call, new HttpException(response));
                        }

                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.cancel();
                        G.tryAgain();
                    }
                });


            }
        });

        //***نمایش اسلاید***

        CountDownTimer cd = new CountDownTimer(40,1000) {

            public void onTick(long millisUntilFinished) {
            }

            // This timer only delays the slide request by about 40 ms after onCreate; onTick does
            // nothing.
            public void onFinish() {

                Call<List<ShowSlid>> call2 = ApiClient.getClient().create(ApiInterface.class).ActivityShowSlide(id);
                call2.enqueue(new Callback<List<ShowSlid>>() {
                    @Override
                    public void onResponse(Call<List<ShowSlid>> call, Response<List<ShowSlid>> response) {
                        if (response.isSuccessful()) {

                            for (ShowSlid model:response.body()){

                                String pic=model.getPic();
                                // Each image URL is the shared base URL plus "imgProduct/" plus
                                // the file name; for example, pic "p1.jpg" gives base +
                                // "imgProduct/p1.jpg". The URL is kept in urlPics and added as a
                                // new slide, so slides appear in reply order.
                                String picUrl=G.baseUrl+"imgProduct/"+pic;
                                urlPics.add(picUrl);
                                // Looked up inside the loop, so slidershow stays null when the
                                // reply list is empty.
                                slidershow = findViewById(R.id.sliderShow);

                                TextSliderView textSliderView = new TextSliderView(ActivityShow.this);
                                textSliderView
                                        .image(picUrl)
                                        .setScaleType(BaseSliderView.ScaleType.Fit);

                                // Each slide gets its own empty bundle before it is added to the
                                // slider.
                                textSliderView.bundle(new Bundle());
                                slidershow.addSlider(textSliderView);
                            }

                        }

                    }

                    @Override

                    public void onFailure(Call<List<ShowSlid>> call, Throwable t) {

                        // A failed slide request shows the try-again toast and adds no slides.
                        com.fxn.cue.Cue.init().with(G.context)
                                .setMessage(" دوباره تلاش کنید")
                                .setGravity(Gravity.CENTER)
                                .setType(Type.CUSTOM)
                                .setDuration(Duration.LONG)
                                .setBorderWidth(30)
                                .setCornerRadius(1)
                                .setCustomFontColor(Color.parseColor("#e84393"),  Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                .setPadding(12)
                                .setTextSize(16)
                                .show();
                    }
                });

            }
        }.start();

        LinearAddToBasket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-to-basket sheet opens only for a non-empty address with MainActivity's
                // label present and not showing the signed-out text; otherwise a sign-in toast is
                // shown. This area was disabled by the info reply when the stock count is "0".
                if (!email.isEmpty() && MainActivity.txtSing != null && !MainActivity.txtSing.getText().equals("ورود/ثبت نام")) {

                final BottomSheetDialog dialog = new BottomSheetDialog(ActivityShow.this);
                View bottomSheet =
                        getLayoutInflater().inflate(R.layout.dialog, null);
                TextView title2 = bottomSheet.findViewById(R.id.txtproductTitle);
                TextView val2 = bottomSheet.findViewById(R.id.txtProductcolor);
                TextView attr2 = bottomSheet.findViewById(R.id.txtAttr);
                TextView price = bottomSheet.findViewById(R.id.txtProductprice);
                Button btnAdd = bottomSheet.findViewById(R.id.btnAddBasket);
                title2.setText(title);
                val2.setText(val);
                attr2.setText(attr);
                price.setTypeface(fontRoyal);
                // The sheet shows Preprice when price is "0" and price otherwise, matching the
                // main price label. ActivityShow.this is needed because the local TextView named
                // price shadows the field.
                if (ActivityShow.this.price.equals("0"))
                {
                    price.setText(ActivityShow.this.Preprice);
                    basketPrice = price.getText().toString();
                }
                else
                {
                    price.setText(ActivityShow.this.price);
                    basketPrice = price.getText().toString();
                }

                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The server's reply text is shown as-is in a toast; a failed request
                        // shows nothing.
                        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).ActivityShowAdd(id, email);
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    try {
                                        basket = response.body().string();

                                        com.fxn.cue.Cue.init().with(G.context)
                                                .setMessage(basket)
                                                .setGravity(Gravity.CENTER)
                                                .setType(Type.CUSTOM)
                                                .setDuration(Duration.LONG)
                                                .setBorderWidth(30)
                                                .setCornerRadius(1)
                                                .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                                .setPadding(12)
                                                .setTextSize(16)
                                                .show();

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                            }
                        });

                        // Shows the stock count field as a short toast as soon as the add button
                        // is tapped.
                        Toast.makeText(ActivityShow.this, count+",,,", Toast.LENGTH_SHORT).show();
                        // One second after the tap, the badge is refreshed and made visible, since
                        // a "not exist" reply may have hidden it earlier. This timer does not wait
                        // for the add request, so a slow add can leave the old count showing.
                        CountDownTimer cd = new CountDownTimer(1000, 1000) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).GetBasketMain(email);
                                call.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        if (response.isSuccessful()) {
                                            try {
                                                basket2 = response.body().string();
                                                if (!basket2.equals("not exist")) {
                                                   txtBasketCount.setText(basket2);
                                                   txtBasketCount.setVisibility(View.VISIBLE);


                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    }
                                });
                            }
                        }.start();
                    }


                });
                dialog.setContentView(bottomSheet);
                // The peek height is 400 dp converted to pixels, e.g. 800 px on a density-2.0
                // screen. The behavior belongs to the sheet's parent view, which exists only after
                // setContentView, so this lookup must follow it.
                BottomSheetBehavior
                        .from((View) bottomSheet.getParent()).setPeekHeight
                                ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, getResources().getDisplayMetrics()));

                dialog.show();

                } else {
                    com.fxn.cue.Cue.init().with(G.context)
                            .setMessage("لطفا وارد حساب کاربری خود شوید")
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
        // Both animations are shared by the two hearts, and their XML offset and duration are
        // replaced by 0 and 100 ms.
        Animation zoomOut = AnimationUtils.loadAnimation(getBaseContext(), R.anim.unzoom_out);
        zoomOut.setStartOffset(0);
        zoomOut.setDuration(100);

        Animation zoomIn = AnimationUtils.loadAnimation(getBaseContext(), R.anim.unzoom_in);
        zoomIn.setStartOffset(0);
        zoomIn.setDuration(100);
        imgFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap plays zoom-out at once, zoom-in after 100 ms and zoom-out again after 200
                // ms, each through a one-shot timer. This runs before the sign-in check, so taps
                // by signed-out users animate too.
                imgFavorite.startAnimation(zoomOut);
                CountDownTimer cd = new CountDownTimer(100,1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {

                        imgFavorite.startAnimation(zoomIn);
                    }
                }.start();

                CountDownTimer cd2 = new CountDownTimer(200,1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {

                        imgFavorite.startAnimation(zoomOut);
                    }
                }.start();


                // Signed out, or with no label, a toast asks the user to sign in and nothing is
                // sent.
                if (MainActivity.txtSing == null || MainActivity.txtSing.getText().equals("ورود/ثبت نام")) {
                    com.fxn.cue.Cue.init().with(G.context)
                            .setMessage("وارد حساب کاربری خود شوید!")
                            .setGravity(Gravity.CENTER)
                            .setType(Type.CUSTOM)
                            .setDuration(Duration.LONG)
                            .setBorderWidth(30)
                            .setCornerRadius(1)
                            .setCustomFontColor(Color.parseColor("#e84393"),  Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                            .setPadding(12)
                            .setTextSize(16)
                            .show();

                } else {
                        // Only the reply "done" swaps to the filled heart; other replies and
                        // failures leave the empty heart showing.
                        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).AddFavarite(id, email);
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    try {
                                        favorite = response.body().string();
                                        if (favorite.equals("done")) {
                                            imgFavoriteis.setVisibility(View.VISIBLE);
                                            imgFavorite.setVisibility(View.GONE);

                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                            }
                        });

                }
            }
        });
        imgFavoriteis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 0, 100 and 200 ms animation sequence as the empty heart.
                imgFavoriteis.startAnimation(zoomOut);
                CountDownTimer cd = new CountDownTimer(100,1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {

                        imgFavoriteis.startAnimation(zoomIn);
                    }
                }.start();

                CountDownTimer cd2 = new CountDownTimer(200,1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {

                        imgFavoriteis.startAnimation(zoomOut);
                    }
                }.start();
                if (MainActivity.txtSing == null || MainActivity.txtSing.getText().equals("ورود/ثبت نام")) {
                    com.fxn.cue.Cue.init().with(G.context)
                            .setMessage("وارد حساب کاربری خود شوید!")
                            .setGravity(Gravity.CENTER)
                            .setType(Type.CUSTOM)
                            .setDuration(Duration.LONG)
                            .setBorderWidth(30)
                            .setCornerRadius(1)
                            .setCustomFontColor(Color.parseColor("#e84393"),  Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                            .setPadding(12)
                            .setTextSize(16)
                            .show();

                } else {
                        // A removal reply of "done" swaps back to the empty heart; anything else
                        // keeps the filled one.
                        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).disLikeFavarite(id, email);
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    try {
                                        dislikefavorite = response.body().string();
                                        if (dislikefavorite.equals("done")) {
                                            imgFavorite.setVisibility(View.VISIBLE);
                                            imgFavoriteis.setVisibility(View.GONE);

                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                            }
                        });

                }
            }
        });
    }


    /**
     * Slider clicks and page changes have no effect on this screen.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
