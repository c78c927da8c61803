/*
 * Lets a user change their password from a form with old, new and repeated new password fields.
 * The save button checks these fields in a fixed order, and only when every check passes does it
 * post the old and new password with the email from the launching intent through
 * getUpdatePassword. The server answer is read as plain text into the reply field and matched
 * against two known strings. One keeps the user on the screen with an error; the other confirms
 * the change and closes the screen. Every network, body read or HTTP failure goes to one handler
 * that cancels the progress dialog and calls G.tryAgain().
 */
package com.rensazo.sakura;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;
import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ActivityUpdatePass extends AppCompatActivity {
    /**
     * Raw text of the last password reply. It is cleared after each handled case, after every save
     * tap and in onStop.
     */
    public String reply = "";

    ImageView imgBack;
    Button btnSave;
    String ip = G.ip();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pass);

        // Requires the launching intent to carry an extras bundle. The email is captured once here
        // and reused by every save tap.
        final String email = getIntent().getExtras().getString("email");

        imgBack = findViewById(R.id.imgBack);
        btnSave = findViewById(R.id.btnSave);

        // Final locals so the click listener can reach them; their text is read again on each tap,
        // so edits between taps are picked up.
        final EditText edtOldPass = findViewById(R.id.edtOldPass);
        final EditText edtNewPass = findViewById(R.id.edtNewPass);
        final EditText edtRePass = findViewById(R.id.edtRePass);
         btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String OldPass = edtOldPass.getText().toString();
                final String NewPass = edtNewPass.getText().toString();
                final String RePass = edtRePass.getText().toString();

                // Checks run in order and stop at the first failure: empty fields, then spaces,
                // then length, then equality. For example, "ab cd" typed in both new fields is
                // rejected for the space even though it has five characters.
                if (OldPass.isEmpty() || NewPass.isEmpty() || RePass.isEmpty()){ Cue.init()
                        .with(G.context)
                        .setMessage("\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0641\u0639\u0644\u06cc \u06cc\u0627 \u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u062c\u062f\u06cc\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f")
                        .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                        .setType(Type.CUSTOM)
                        .setDuration(Duration.LONG)
                        .setBorderWidth(30)
                        .setCornerRadius(1)
                        .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                        .setPadding(12)
                        .setTextSize(16)
                        .show();}
                else if (NewPass.contains(" ") || RePass.contains(" ")) { Cue.init()
                        .with(G.context)
                        .setMessage("\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0646\u0628\u0627\u06cc\u062f \u0641\u0627\u0635\u0644\u0647 \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u062f")
                        .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                        .setType(Type.CUSTOM)
                        .setDuration(Duration.LONG)
                        .setBorderWidth(30)
                        .setCornerRadius(1)
                        .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                        .setPadding(12)
                        .setTextSize(16)
                        .show();}
                else if (NewPass.length()<4 || RePass.length()<4) {Cue.init()
                        .with(G.context)
                        .setMessage("\u0631\u0645\u0632 \u0634\u0645\u0627 \u0646\u0628\u0627\u06cc\u062f \u0627\u0632 4 \u0648\u0627\u0698\u0647 \u06a9\u0645\u062a\u0631 \u0628\u0627\u0634\u062f")
                        .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                        .setType(Type.CUSTOM)
                        .setDuration(Duration.LONG)
                        .setBorderWidth(30)
                        .setCornerRadius(1)
                        .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                        .setPadding(12)
                        .setTextSize(16)
                        .show();}
                else if (NewPass.equals(RePass)) {
                    // Reached only when both new fields are at least 4 characters, contain no
                    // space and are equal. For example, "abc" fails the length check first, while
                    // "abcd" typed twice gets here. The old password is only required to be
                    // non-empty.
                    final ProgressDialog dialog = new ProgressDialog(ActivityUpdatePass.this);
                    dialog.setMessage("\u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u064a\u062f...");
                    dialog.show();
                    ApiInterface apiService =
                            ApiClient.getClient().create(ApiInterface.class);
                    // Posts old password, new password and email in that order, with the email
                    // taken from the intent rather than any field.
                    Call<ResponseBody> call = apiService.getUpdatePassword(OldPass, NewPass, email);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    reply = response.body().string();
                                    dialog.cancel();

                                    // A string switch with no default case, so a reply other than
                                    // the two listed shows no message. The dialog is already
                                    // closed by the cancel above in every case.
                                    switch (reply) {
                                        case "wrong pass":
                                            dialog.cancel();
                                            Cue.init()
                                                    .with(G.context)
                                                    .setMessage("\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0641\u0639\u0644\u06cc \u0627\u0634\u062a\u0628\u0627\u0647 \u0627\u0633\u062a!")
                                                    .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                                                    .setType(Type.CUSTOM)
                                                    .setDuration(Duration.LONG)
                                                    .setBorderWidth(30)
                                                    .setCornerRadius(1)
                                                    .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                                    .setPadding(12)
                                                    .setTextSize(16)
                                                    .show();
                                            // The user stays on the screen and can correct the old
                                            // password and tap save again.
                                            reply = "";


                                            break;
                                        case "change Pass":
                                            dialog.cancel();
                                            Cue.init()
                                                    .with(G.context)
                                                    .setMessage("\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0634\u0645\u0627 \u062a\u063a\u06cc\u06cc\u0631 \u06cc\u0627\u0641\u062a")
                                                    .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                                                    .setType(Type.CUSTOM)
                                                    .setDuration(Duration.LONG)
                                                    .setBorderWidth(30)
                                                    .setCornerRadius(1)
                                                    .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                                                    .setPadding(12)
                                                    .setTextSize(16)
                                                    .show();
                                             // finish() only schedules the activity to close, so
                                             // the reset of reply on the next line still runs.
                                             finish();
                                            reply = "";
                                            break;
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A body read error is reported through the same failure path
                                    // as a network error.
                                    onFailure(call, e);
                                }
                            } else {
                                // A non-2xx status becomes an HttpException and ends in onFailure,
                                // like the other errors.
                                onFailure(call, new HttpException(response));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Cancels the progress dialog before calling G.tryAgain(), for
                            // transport errors and for the errors forwarded from onResponse.
                            dialog.cancel();
                            G.tryAgain();
                        }
                    });


                }
                else
                {Cue.init()
                        .with(G.context)
                        .setMessage("\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0648 \u062a\u06a9\u0631\u0627\u0631 \u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u06cc\u06a9\u0633\u0627\u0646 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f!")
                        .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                        .setType(Type.CUSTOM)
                        .setDuration(Duration.LONG)
                        .setBorderWidth(30)
                        .setCornerRadius(1)
                        .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                        .setPadding(12)
                        .setTextSize(16)
                        .show();}


                 // Runs after every tap, before any queued reply arrives, so it clears the reply
                 // of an earlier request rather than the one just sent.
                 reply = "";
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the screen without sending anything; text typed in the three fields is
                // not kept.
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the stored reply to empty whenever the activity stops.
        reply = "";
    }
}
