/*
 * Shows a product's comment list and lets a user rate the product or post a new comment. onCreate
 * reads the product id and a JSON array of comments from the intent, and renders each entry as a
 * CustomComment through ShowComment and createComment. If an email is stored under "em" in the
 * default preferences, it asks the server for that user's rating with user_rate. A record whose
 * confirm text contains "1" shows the rating read-only. Otherwise, moving the rating bar updates
 * the label and arms the submit button, which posts the rating with getRate. The floating button
 * opens a dialog whose insert button posts a name and comment text with getInsertcomment.
 */
package com.rensazo.sakura;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.sakura.model.RateUser;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ActivityComment extends AppCompatActivity {
    LinearLayout.LayoutParams layoutParams;
    ImageView imgBack;
    ImageView imgNewComment;
    LinearLayout addComment;
    /**
     * Comment JSON from the "data" extra, read once by ShowComment. A successful rating post later
     * overwrites it with the server's reply text, and onStop clears it.
     */
    public String data = "";
    RatingBar ratin;
    TextView submit;
    TextView textRate;

    SharedPreferences perPreferences;
    public String ip;
    /**
     * Holds the body of the last successful comment insert reply. onStop clears it.
     */
    public String usercomment = "";
    /**
     * onCreate declares a local id that shadows this field, and every request handler captures
     * that local. This field therefore keeps its initial value.
     */
    public String id = "";


    /**
     * Builds one CustomComment row and appends it to addComment, so rows appear in the order of
     * the calls. matn goes through Html.fromHtml, so markup in the text is rendered rather than
     * shown literally.
     */
    public void createComment(int id, String name, String matn, int idProduct, String count) {
        CustomComment comment = new CustomComment(G.context);
        comment.id = id;
        comment.txtuser.setText(name);
        comment.txtmatn.setText(Html.fromHtml(matn));
        comment.idp = idProduct;
        comment.count.setText(count);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addComment.addView(comment);
    }

    /**
     * Each array element needs int "id" and "idproduct" plus "name", "matn" and "count". A missing
     * or wrongly typed key throws JSONException, which ends the loop but keeps the rows already
     * added. For example, with five elements and a bad third one, two rows are shown.
     */
    public void ShowComment() {
        try {
            //parse the comment list
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                createComment(jsonObject.getInt("id"), jsonObject.getString("name"), jsonObject.getString("matn"), jsonObject.getInt("idproduct"), jsonObject.getString("count"));


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // ip is assigned here from G.ip().
        ip = G.ip();

        Bundle extras = getIntent().getExtras();
        // This local id is the product id sent with user_rate, getRate and getInsertcomment.
        // Anonymous classes below can use it because it is never reassigned.
        String id = extras.getString("id");
        data = extras.getString("data");

        final FloatingActionButton fabNewComment = findViewById(R.id.imgNewComment);
        imgBack = findViewById(R.id.imgBack);
        addComment = findViewById(R.id.addcustomComment);
        ratin = findViewById(R.id.rating);
        textRate = findViewById(R.id.textRate2);
        submit = findViewById(R.id.submit);

//######################+GetRate+############################################

        perPreferences = PreferenceManager.getDefaultSharedPreferences(G.context);
        // The rating lookup runs only when an email is stored under "em". Without one, the bar
        // stays editable but submit never gets a click listener, because that listener is only set
        // inside the rating change handler.
        final String email = perPreferences.getString("em", null);
        if (email != null) {
            ApiInterface userRateInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<List<RateUser>> rateCall = userRateInterface.user_rate(email, id);
            rateCall.enqueue(new Callback<List<RateUser>>() {
                @Override
                public void onResponse(Call<List<RateUser>> call, Response<List<RateUser>> response) {
                    if (response.isSuccessful()) {
                        final List<RateUser> userRates = response.body();
                        // Every returned record configures the same views in turn. An empty list
                        // leaves the bar editable and the submit button without a listener.
                        for (RateUser rate : userRates) {
                            String confirm = rate.getConfirm();
                            final String rated = rate.getRated();

                            // contains matches any confirm text that has a "1" anywhere in it, not
                            // only the exact value "1".
                            if (confirm.contains("1")) {
                                submit.setVisibility(View.INVISIBLE);
                                // rated must be numeric text. Float.valueOf accepts "4.5", but
                                // Integer.valueOf two lines down throws NumberFormatException for
                                // it, so only whole-number text gets as far as the label.
                                ratin.setRating(Float.valueOf(rated));
                                ratin.setEnabled(false);
                                int rat = Integer.valueOf(rated);
                                // The checks are not exclusive, and each one that passes
                                // overwrites the label. With rated 4, the checks for 1, 2, 3 and 4
                                // all set text and the fourth label stays. A value below 1 leaves
                                // textRate unchanged.
                                if (rat >= 1) {
                                    textRate.setText("\u062e\u06cc\u0644\u06cc \u0628\u062f");
                                }

                                if (rat >= 2) {
                                    textRate.setText(" \u0628\u062f ");
                                }

                                if (rat >= 3) {
                                    textRate.setText(" \u062e\u0648\u0628 ");
                                }

                                if (rat >= 4) {
                                    textRate.setText(" \u0628\u0633\u06cc\u0627\u0631 \u062e\u0648\u0628 ");
                                }

                                if (rat >= 5) {
                                    textRate.setText(" \u0639\u0627\u0644\u06cc ");
                                }

                            } else {
                                ratin.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                    @Override
                                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                                        // The first label needs a rating of exactly 1. From 2
                                        // upward the later checks overwrite in order, so 3.5
                                        // passes the 2 and 3 checks and ends on the third label.
                                        if (rating > 0 && rating == 1) {
                                            textRate.setText("\u062e\u06cc\u0644\u06cc \u0628\u062f");

                                        }
                                        if (rating >= 2) {
                                            textRate.setText(" \u0628\u062f ");

                                        }
                                        if (rating >= 3) {
                                            textRate.setText(" \u062e\u0648\u0628 ");
                                        }
                                        if (rating >= 4) {
                                            textRate.setText(" \u0628\u0633\u06cc\u0627\u0631 \u062e\u0648\u0628 ");
                                        }
                                        if (rating >= 5) {
                                            textRate.setText(" \u0639\u0627\u0644\u06cc ");
                                        }
                                        // Every rating change sets a new submit listener that
                                        // replaces the previous one. Submit does nothing until the
                                        // user has moved the bar at least once.
                                        submit.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {


                                                // Sign-in is judged from the text shown on
                                                // MainActivity.txtSing. When it equals this fixed
                                                // label, a toast is shown and no rating is sent.
                                                if (MainActivity.txtSing.getText().equals("\u0648\u0631\u0648\u062f/\u062b\u0628\u062a \u0646\u0627\u0645")) {
                                                    Toast.makeText(ActivityComment.this, "\u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062e\u0648\u062f \u0634\u0648\u06cc\u062f", Toast.LENGTH_SHORT).show();
                                                }
                                                else{
                                                    // Reads the bar's value at the moment of the tap,
                                                    // not the value from the change event. The float
                                                    // becomes text such as "4.0" for the request.
                                                    final String ratePo = String.valueOf(ratin.getRating());
                                                    ApiInterface userRateInterface = ApiClient.getClient().create(ApiInterface.class);
                                                    Call<ResponseBody> rateCall = userRateInterface.getRate(email, id, ratePo);
                                                    rateCall.enqueue(new Callback<ResponseBody>() {
                                                        @Override
                                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                            if (response.isSuccessful()) {
                                                                try {
                                                                    // The reply body replaces data and is shown as the
                                                                    // Cue message. ResponseBody.string() consumes the
                                                                    // body, so it is read only once here.
                                                                    data = response.body().string();
                                                                    Cue.init().with(G.context)
                                                                            .setMessage(data)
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
                                                                    onFailure(call, e);
                                                                }

                                                            } else {
                                                                onFailure(call, new HttpException(response));
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                            G.tryAgain();
                                                        }
                                                    });
                                                }
                                            }
                                        });

                                    }
                                });
                            }

                        }

                    }
                }

                @Override
                public void onFailure(Call<List<RateUser>> call, Throwable t) {
                    // Shown when the rating lookup fails in transport. The bar is left without a
                    // change listener in that case.
                    Toast.makeText(ActivityComment.this, "\u0627\u062a\u0635\u0627\u0644 \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u0634\u062f", Toast.LENGTH_SHORT).show();

                }
            });


        }





//################+Comment+############################################################

        ShowComment();
        // Each tap inflates a new dialog layout, so both fields start empty every time the dialog
        // opens.
        fabNewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(ActivityComment.this);
                View view = ActivityComment.this.getLayoutInflater().inflate(R.layout.activity_addcomment, null);

                final EditText edtName = view.findViewById(R.id.edtName);

                final EditText edtComment = view.findViewById(R.id.edtComment);

                Button btnInsertComment = view.findViewById(R.id.btnInsertComment);


                btnInsertComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String name = edtName.getText().toString();
                        final String matn = edtComment.getText().toString();

                        // Both fields must be non-empty, with no trimming, so a name made only of
                        // spaces still passes. Otherwise the else branch shows a Cue message and
                        // nothing is sent.
                        if (!name.isEmpty() && !matn.isEmpty()) {

                            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                            // id here is the local product id from the intent, captured by this
                            // anonymous class.
                            final Call<ResponseBody> call = apiInterface.getInsertcomment(name, matn, id);
                            call.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        try {

                                            // The reply text is kept in usercomment, and the
                                            // message shown below is fixed text rather than the
                                            // reply. This handler does not append the new comment
                                            // to addComment.
                                            usercomment = response.body().string();

                                            Cue.init().with(G.context)
                                                    .setMessage("\u0646\u0638\u0631 \u0634\u0645\u0627 \u0628\u0627 \u0645\u0648\u0641\u0642\u064a\u062a \u062b\u0628\u062a \u0634\u062f")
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
                                            onFailure(call, e);
                                        }

                                    } else {
                                        onFailure(call, new HttpException(response));
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                                    edtName.setText(name);
                                    edtComment.setText(matn);
                                    G.tryAgain();
                                }
                            });
                        }
                        else{
                            Cue.init().with(G.context)
                            .setMessage("\u0646\u0627\u0645 \u064a\u0627 \u0646\u0638\u0631 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u064a\u062f")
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

                     // The fields are cleared right after the request is enqueued or refused,
                     // before any reply arrives; a failed call puts the input back. The dialog
                     // stays open for another entry.
                     edtName.setText(null);
                     edtComment.setText(null);

                    }
                });
                alertdialogbuilder.setView(view);
                //create dialog
                AlertDialog alertDialog = alertdialogbuilder.create();
                //show dialog
                alertDialog.show();
            }
        });
        TextView nothing = findViewById(R.id.nothing);
        // Closes this activity and returns to the previous screen.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityComment.this.finish();
            }
        });

    }





    @Override
    protected void onStop() {
        super.onStop();
        // Clears the comment JSON and the last insert reply when the activity leaves the screen.
        // Rows already added to addComment stay in the view.
        data = "";
        usercomment = "";
    }
}
