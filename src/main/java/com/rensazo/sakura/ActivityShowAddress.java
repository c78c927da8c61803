/*
 * Runs the checkout address step: it takes the basket total from default shared preferences, loads
 * the user's order records and saved addresses from the server, and lets the user apply a discount
 * code or add a note before going on. Shared preferences carry the data between steps. onCreate
 * writes the email, the totals and the discount status, the server callbacks add the idp list,
 * address id and phone, and the save-order click reads all of them back to build the payment
 * intent. The discount dialog lowers the stored total, and the edit-address path restores the
 * entry total before leaving. The startup requests run in parallel, so the save-order click sees
 * only what their callbacks have committed so far.
 */
package com.rensazo.sakura;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.rensazo.sakura.model.AddresShow;
import com.rensazo.sakura.model.modelinfoBuy;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityShowAddress extends AppCompatActivity {

    Button Takhfif;

    /**
     * Current payable total, read from the "TotalPrice" preference (-1 when none was stored) and
     * lowered in place when a discount code is accepted.
     */
    private long TotalPrice;
    /**
     * Copy of the total as it was on entry, kept so the edit-address path can undo an applied
     * discount.
     */
    private long TotalPriceE;
    /**
     * String form of the entry total, stored under "withoutT" and later passed to payment beside
     * the possibly discounted total.
     */
    private String withoutT;
    /**
     * Text last typed into the discount dialog; it is sent together with the user id to
     * getDiscountCode.
     */
    public String code;

    ArrayList<String[]> arrayPrice;
    String userDesc;

    EditText edtDesc;
    Switch desc;

    ArrayList<String> arrayDesc;
    ArrayList<String> arrayIdp;
    ArrayList<JSONObject> arrayLists;
    JSONObject strings ;
    public String buying;

    public String address="";
    /**
     * Flag from the "isTakhfif" preference; only the value "1" starts the card pulse one second
     * after creation, and onBackPressed clears it.
     */
    String IsTakhfif="";
    /**
     * One editor shared by every step; each write is followed by commit(), which saves
     * synchronously, so later preference reads in this screen see the new values.
     */
    SharedPreferences.Editor  editor ;
    String address2;
    String name;
    String phone;
    String idadd;

    /**
     * Raw server reply to the discount check: "repeat" and "error" are rejections, and any other
     * text counts as acceptance and becomes the discount status.
     */
    public String discountCode ="";
    private SharedPreferences getPerPreferences ;
    String postecode;
    String email ="";
    String isadd ="";

    LinearLayout.LayoutParams layoutParams ;
    String ip = G.ip();
    /**
     * Discount status kept in the "statusOff" preference: "0" until a code is accepted, then the
     * server's accepting reply text.
     */
    public String statusOff = "0";

    /**
     * Expects the launching intent to carry extras whose "email" value serves as the user id for
     * every request below; "address" is read into the field of the same name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_address);
        Bundle extras = getIntent().getExtras();
        String id = extras.getString("email");
        address  = extras.getString("address");
        desc =findViewById(R.id.desc);
        edtDesc =findViewById(R.id.edtDesc);
        // The switch only shows or hides the note box; the note text is read at save time whether
        // or not the box is visible.
        desc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    edtDesc.setVisibility(View.VISIBLE);

                }else{
                    edtDesc.setVisibility(View.GONE);
                }
            }
        });

        final LinearLayout LinearAddress = findViewById(R.id.LinearAddress);
         final CardView cardView=findViewById(R.id.CardTakhfif);
        getPerPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = getPerPreferences.edit();

        // -1 is the default when no total was stored, and it is used as-is by the discount maths
        // and the payment intent.
        TotalPrice =getPerPreferences.getLong("TotalPrice", -1);
        IsTakhfif =getPerPreferences.getString("isTakhfif",null);
        // The snapshot is taken before any discount, so withoutT and the edit-address path hold
        // the undiscounted amount.
        TotalPriceE =TotalPrice ;
        withoutT =String.valueOf(TotalPriceE);

        // Every creation writes statusOff back to "0" together with the entry totals, so the
        // status from an earlier visit is not carried into this one.
        editor.putString("email", id);
        editor.putString("statusOff", statusOff);
        editor.putString("withoutT", withoutT);
        editor.putLong("TotalPrice", TotalPrice);
        editor.commit();

        Takhfif =findViewById(R.id.Takhfif);

        // Each click inflates a fresh dialog view, while TotalPrice and statusOff keep their
        // values across openings.
        Takhfif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder=new AlertDialog.Builder(ActivityShowAddress.this);
                final View dialogview = getLayoutInflater().inflate(R.layout.takhfif_layout,null);

                Button btncansel = dialogview.findViewById(R.id.btncansel);
                final Button btnCode =dialogview.findViewById(R.id.btnCode);

                final TextView txtResult =dialogview.findViewById(R.id.textView4) ;

                final EditText edtcode = dialogview.findViewById(R.id.edtCode);

                btnCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The code is sent exactly as typed, including an empty string.
                        code = edtcode.getText().toString();
                        final ProgressDialog dialog = new ProgressDialog(ActivityShowAddress.this);
                        dialog.setMessage("\u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u06cc\u062f...");
                        dialog.show();

                        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                        api.getDiscountCode(id,code).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()){
                                    try {
                                        discountCode =response.body().string();
                                        dialog.cancel();
                                        // Only the exact replies "repeat" and "error" are treated
                                        // as rejections; every other reply, whatever its text,
                                        // applies the discount.
                                        if (discountCode.equals("repeat")){
                                            txtResult.setText("\u0627\u06cc\u0646 \u06a9\u062f \u0642\u0628\u0644\u0627 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0634\u062f\u0647");
                                        }else if(discountCode.equals("error")){
                                            txtResult.setText("\u06a9\u062f \u0645\u0639\u062a\u0628\u0631 \u0646\u064a\u0633\u062a!");
                                        }else{
                                            // 7% discount on the total price
                                            double discount =TotalPrice*0.07;
                                            // The cast truncates the fraction: a total of 1234
                                            // gives 86.38, so 86 is taken off and the new total is
                                            // 1148.
                                            long discountLong =(long)discount;

                                                TotalPrice = TotalPrice-discountLong;
                                                editor.putLong("TotalPrice", TotalPrice);
                                                editor.commit();

                                                txtResult.setText("\u0642\u06cc\u0645\u062a \u067e\u0633 \u0627\u0632 \u062a\u062e\u0641\u06cc\u0641" + " =" + " " + TotalPrice + " " + "\u062a\u0648\u0645\u0627\u0646 ");
                                                // The accepting reply itself is stored as the
                                                // discount status and is later forwarded to payment.
                                                statusOff =discountCode;
                                                editor.putString("statusOff", statusOff);
                                                editor.commit();
                                            btnCode.setVisibility(View.GONE);
                                            Takhfif.setText("\u062a\u062e\u0641\u06cc\u0641 \u0627\u0639\u0645\u0627\u0644 \u0634\u062f");
                                            btncansel.setText("\u0628\u0633\u062a\u0646");
                                            // Hiding btnCode and disabling the opening button keep
                                            // the already reduced total from being discounted a
                                            // second time on this screen.
                                            Takhfif.setClickable(false);
                                        }



                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // A failed body read goes to the same handler as network
                                        // and HTTP errors, which also closes the progress dialog.
                                        onFailure(call, e);
                                    }
                                } else {
                                    // Non-2xx responses are wrapped in HttpException so that one
                                    // handler covers every failure path.
                                    onFailure(call, new HttpException(response));
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                dialog.cancel();
                                G.tryAgain();
                            }
                        });



                    }
                });

                // The alert dialog must exist before the cancel button's listener can close it, so
                // that listener is attached only after create().
                builder.setView(dialogview);
               final AlertDialog dialog=builder.create();
                dialog.show();

                btncansel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

            }
        });



        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

        // Collects each record's idp into arrayIdp and stores the list's toString() form, for
        // example "[12, 15]", under "arrayLists". The value is rewritten after each item, so the
        // last commit holds the whole list; an empty list writes nothing and leaves any earlier
        // value.
        api.GetInfoBuy(id).enqueue(new Callback<List<modelinfoBuy>>() {
            @Override
            public void onResponse(Call<List<modelinfoBuy>> call, Response<List<modelinfoBuy>> response) {
                if (response.isSuccessful()){

                    arrayIdp =new ArrayList<>();
                    List<modelinfoBuy> list =response.body();
                    for(modelinfoBuy modelinfoBuy :list ){
                        String idp =modelinfoBuy.getIdp();
                               arrayIdp.add(idp);
                        editor.putString("arrayLists",arrayIdp.toString());
                        editor.commit();

                    }
                }
            }

            @Override
            public void onFailure(Call<List<modelinfoBuy>> call, Throwable t) {

            }
        });

        ApiInterface api2 = ApiClient.getClient().create(ApiInterface.class);

        // Adds one CustomAddress card per saved address. Each loop pass overwrites the idadd and
        // phone preferences, so afterwards they hold the last address in the list, and that is the
        // one sent to payment.
        api2.ShowAdrres(id).enqueue(new Callback<List<AddresShow>>() {
            @Override
            public void onResponse(Call<List<AddresShow>> call, Response<List<AddresShow>> response) {
                if (response.isSuccessful()){

                    List<AddresShow> list =response.body();
                    for(AddresShow addresShow:list ){
                     name   =   addresShow.getName();
                        address2  =  addresShow.getAddress();
                         phone =    addresShow.getMobile();
                        idadd =addresShow.getIdadd();
                        editor.putString("idadd",idadd);
                        editor.putString("phone",phone);
                        editor.commit();
                        postecode = addresShow.getPostcode();

                        final CustomAddress customAddress =new CustomAddress(G.context);
                        customAddress.txtName.setText(name);
                        customAddress.txtAddress.setText(address2);
                        customAddress.txtphone.setText(phone);
                        customAddress.txtpostcode.setText(postecode);
                        customAddress.id =idadd;

                        // Every card's edit button sends the same request with the user id, not
                        // the card's own idadd.
                        customAddress.edit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final ProgressDialog dialog = new ProgressDialog(ActivityShowAddress.this);
                                dialog.setMessage("\u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u06cc\u062f...");
                                dialog.show();

                                ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                                api.getEditAddress(id).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        if (response.isSuccessful()){
                                            try {
                                                // The reply body is handed unparsed to
                                                // ActivityEditAddress as the showAddress extra.
                                                String showAddress =response.body().string();

                                                dialog.cancel();
                                                Intent intent =new Intent(G.context,ActivityEditAddress.class);
                                                intent.putExtra("idu",id);
                                                intent.putExtra("showAddress",showAddress);
                                                startActivity(intent);
                                                // Before finishing, the discount is undone: the
                                                // status goes back to "0" and TotalPrice to the
                                                // entry snapshot, so a re-entered screen starts from
                                                // the undiscounted total.
                                                editor.putString("Takhfif",Takhfif.getText().toString());
                                                editor.putString("statusOff","0");
                                                TotalPrice =TotalPriceE ;
                                                editor.putLong("TotalPrice",TotalPrice);
                                                editor.commit();
                                                finish();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                onFailure(call, e);
                                            }
                                        } else {
                                            onFailure(call, new HttpException(response));
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        dialog.cancel();
                                        G.tryAgain();
                                    }
                                });


                            }
                        });

                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        LinearAddress.addView(customAddress);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AddresShow>> call, Throwable t) {
                // On failure only a toast is shown, and the address list stays empty.
                Cue.init().with(G.context)
                        .setMessage("\u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f!")
                        .setGravity(Gravity.CENTER)
                        .setType(Type.CUSTOM)
                        .setDuration(Duration.LONG)
                        .setBorderWidth(30)
                        .setCornerRadius(1)
                        .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393")).setPadding(12)
                        .setTextSize(16)
                        .show();
            }
        });

        // Pulse the discount card to prompt the user to reapply the discount code
        CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // A null flag skips the whole block, and so does any value other than "1".
                if (IsTakhfif!=null){
                if (IsTakhfif.equals("1")){

                // zoomin and unzoomout each last 150 ms. Timers ending at 200, 400, 600, 800 and
                // 1000 ms start them in turn after the first zoomin, giving three zoom-ins and
                // three zoom-outs in about one second.
                Animation zoomin = AnimationUtils.loadAnimation(getBaseContext(),R.anim.unzoom_in);
                zoomin.setStartOffset(0);
                zoomin.setDuration(150);

                cardView.startAnimation(zoomin);

                final Animation unzoomout = AnimationUtils.loadAnimation(getBaseContext(),R.anim.unzoom_out);
                unzoomout.setStartOffset(0);
                unzoomout.setDuration(150);

                // The tick interval of 1000 ms is longer than each countdown, so only onFinish
                // does any work.
                CountDownTimer countDownTimer = new CountDownTimer(200, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                    @Override
                    public void onFinish() {
                        cardView.startAnimation(unzoomout);
                    }
                };
                countDownTimer.start();

                CountDownTimer countDownTimer2 = new CountDownTimer(400, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                    @Override
                    public void onFinish() {
                        cardView.startAnimation(zoomin);
                    }
                };
                countDownTimer2.start();

                CountDownTimer countDownTimer3 = new CountDownTimer(600, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {

                        cardView.startAnimation(unzoomout);
                    }
                };
                countDownTimer3.start();

                CountDownTimer countDownTimer4 = new CountDownTimer(800, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        cardView.startAnimation(zoomin);
                    }
                };
                countDownTimer4.start();

                CountDownTimer countDownTimer5 = new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {

                        cardView.startAnimation(unzoomout);
                    }
                };
                countDownTimer5.start();


                // The top toast is shown as the pulse starts, while its timers are still running.
                Cue.init().with(G.context)
                        .setMessage(" \u0628\u0627\u06cc\u062f \u0628\u0646 \u062a\u062e\u0641\u06cc\u0641 \u062e\u0648\u062f \u0631\u0627  \u062f\u0648\u0628\u0627\u0631\u0647 \u0628\u0632\u0646\u06cc\u062f!")
                        .setGravity(Gravity.TOP)
                        .setType(Type.CUSTOM)
                        .setDuration(Duration.LONG)
                        .setBorderWidth(30)
                        .setCornerRadius(1)
                        .setCustomFontColor(Color.parseColor("#ffffff"), Color.parseColor("#000000"), Color.parseColor("#ffffff")).setPadding(12)
                        .setTextSize(16)
                        .show();
            }
        }
            }
        };
       // The outer timer waits one second and then runs the pulse check only once.
       countDownTimer.start();


        // The click reads values back from preferences rather than from the fields. It therefore
        // uses the committed total (discounted or not), the last address id and the stored idp
        // list.
        LinearLayout saveOrder =findViewById(R.id.saveOrder);
        saveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


             final String phoneSH = getPerPreferences.getString("phone",null);
             // This value is -1 if no total was ever stored.
             final Long TotalPriceSH =getPerPreferences.getLong("TotalPrice", -1);

             final String arrayListsSH=getPerPreferences.getString("arrayLists",null) ;
             String withoutTSH=getPerPreferences.getString("withoutT",null);
             String statusOffSH=getPerPreferences.getString("statusOff",null);
             String idaddSH=getPerPreferences.getString("idadd",null);

                // The note box is looked up again, and its text is taken even when the switch has
                // hidden it.
                edtDesc = findViewById(R.id.edtDesc);
                userDesc= edtDesc.getText().toString();

                final ProgressDialog dialog = new ProgressDialog(ActivityShowAddress.this);
                dialog.setMessage("\u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u06cc\u062f...");
                dialog.show();

                ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                // The server reply picks the route: exactly "pay" opens payment, and any other
                // text is shown as a toast before moving on to ActivityWaitBasket.
                api.getHaweMatch(id).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()){
                            try {
                                String data= response.body().string();
                                dialog.cancel();

                                if  (data.equals("pay")){

                                    // The same string is sent under both "TotalPrice" and
                                    // "totalPriceoff", while "withoutT" carries the entry total;
                                    // with a discount, 1234 becomes 1148 here and stays 1234
                                    // there.
                                    String totalPriceoff= String.valueOf(TotalPriceSH);

                                    Intent intent =new Intent(ActivityShowAddress.this,ActivityPayment.class);
                                    intent.putExtra("phone",phoneSH);
                                    intent.putExtra("TotalPrice",totalPriceoff);
                                    intent.putExtra("Address",idaddSH);
                                    intent.putExtra("desc",userDesc);
                                    intent.putExtra("Array",arrayListsSH);
                                    intent.putExtra("withoutT",withoutTSH);
                                    intent.putExtra("statusOff",statusOffSH);
                                    intent.putExtra("totalPriceoff",totalPriceoff);
                                    startActivity(intent);
                                    finish();


                                }else{

                                    Cue.init().with(G.context)
                                            .setMessage(data)
                                            .setGravity(Gravity.CENTER)
                                            .setType(Type.CUSTOM)
                                            .setDuration(Duration.LONG)
                                            .setBorderWidth(30)
                                            .setCornerRadius(1)
                                            .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393")).setPadding(12)
                                            .setTextSize(16)
                                            .show();

                                    // The screen is finished in both branches, so back navigation
                                    // does not return to it.
                                    Intent intent =new Intent(ActivityShowAddress.this,ActivityWaitBasket.class);
                                    startActivity(intent);
                                    finish();

                                }



                            } catch (IOException e) {
                                e.printStackTrace();
                                onFailure(call, e);
                            }

                        } else {
                            onFailure(call, new HttpException(response));
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        dialog.cancel();
                        G.tryAgain();
                    }
                });



            }
        });

    }

    /**
     * Clears the public address and buying fields each time the activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        address="";
        buying="";
    }

    /**
     * Back clears the "isTakhfif" flag, because putString with null removes the key, so the pulse
     * does not run on the next entry; then it closes without calling super.
     */
    @Override
    public void onBackPressed() {
        editor.putString("isTakhfif",null);
        editor.commit();
        finish();
    }

    /**
     * The base context is wrapped by Calligraphy so its font settings reach this activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
