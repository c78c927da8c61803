/*
 * Lists the replies to one comment and lets the user post a new reply. The replies arrive as a
 * JSON array string in the extra "comment", and each object's "name" and "matn" become one
 * CustomReplyComment row. Posting sends the entered name and text together with the "idRow" and
 * "idproduct" extras through getInsertReply. The input fields are cleared as soon as the request
 * is queued and are refilled if it fails. Reply holds the body of the last successful post until
 * onStop clears it.
 */
package com.rensazo.sakura;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ActivityShowReplyComment extends AppCompatActivity {
    /**
     * Container that receives one row per parsed reply.
     */
    LinearLayout LinShowComment;
    LinearLayout.LayoutParams layoutParams;
    ImageView imgBack;
    /**
     * Set only from a successful insert response and reset in onStop, so it never carries over
     * once the activity stops.
     */
    public String Reply = "";
    /**
     * Read from G.ip() once during onCreate.
     */
    String ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_comment);

        //get value
        String comment = getIntent().getExtras().getString("comment");
        // getInt returns 0 for a missing key, so an absent "idRow" or "idproduct" is sent to the
        // server as 0.
        Bundle b = getIntent().getExtras();
        final int id = b.getInt("idRow");
        final int idP = b.getInt("idproduct");
        //get value

        ip = G.ip();

        //find view
        LinShowComment = findViewById(R.id.LinShowComment);
        imgBack = findViewById(R.id.imgBack);

        //set comment
        try {
            // A malformed string, or any element missing "name" or "matn", throws JSONException.
            // Rows added before the bad element stay on screen, and the rest are skipped.
            JSONArray jsonArray = new JSONArray(comment);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String matn = jsonObject.getString("matn");

                CustomReplyComment customReplyComment = new CustomReplyComment(G.context);

                customReplyComment.txtUser.setText(name);
                // Html.fromHtml renders markup inside the reply text, so tags such as <b> show as
                // formatting rather than literal text.
                customReplyComment.txtMatn.setText(Html.fromHtml(matn));

                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinShowComment.addView(customReplyComment);

            }
        } catch (JSONException e) {
            // Parse errors are only logged, and the rest of onCreate still wires up the posting
            // form.
            e.printStackTrace();
        }
        //set comment

        //reply comment
        final EditText edtName = findViewById(R.id.edtName);
        final EditText edtComment = findViewById(R.id.edtComment);
        ImageView btnInsertComment = findViewById(R.id.btnInsertComment);

        btnInsertComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time and kept final, so the callbacks can put these exact values
                // back if the post fails.
                final String EName = edtName.getText().toString();
                final String ECom = edtComment.getText().toString();

                // Both fields must be non-empty; whitespace-only input still counts as filled and
                // is sent.
                if (!EName.isEmpty() && !ECom.isEmpty()) {
                    ApiClient.getClient().create(ApiInterface.class).getInsertReply(EName, ECom, id, idP).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    // Reading the body can throw IOException, which is routed into
                                    // onFailure so the user gets the same restore-and-retry path.
                                    Reply = response.body().string();
                                    // On success only a confirmation message is shown, and the
                                    // list keeps the replies parsed from the extra.
                                    Cue.init().with(G.context)
                                            .setMessage("پاسخ شما ثبت شد")
                                            .setGravity(Gravity.CENTER)
                                            .setType(Type.CUSTOM)
                                            .setDuration(Duration.LONG)
                                            .setBorderWidth(30)//border size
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
                                // A non-2xx status is wrapped in HttpException and handled exactly
                                // like a network failure.
                                onFailure(call, new HttpException(response));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            edtName.setText(EName);
                            edtComment.setText(ECom);
                            G.tryAgain();
                        }
                    });
                    // The fields are cleared as soon as the request is queued, before the server
                    // answers; a failed call puts the input back and asks the user to try again.
                    edtName.setText(null);
                    edtComment.setText(null);
                } else {
                    // Shown when either field is empty; nothing is sent and the fields keep their
                    // text.
                    Cue.init().with(G.context)
                            .setMessage("نام یا نظر خود را وارد کنید")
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
            }
        });
        //reply comment

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen directly without a custom back handler.
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing here means a later return to this activity starts with no leftover server
        // response.
        Reply = "";
    }
}
