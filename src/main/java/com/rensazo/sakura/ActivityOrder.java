/*
 * Lists the user's orders. The email saved under the "em" preference is sent with GetListOrder,
 * and each returned order becomes a CustomOrder view appended to the LinearShowOrder container.
 * Each row shows a derived invoice code, the time, date, total and a status label, and tapping its
 * product area opens ActivityShowDetailOrder with the order id. The container field is assigned
 * after the request is enqueued. This works because Retrofit delivers the callback on the main
 * thread, which runs it only after onCreate returns.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.sakura.model.ListOrder;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityOrder extends AppCompatActivity {

    /**
     * Static; onStop resets it to empty.
     */
    public static String order ="";

    LinearLayout.LayoutParams layoutParams;

    String ip= G.ip();

    SharedPreferences perPreferences;

    LinearLayout linearShowOrder;

   /**
    * These scratch fields are overwritten for every order in the loop, so after it only the last
    * order's values remain.
    */
   int factorCode;
   String FCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        final TextView noting = findViewById(R.id.nothing);

        perPreferences = PreferenceManager.getDefaultSharedPreferences(G.context);
        // When no email has been saved, the default label string is sent as the email instead.
        final String savedEmail = perPreferences.getString("em","ورود/ثبت نام");


        ApiClient.getClient().create(ApiInterface.class)
                .GetListOrder(savedEmail)
                .enqueue(new Callback<List<ListOrder>>() {
                    @Override
                    public void onResponse(Call<List<ListOrder>> call, Response<List<ListOrder>> response) {
                        if (response.isSuccessful()) {
                            int id;
                            String time,date,totalPrice,status;

                            List<ListOrder>listOrders = new ArrayList<>();


                            for (ListOrder listOrder : response.body()) {

                                id = listOrder.getId();
                                time = listOrder.getTime();
                                date = listOrder.getDate();
                               totalPrice = listOrder.getTotalPrice();
                              status = listOrder.getStatus();

                                // One new row view is made per returned order.
                                final CustomOrder customOrder = new CustomOrder(G.context);

                                customOrder.id = id;

                                // The invoice code offsets the id by 1999, so id 1 gives SKR-2000
                                // and id 25 gives SKR-2024.
                                factorCode = id + 1999;
                                FCode = "SKR-" + String.valueOf(factorCode);

                                if (!time.contains("")){
                                 noting.setVisibility(View.VISIBLE);
                                }
                                else {
                                    noting.setVisibility(View.GONE);
                                }

                         customOrder.factorCode.setText(FCode);
                                customOrder.txtTime.setText(time);
                                customOrder.txtdate.setText(date);
                                customOrder.totalPrice.setText(totalPrice);

                                // Copied into a final local because the anonymous listener can
                                // capture only an effectively final value, and id changes on every
                                // iteration.
                                final int finalId = id;
                                customOrder.LinShowProduct.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent intent = new Intent(G.context, ActivityShowDetailOrder.class);
                                        intent.putExtra("id", finalId);
                                        startActivity(intent);
                                    }
                                });

                                // Statuses "2" and "3" get their own labels; any other value
                                // leaves the row's status text as the layout defines it.
                                if (status.equals("2")) {

                                    customOrder.status.setText("پرداخت شد");
                                }
                                else if (status.equals("3")){
                                    customOrder.status.setText("ارسال شد");

                                }

                                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Rows are appended, so the container shows the orders in the
                                // order the server returned them.
                                linearShowOrder.addView(customOrder);



                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<ListOrder>> call, Throwable t) {
                        G.tryAgain();
                    }
                });



        linearShowOrder = findViewById(R.id.LinearShowOrder);


        ImageView imgBack = findViewById(R.id.imgBack);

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
        // Clears the static order string whenever the screen stops.
        order = "";
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
       finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
