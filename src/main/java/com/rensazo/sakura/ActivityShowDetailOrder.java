/*
 * Shows one order, identified by the integer extra "id", by starting two independent Retrofit
 * requests through ApiInterface as soon as the activity is created. The address request fills the
 * name, address and phone text views. The product request appends one CustomDetailOrder row per
 * item to LinearProduct. The two callbacks may finish in either order and share only the views.
 * Wrapping the base context with Calligraphy applies its font handling to this screen.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.sakura.model.ListShowAddressOrder;
import com.rensazo.sakura.model.ListShowProOrder;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityShowDetailOrder extends AppCompatActivity {

    /**
     * Receives one product row per element of the product response; rows are only appended here.
     */
    LinearLayout LinearProduct;
    /**
     * Recipient fields, overwritten by each element of the address response.
     */
    TextView name, add, phone;
    LinearLayout.LayoutParams layoutParams;
    ImageView wback;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy must wrap the context before the views are inflated, so this runs ahead of
        // onCreate.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_order);
        // Needs the launching Intent to carry extras; a missing "id" key gives 0, and both
        // requests then ask for order 0.
        final Integer id = getIntent().getExtras().getInt("id");
        LinearProduct = findViewById(R.id.LinearProduct);
        name = findViewById(R.id.name);
        add = findViewById(R.id.add);
        phone = findViewById(R.id.phone);
        wback = findViewById(R.id.wback);

        // The back icon goes through onBackPressed, which here only finishes the activity.
        wback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // The body is iterated as a list, so if several entries arrive, the last one's name,
        // address and phone stay on screen. An empty list leaves the layout's default texts. A
        // non-2xx status does nothing at all, and only a transport failure reaches onFailure.
        ApiClient.getClient().create(ApiInterface.class).GetListShowAddressOrder(id).enqueue(new Callback<List<ListShowAddressOrder>>() {
            @Override
            public void onResponse(Call<List<ListShowAddressOrder>> call, Response<List<ListShowAddressOrder>> response) {
                if (response.isSuccessful()) {
                    for (ListShowAddressOrder listShowAddressOrder : response.body()) {

                        name.setText(listShowAddressOrder.getName());
                        add.setText(listShowAddressOrder.getAddress());
                        phone.setText(listShowAddressOrder.getPhone());
                    }

                }
            }

            @Override
            public void onFailure(Call<List<ListShowAddressOrder>> call, Throwable t) {
                // Uses the application-wide G.context rather than the activity to show the retry
                // message with the shared pink and white Cue styling.
                Cue.init().with(G.context)
                        .setMessage("دوباره تلاش کنید")
                        .setGravity(Gravity.CENTER)
                        .setType(Type.CUSTOM)
                        .setDuration(Duration.LONG)
                        .setBorderWidth(30)//border size
                        .setCornerRadius(1)
                        .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                        .setPadding(12)
                        .setTextSize(16)
                        .show();
            }
        });

        // Runs in parallel with the address request, and its rows appear whenever its response
        // arrives.
        ApiClient.getClient().create(ApiInterface.class).GetListShowProOrder(id).enqueue(new Callback<List<ListShowProOrder>>() {
            @Override
            public void onResponse(Call<List<ListShowProOrder>> call, Response<List<ListShowProOrder>> response) {
                if (response.isSuccessful()) {
                    for (ListShowProOrder listShowProOrder : response.body()) {
                        // This local name shadows the name TextView field inside the loop, so the
                        // field is not touched here.
                        String name = listShowProOrder.getname();
                        String count = listShowProOrder.getcount();
                        String price = listShowProOrder.getprice();
                        int idFactor = listShowProOrder.getIdFactor();

                        // Each row is a new custom view, and the texts are set on its child views
                        // before it is attached.
                        CustomDetailOrder customDetailOrder = new CustomDetailOrder(G.context);
                        customDetailOrder.name.setText(name);
                        customDetailOrder.count.setText(count);
                        customDetailOrder.price.setText(price);
                        // Stores the factor id on the row itself for later use by that view.
                        customDetailOrder.id = idFactor;

                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Added with the container's default layout parameters, because the
                        // layoutParams built just above is not passed to addView.
                        LinearProduct.addView(customDetailOrder);
                    }
                }
            }

            // A failed product request is ignored, so the product section stays empty and no
            // message appears.
            @Override
            public void onFailure(Call<List<ListShowProOrder>> call, Throwable t) {

            }
        });

    }
    @Override
    public void onBackPressed() {
        // Closes this activity and returns to whichever screen opened it.
        finish();
    }
}
