/*
 * Builds the home screen from many independent server calls started in onCreate. Each call is
 * wrapped by ok, so only a successful, non-null reply fills its section, and a failed call leaves
 * that section as inflated. Sign-in state lives in the preference em and the email field: onResume
 * rereads it and refreshes the label and both counts, and onActivityResult stores what
 * ActivitySignIn returns. Every entry view goes through onClick, which dispatches on view id.
 * Slider taps are routed by the key in each slide's bundle.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.rensazo.sakura.Recycle.RecyclerAmazing;
import com.rensazo.sakura.Recycle.RecyclerNewProdact;
import com.rensazo.sakura.Recycle.RecyclerOffProdact;
import com.rensazo.sakura.Recycle.RecyclerUnic;
import com.rensazo.sakura.model.BaanerForMain;
import com.rensazo.sakura.model.SliderDownForMain;
import com.rensazo.sakura.model.SliderForMain;
import com.rensazo.sakura.model.User;
import com.rensazo.sakura.model.modelBrand;
import com.rensazo.sakura.model.startMessage;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Home screen (singleTask): sliders, banners, the four product rows, categories, brands and the
 * entries to the screens nothing else starts. txtSing and txtBasketCount are read and written by
 * other screens; txtSing reads exactly SIGN while nobody is signed in.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        BaseSliderView.OnSliderClickListener {
    /**
     * Static, and reassigned on every onCreate, so they always point at the views of the newest
     * instance.
     */
    public static TextView txtSing, txtBasketCount;
    static final String SIGN = "ورود/ثبت نام";
    /**
     * Request code for ActivitySignIn. onActivityResult acts only on this code, and only with
     * RESULT_OK and non-null data.
     */
    static final int SIGN_IN = 1;
    TextView txtTicketCount;
    EditText edtSearch;
    SliderLayout sliderTop, sliderNews;
    LinearLayout linBanner, linCategory, linBrand;
    SharedPreferences perPreferences;
    /**
     * One editor serves every write on this screen; each write commits right away, before the next
     * screen starts.
     */
    SharedPreferences.Editor ed;
    ApiInterface api;
    /**
     * Empty until onResume reads em. An empty value still goes to GetBasketMain and GetIdu, while
     * signedIn treats it as signed out.
     */
    String email = "";

    /** A successful, non-null reply body; failures are ignored, as on the other screens. */
    interface Got<T> {
        /**
         * May throw IOException because bodies such as ResponseBody.string() read the stream when
         * called.
         */
        void got(T body) throws IOException;
    }

    /** Hands a successful reply's body to got. */
    <T> Callback<T> ok(final Got<T> got) {
        // A fresh callback for each call. Error statuses, null bodies and network failures never
        // reach got.
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        got.got(response.body());
                    } catch (IOException e) {
                        // An IOException from got is only printed, and the section stays unfilled.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
            }
        };
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the default font configured in G to the
        // views this screen inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // These are the application's default preferences, the same store that holds em, Update,
        // idCat and backFinal used below.
        perPreferences = PreferenceManager.getDefaultSharedPreferences(G.context);
        ed = perPreferences.edit();
        api = ApiClient.getClient().create(ApiInterface.class);

        txtSing = findViewById(R.id.txtSing);
        txtBasketCount = findViewById(R.id.txtBasketCount);
        txtTicketCount = findViewById(R.id.txtTicketCount);
        edtSearch = findViewById(R.id.edtSearch);
        sliderTop = findViewById(R.id.sliderTop);
        sliderNews = findViewById(R.id.sliderNews);
        linBanner = findViewById(R.id.linBanner);
        linCategory = findViewById(R.id.linCategory);
        linBrand = findViewById(R.id.linBrand);
        int[] entries = {R.id.txtSing, R.id.txtBasket, R.id.btnSearch, R.id.txtAllNews,
                R.id.txtListProduct, R.id.txtOrder, R.id.txtTicket, R.id.txtFavorite, R.id.txtAddress,
                R.id.txtGuide, R.id.txtContact, R.id.txtAbout, R.id.txtAmacen, R.id.txtLock,
                R.id.txtMedar, R.id.txtSmart};
        // Every entry goes to onClick, which tells them apart by view id. An id missing from the
        // layout would make findViewById return null and throw here.
        for (int id : entries) findViewById(id).setOnClickListener(this);

        // Splash stores "isnot" when the server has a newer version.
        if ("isnot".equals(perPreferences.getString("Update", ""))) {
            Toast.makeText(this, "نسخه جدید برنامه موجود است", Toast.LENGTH_LONG).show();
        }
        // Each message opens its own dialog with its picture from img/, so several messages show
        // as several dialogs.
        api.message().enqueue(ok(list -> {
            for (startMessage m : list) {
                ImageView img = new ImageView(this);
                Picasso.with(this).load(G.baseUrl + "img/" + m.getImd()).placeholder(R.drawable.defult).into(img);
                new AlertDialog.Builder(this).setMessage(m.getText()).setView(img).setPositiveButton("باشه", null).show();
            }
        }));

        api.getForMainSlideShow().enqueue(ok(list -> {
            // Top slides carry idCat and news slides carry idNews; onSliderClick uses that key to
            // choose the screen.
            for (SliderForMain s : list) slide(sliderTop, "imgProduct/" + s.getPic(), "idCat", s.getId());
        }));
        api.getForMainSlideDownShow().enqueue(ok(list -> {
            for (SliderDownForMain s : list) slide(sliderNews, "imgNews/" + s.getImageNeaws(), "idNews", s.getIdNeaws());
        }));
        api.GetBannerForMAin().enqueue(ok(list -> {
            for (BaanerForMain b : list) {
                ImageView img = new ImageView(this);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each banner spans the full width and is 120dp tall. At density 2.0 that is 240
                // pixels; the cast drops any fraction.
                linBanner.addView(img, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (120 * getResources().getDisplayMetrics().density)));
                Picasso.with(this).load(G.baseUrl + "imgProduct/" + b.getPic()).placeholder(R.drawable.defult).into(img);
            }
        }));

        // Each row gets its layout manager now and its adapter when its own reply arrives, so the
        // order of the replies does not matter.
        RecyclerView recAmazing = row(R.id.recyclerAmazing), recMostSell = row(R.id.recyclerMostSell),
                recUniq = row(R.id.recyclerUniq), recOff = row(R.id.recyclerOff);
        api.GetNewProductForMAin().enqueue(ok(list -> recAmazing.setAdapter(new RecyclerAmazing(this, list))));
        api.GetMostSellProductForMAin().enqueue(ok(list -> recMostSell.setAdapter(new RecyclerNewProdact(this, list))));
        api.GetUniqlProductForMAin().enqueue(ok(list -> recUniq.setAdapter(new RecyclerUnic(this, list))));
        api.GetOffProductForMAin().enqueue(ok(list -> recOff.setAdapter(new RecyclerOffProdact(this, list))));

        // No call lists the top categories, so they are the sub-categories of 0 (the root).
        api.getName(0).enqueue(ok(top -> {
            // A null list leaves the category area empty.
            if (top.getName() == null) return;
            for (User u : top.getName()) {
                final CustomCategory c = new CustomCategory(G.context);
                c.title.setText(u.getName());
                c.id = u.getId();
                // CustomCategory's static views point at the newest row: keep this row's own.
                final LinearLayout sub = CustomCategory.linearSubMenu, add = CustomCategory.linearAddSubMenu;
                // The first tap fetches the children into add, and later taps only toggle sub. A
                // leaf's reply adds nothing, so every tap on a leaf asks again and opens its list.
                CustomCategory.linearLayout.setOnClickListener(v -> {
                    if (add.getChildCount() > 0) {
                        sub.setVisibility(sub.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    } else {
                        api.getName(c.id).enqueue(ok(n -> subCategories(c.id, n.getName(), sub, add)));
                    }
                });
                linCategory.addView(c);
            }
        }));

        api.BrandForMain().enqueue(ok(list -> {
            for (modelBrand m : list) {
                final CustomBrand b = new CustomBrand(G.context);
                b.brand.setText(m.getName());
                b.id = m.getId();
                // The brand's products are fetched on each tap and passed as raw text in
                // brandProduct, along with the name and id.
                b.setOnClickListener(v -> api.getBrand(b.id).enqueue(ok(r -> startActivity(
                        new Intent(this, ActivityBrandProduct.class).putExtra("brandName", m.getName())
                                .putExtra("brandProduct", r.string()).putExtra("idbrand", b.id)))));
                linBrand.addView(b);
            }
        }));
    }

    /** Lists a category's children; a category without any opens its own list. */
    void subCategories(int id, List<User> users, LinearLayout sub, LinearLayout add) {
        // No children means a leaf: this opens the category's own list and adds no rows.
        if (users == null || users.isEmpty()) {
            catList(id);
            return;
        }
        for (User u : users) {
            TextView t = new TextView(G.context);
            t.setText(u.getName());
            t.setPadding(16, 16, 16, 16);
            // A child row opens its category list directly; children are not expanded further.
            t.setOnClickListener(v -> catList(u.getId()));
            add.addView(t);
        }
        sub.setVisibility(View.VISIBLE);
    }

    void catList(int id) {
        startActivity(new Intent(this, ActivityWaitCatlist.class).putExtra("id", id));
    }

    RecyclerView row(int id) {
        RecyclerView r = findViewById(id);
        // Horizontal and not reversed. The adapter is set later, when the row's reply arrives.
        r.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        return r;
    }

    /**
     * pic is relative to G.baseUrl. For example, key idNews with id "7" yields a bundle that opens
     * ActivityNewsDetails with the extra idNews="7".
     */
    void slide(SliderLayout slider, String pic, String key, String id) {
        TextSliderView t = new TextSliderView(this);
        t.image(G.baseUrl + pic).setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
        Bundle bundle = new Bundle();
        bundle.putString(key, id);
        t.bundle(bundle);
        slider.addSlider(t);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Bundle bundle = slider.getBundle();
        // News slides pass their bundle on as extras. Any other slide saves idCat to preferences,
        // and ActivitySliderCAt starts without extras.
        if (bundle.containsKey("idNews")) {
            startActivity(new Intent(this, ActivityNewsDetails.class).putExtras(bundle));
        } else {
            ed.putString("idCat", bundle.getString("idCat")).commit();
            startActivity(new Intent(this, ActivitySliderCAt.class));
        }
    }

    boolean signedIn() {
        // Signed in means em holds something other than empty text or the SIGN label.
        return !email.isEmpty() && !email.equals(SIGN);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current when this singleTask screen is brought back; onResume then
        // refreshes the state.
        setIntent(intent);
    }

    /** Also runs when splash, sign-in or payment bring this singleTask screen back. */
    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a sign-in or sign-out done on another screen shows here.
        email = perPreferences.getString("em", "");
        txtSing.setText(signedIn() ? email : SIGN);
        api.GetBasketMain(email).enqueue(ok(b -> {
            String count = b.string();
            // The reply is the count as text, or "not exist", which is shown as 0.
            txtBasketCount.setText(count.equals("not exist") ? "0" : count);
        }));
        // The ticket badge shows the size of the list GetIdu returns for this email.
        api.GetIdu(email).enqueue(ok(list -> txtTicketCount.setText(String.valueOf(list.size()))));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The email is saved as em here, so the onResume that follows reads the same value.
        if (requestCode == SIGN_IN && resultCode == RESULT_OK && data != null) {
            email = data.getStringExtra("em");
            ed.putString("em", email).commit();
            txtSing.setText(email);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txtSing) {
            // Signed-in users open their account. Others open sign-in for a result, handled in
            // onActivityResult under SIGN_IN.
            if (signedIn()) {
                startActivity(new Intent(this, ActivityAccountUser.class).putExtra("email", email));
            } else {
                startActivityForResult(new Intent(this, ActivitySignIn.class), SIGN_IN);
            }
        } else if (id == R.id.btnSearch) {
            startActivity(new Intent(this, ActivitySearch.class).putExtra("Name", edtSearch.getText().toString()));
        } else if (id == R.id.txtAllNews) {
            startActivity(new Intent(this, ActivityAllNews.class));
        } else if (id == R.id.txtListProduct) {
            startActivity(new Intent(this, ActivityListProduct.class));
        } else if (id == R.id.txtGuide) {
            // The text is fetched first and passed as an extra, so nothing opens when the call
            // fails.
            api.getGuide().enqueue(ok(b -> startActivity(new Intent(this, ActivityGuide.class).putExtra("guide", b.string()))));
        } else if (id == R.id.txtContact) {
            api.getconcat().enqueue(ok(b -> startActivity(new Intent(this, Activitycontact.class).putExtra("concat", b.string()))));
        } else if (id == R.id.txtAbout) {
            api.aboutUs().enqueue(ok(b -> new AlertDialog.Builder(this).setMessage(b.string())
                    .setPositiveButton("باشه", null).show()));
        } else if (id == R.id.txtAmacen) {
            // The four showcase entries need no sign-in; each passes the search word for its
            // screen.
            showcase("اماکن", Activityamacen.class);
        } else if (id == R.id.txtLock) {
            showcase("قفل", ActivityLock.class);
        } else if (id == R.id.txtMedar) {
            showcase("مدار", Activitymedar.class);
        } else if (id == R.id.txtSmart) {
            showcase("هوشمند", ActivitySmart.class);
        } else if (!signedIn()) {
            // The entries below need a signed-in user.
            Toast.makeText(this, "لطفا وارد حساب کاربری خود شوید", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.txtBasket) {
            // backFinal is committed as "2" before the basket screen starts.
            ed.putString("backFinal", "2").commit();
            startActivity(new Intent(this, ActivityWaitBasket.class));
        } else if (id == R.id.txtOrder) {
            startActivity(new Intent(this, ActivityOrder.class));
        } else if (id == R.id.txtTicket) {
            startActivity(new Intent(this, ActivityTicket.class));
        } else if (id == R.id.txtFavorite) {
            // basket carries the badge's current text: the last GetBasketMain reply, or the
            // layout's text if none has arrived yet.
            startActivity(new Intent(this, ActivityWaitFavorite.class).putExtra("email", email)
                    .putExtra("basket", txtBasketCount.getText().toString()));
        } else if (id == R.id.txtAddress) {
            startActivity(new Intent(this, ActivityWaitShowAddressUser.class).putExtra("email", email));
        }
    }

    /** Showcase screens read their static data (search.php's JSON text) when they start. */
    void showcase(String name, final Class<?> screen) {
        // The text is stored before the screen starts. For example, ActivityLock gets
        // ActivityLock.data set first, and any class other than the first three gets
        // ActivitySmart.data.
        api.getsearch(name).enqueue(ok(b -> {
            String data = b.string();
            if (screen == Activityamacen.class) Activityamacen.data = data;
            else if (screen == ActivityLock.class) ActivityLock.data = data;
            else if (screen == Activitymedar.class) Activitymedar.data = data;
            else ActivitySmart.data = data;
            startActivity(new Intent(this, screen));
        }));
    }
}
