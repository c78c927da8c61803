/*
 * Runs a payment inside a WebView and reports its outcome. onCreate builds a query URL from the
 * intent extras and the saved username, then loads it. After each page finishes, the page text is
 * split on commas and its first token picks a branch: NULL or EROOR show a failure dialog, CANCELL
 * shows a cancellation dialog, and OK shows a success dialog with the second token as reference
 * id. On API 19+ the text comes from evaluateJavascript; older devices send it to JsClass.get
 * through the HtmlViewer bridge, which repeats the same branches. Each branch refreshes
 * MainActivity.txtBasketCount from GetBasketMain.
 */
package com.rensazo.sakura;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.JsonReader;
import android.util.JsonToken;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields keep the intent extras so onCreate can assemble the payment URL in one place; refID and
 * basket2 are rewritten by whichever result branch runs, in either the evaluateJavascript path or
 * the JsClass bridge path.
 */
public class ActivityPayment extends AppCompatActivity {

    /**
     * Shown from onCreate while the first page loads; onPageFinished cancels it after every load,
     * and nothing shows it again, so later pages such as the result page load without it.
     */
    ProgressDialog dialog;
    /**
     * Default shared preferences, read once in onCreate for the username under key em.
     */
    private SharedPreferences perPreferences;
    /**
     * Null when key em is missing; it is sent as the email query parameter and as the argument to
     * every GetBasketMain call, and if the key is missing the URL carries the text null.
     */
    String username = "";
    /**
     * Reference id shown in the success dialog, taken from the second comma-separated token of an
     * OK result, e.g. page text OK,458213 gives 458213.
     */
    String refID = "";
    String Address = "";
    /**
     * Forwarded as the totalPriceOff query parameter; withoutT goes out as totalprice and price as
     * Amount, so the names differ between the extras and the URL.
     */
    String totalPriceoff = "";
    String withoutT = "";
    String price = "";
    /**
     * Forwarded unchanged as the desc query parameter.
     */
    String desc = "";
    /**
     * phone goes out as Mobile and statusOff as statusoff in the payment URL.
     */
    private String phone = "",statusOff = "";
    /**
     * Latest GetBasketMain response body; the text not exist means the badge in MainActivity is
     * left as it was.
     */
    String basket2 = "";

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code and used as the entire content view; the client below captures this local
        // to hide it and to run scripts on it.
        WebView web = new WebView(this);
        setContentView(web);


        dialog= new ProgressDialog(this);
        dialog.setMessage("لطفا منتظر بمانید...");
        dialog.show();

        // Assumes the launching intent carries extras: getExtras() returning null would throw
        // here, and a missing key yields null, which ends up in the URL as the text null.
        Bundle bundle = this.getIntent().getExtras();
        phone = bundle.getString("phone");
        price = bundle.getString("TotalPrice");
        statusOff= bundle.getString("statusOff");
        Address= bundle.getString("Address");
        withoutT= bundle.getString("withoutT");
        totalPriceoff= bundle.getString("totalPriceoff");
        desc= bundle.getString("desc");
        // Kept local because it is only forwarded, as the arrayPrice parameter.
        String array= bundle.getString("Array");

        perPreferences= PreferenceManager.getDefaultSharedPreferences(G.context);
        username = perPreferences.getString("em",null);




        // JavaScript must be on both for evaluateJavascript and for the javascript: URL that calls
        // the bridge on older devices.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The name HtmlViewer must match window.HtmlViewer in the pre-19 branch of onPageFinished,
        // otherwise the page text never reaches JsClass.get and no result is shown.
        web.addJavascriptInterface(new JsClass(this), "HtmlViewer");
        // Each load bypasses the cache, so the result page text read below comes from the network
        // and not from a stored copy.
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.getSettings().setAppCacheEnabled(true);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setSaveFormData(true);

        web.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link in this same WebView and returning true keeps the whole
                // gateway flow, including the final result page, where onPageFinished can read it.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The superclass cancels the load; the activity then returns to MainActivity and
                // closes without showing any result dialog.
                super.onReceivedSslError(view, handler, error);
                Intent intent = new Intent(ActivityPayment.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onPageFinished(WebView view, String url) {


                // Runs after every page, including intermediate gateway pages, so the wait dialog
                // goes away as soon as the first page is done.
                dialog.cancel();






                // evaluateJavascript exists from API 19; below that the text is pushed out through
                // the HtmlViewer bridge instead.
                if (Build.VERSION.SDK_INT >= 19) {
                    web.evaluateJavascript(
                            "document.getElementsByTagName('html')[0].innerHTML",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String html) {

                                    // evaluateJavascript hands back the result as a JSON value, so
                                    // a string arrives quoted and escaped; the lenient JsonReader
                                    // reads it back into plain text.
                                    JsonReader reader = new JsonReader(new StringReader(html));
                                    reader.setLenient(true);
                                    try {
                                        // A JSON null or any non-string value is skipped, leaving
                                        // the page on screen with no dialog.
                                        if(reader.peek() != JsonToken.NULL) {
                                            if (reader.peek() == JsonToken.STRING) {

                                                String htmlContent = reader.nextString();

                                                if (htmlContent != null) {
                                                    // Html.fromHtml drops tags and decodes entities
                                                    // before the split, so a result page whose body text
                                                    // is OK,458213 gives the array [OK, 458213]; text
                                                    // without a comma gives a single element.
                                                    String[] resultStr = Html.fromHtml(htmlContent).toString().split(",");
                                                    // Any first token other than the four handled below,
                                                    // such as the text of an ordinary gateway page,
                                                    // falls through with no action.
                                                    if (resultStr[0].equals("NULL")) {

                                                        // The WebView is hidden so only the dialog is
                                                        // visible once a result is known.
                                                        web.setVisibility(View.INVISIBLE);
                                                        // Retrofit runs GetBasketMain asynchronously and
                                                        // delivers callbacks on the Android main thread, so
                                                        // setting MainActivity.txtBasketCount from
                                                        // onResponse happens on the UI thread.
                                                        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                                                        Call<ResponseBody> res = api.GetBasketMain(username);
                                                        res.enqueue(new Callback<ResponseBody>() {
                                                            @Override
                                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                                try {
                                                                    if (response.isSuccessful()) {


                                                                        // string() consumes the whole body; it cannot be
                                                                        // read a second time from this response.
                                                                        basket2 = response.body().string();


                                                                           // Only a body other than not exist is written to the
                                                                           // badge; on an unsuccessful response, an IOException
                                                                           // or a failure, the badge keeps its old value.
                                                                           if (!basket2.equals("not exist")) {
                                                                            MainActivity.txtBasketCount.setText(basket2);

                                                                        }


                                                                    }
                                                                } catch (IOException ex) {
                                                                    ex.printStackTrace();

                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                                //وقتی سرور در دسترس نیست
                                                            }
                                                        });
                                                        // The dialog is shown at once, without waiting for
                                                        // the basket call; the two complete independently of
                                                        // each other.
                                                        SweetAlertDialog pDialog = new SweetAlertDialog(ActivityPayment.this, SweetAlertDialog.ERROR_TYPE)
                                                                .setTitleText("ساکورا")
                                                                .setContentText("پرداخت انجام نشد")
                                                                .setConfirmText("بستن")
                                                                .showCancelButton(true)
                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                    @Override
                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                        // Confirm starts a new MainActivity and finishes
                                                                        // this one, so the payment page is not left on the
                                                                        // back stack.
                                                                        Intent intent = new Intent(ActivityPayment.this, MainActivity.class);
                                                                        startActivity(intent);
                                                                        finish();
                                                                    }
                                                                });
                                                        pDialog.show();
                                                        //exist basket,error payment

                                                    } else if (resultStr[0].equals("EROOR")) {

                                                        // EROOR is handled exactly like NULL: hide the page,
                                                        // refresh the badge, and show the same failure
                                                        // dialog with a cancel button.
                                                        web.setVisibility(View.INVISIBLE);
                                                        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                                                        Call<ResponseBody> res = api.GetBasketMain(username);
                                                        res.enqueue(new Callback<ResponseBody>() {
                                                            @Override
                                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                                try {
                                                                    if (response.isSuccessful()) {


                                                                        basket2 = response.body().string();


                                                                           if (!basket2.equals("not exist")) {
                                                                            MainActivity.txtBasketCount.setText(basket2);

                                                                        }


                                                                    }
                                                                } catch (IOException ex) {
                                                                    ex.printStackTrace();

                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                                //وقتی سرور در دسترس نیست
                                                            }
                                                        });
                                                        SweetAlertDialog pDialog = new SweetAlertDialog(ActivityPayment.this, SweetAlertDialog.ERROR_TYPE)
                                                                .setTitleText("ساکورا")
                                                                .setContentText("پرداخت انجام نشد")
                                                                .setConfirmText("بستن")
                                                                .showCancelButton(true)
                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                    @Override
                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                        Intent intent = new Intent(ActivityPayment.this, MainActivity.class);
                                                                        startActivity(intent);
                                                                        finish();
                                                                    }
                                                                });
                                                        pDialog.show();
                                                        //exist basket,error payment

                                                    } else if (resultStr[0].equals("CANCELL")) {

                                                        // CANCELL also hides the page and refreshes the
                                                        // badge, but its dialog carries a different message.
                                                        web.setVisibility(View.INVISIBLE);
                                                        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                                                        Call<ResponseBody> res = api.GetBasketMain(username);
                                                        res.enqueue(new Callback<ResponseBody>() {
                                                            @Override
                                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                                try {
                                                                    if (response.isSuccessful()) {


                                                                        basket2 = response.body().string();


                                                                           if (!basket2.equals("not exist")) {
                                                                            MainActivity.txtBasketCount.setText(basket2);

                                                                        }


                                                                    }
                                                                } catch (IOException ex) {
                                                                    ex.printStackTrace();

                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                                //وقتی سرور در دسترس نیست
                                                            }
                                                        });
                                                        // Unlike the two failure dialogs, no cancel button
                                                        // is requested here; confirm still returns to
                                                        // MainActivity.
                                                        SweetAlertDialog pDialog = new SweetAlertDialog(ActivityPayment.this, SweetAlertDialog.ERROR_TYPE)
                                                                .setTitleText("ساکورا")
                                                                .setContentText("شما از ادامه خرید منصرف شدید")
                                                                .setConfirmText("بستن")
                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                    @Override
                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                        Intent intent = new Intent(ActivityPayment.this, MainActivity.class);
                                                                        startActivity(intent);
                                                                        finish();
                                                                    }
                                                                });
                                                        pDialog.show();

                                                    } else if (resultStr[0].equals("OK")) {


                                                        // OK is the only branch that reads a second token.
                                                        web.setVisibility(View.INVISIBLE);
                                                        // Requires at least one comma in the page text; the
                                                        // value is stored before the dialog is built because
                                                        // the dialog text concatenates refID.
                                                        refID = resultStr[1];
                                                        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                                                        Call<ResponseBody> res = api.GetBasketMain(username);
                                                        res.enqueue(new Callback<ResponseBody>() {
                                                            @Override
                                                            public void onResponse (Call < ResponseBody > call, Response < ResponseBody > response) {
                                                                try {
                                                                    if (response.isSuccessful()) {


                                                                        basket2 = response.body().string();


                                                                           if (!basket2.equals("not exist")) {
                                                                            MainActivity.txtBasketCount.setText(basket2);

                                                                        }


                                                                    }
                                                                } catch (IOException ex) {
                                                                    ex.printStackTrace();

                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure (Call < ResponseBody > call, Throwable t){
                                                                //وقتی سرور در دسترس نیست
                                                            }
                                                        });
                                                        // A success-type dialog whose content carries refID;
                                                        // its confirm button, like the others, returns to
                                                        // MainActivity.
                                                        SweetAlertDialog pDialog = new SweetAlertDialog(ActivityPayment.this, SweetAlertDialog.SUCCESS_TYPE)
                                                                .setTitleText("سفارش شما ثبت شد")
                                                                .setContentText(" کد رهگیری : " + refID)
                                                                .setConfirmText("بستن")
                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                    @Override
                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                        Intent intent = new Intent(ActivityPayment.this, MainActivity.class);
                                                                        startActivity(intent);
                                                                        finish();
                                                                    }
                                                                });
                                                        pDialog.show();
                                                        //success payment

                                                    }

                                                }
                                            }
                                        }
                                    } catch (IOException e) {
                                    } finally {
                                        try {
                                            // Closing in finally releases the reader whether
                                            // parsing ended normally or by an IOException, which
                                            // is otherwise ignored.
                                            reader.close();
                                        } catch (IOException ignored) {
                                        }
                                    }


                                }
                            });

                } else {
                    // Navigating to a javascript: URL runs the script in the loaded page, which
                    // passes its HTML to JsClass.get through the HtmlViewer interface.
                    web.loadUrl("javascript:window.HtmlViewer.get(" +
                            "document.getElementsByTagName('html')[0].innerHTML);");
                }
            }

        });

        // Each value is appended as plain text after its key, in the order Amount, Mobile, idadd,
        // email, statusoff, totalprice, totalPriceOff, arrayPrice, desc; the prefix comes from
        // G.baseUrl.
        String myurl = G.baseUrl + "sendTest.php?Amount="+price+"&Mobile="+phone+"&idadd="+Address+"&email="+username+"&statusoff="+statusOff+"&totalprice="+withoutT+"&totalPriceOff="+totalPriceoff+"&arrayPrice="+array+"&desc="+desc;
        // Loaded only after the client is installed above, so onPageFinished sees this first page
        // and every page after it.
        web.loadUrl(myurl);



    }






    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly; the WebView's own page history is not stepped back,
        // and no result dialog is shown.
        finish();
        super.onBackPressed();
    }

    /**
     * Bridge object exposed to page scripts as HtmlViewer; as an inner class it reads and writes
     * the activity's username, refID and basket2 fields.
     */
    class JsClass {
        Context context;
        JsClass(Context context) {
            this.context = context;
        }


        // The page calls this on the WebView's bridge thread, so the result is shown on the UI
        // thread.
        @JavascriptInterface
        public void get(String html) {
            runOnUiThread(() -> {
            // Same parsing as the evaluateJavascript path, except the HTML arrives as a plain
            // argument and needs no JSON unquoting.
            String[] resultStr = Html.fromHtml(html).toString().split(",");
            // This path keeps the WebView visible; apart from that, NULL refreshes the badge and
            // shows a failure dialog, here without a cancel button.
            if (resultStr[0].equals("NULL")) {
                //exist basket,error payment
                ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                Call<ResponseBody> res = api.GetBasketMain(username);
                res.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {


                                // Same rule as the other path: not exist leaves the badge
                                // unchanged.
                                basket2 = response.body().string();


                                   if (!basket2.equals("not exist")) {
                                    MainActivity.txtBasketCount.setText(basket2);

                                }


                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        //وقتی سرور در دسترس نیست
                    }
                });
                SweetAlertDialog pDialog = new SweetAlertDialog(ActivityPayment.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("ساکورا")
                        .setContentText("پرداخت انجام نشد")
                        .setConfirmText("بستن")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Returns to MainActivity and closes this screen.
                                Intent intent = new Intent(ActivityPayment.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                pDialog.show();
            } else if (resultStr[0].equals("EROOR")) {
                //exist basket,error payment
                ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                // EROOR behaves the same as NULL in this path.
                Call<ResponseBody> res = api.GetBasketMain(username);
                res.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {


                                basket2 = response.body().string();


                                   if (!basket2.equals("not exist")) {
                                    MainActivity.txtBasketCount.setText(basket2);

                                }


                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        //وقتی سرور در دسترس نیست
                    }
                });
                SweetAlertDialog pDialog = new SweetAlertDialog(ActivityPayment.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("ساکورا")
                        .setContentText("پرداخت انجام نشد")
                        .setConfirmText("بستن")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                Intent intent = new Intent(ActivityPayment.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                pDialog.show();
            } else if (resultStr[0].equals("CANCELL")) {
                // CANCELL refreshes the badge and shows the cancellation dialog, whose text
                // differs slightly from the one in the evaluateJavascript path.
                ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                Call<ResponseBody> res = api.GetBasketMain(username);
                res.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {


                                basket2 = response.body().string();


                                   if (!basket2.equals("not exist")) {
                                    MainActivity.txtBasketCount.setText(basket2);

                                }


                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        //وقتی سرور در دسترس نیست
                    }
                });
                SweetAlertDialog pDialog = new SweetAlertDialog(ActivityPayment.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("ساکورا")
                        .setContentText("شما از ادامه خرید منصرف شده است")
                        .setConfirmText("بستن")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                Intent intent = new Intent(ActivityPayment.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                pDialog.show();
            } else if (resultStr[0].equals("OK")) {
                //success payment
                refID = resultStr[1];
                // Reached only for OK; refID was just taken from the second token, so the bridge
                // text must contain a comma here too.
                ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                Call<ResponseBody> res = api.GetBasketMain(username);
                res.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse (Call < ResponseBody > call, Response < ResponseBody > response) {
                        try {
                            if (response.isSuccessful()) {


                                basket2 = response.body().string();


                                   if (!basket2.equals("not exist")) {
                                    MainActivity.txtBasketCount.setText(basket2);

                                }


                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure (Call < ResponseBody > call, Throwable t){
                        //وقتی سرور در دسترس نیست
                    }
                });
                // The success dialog here has its own title and puts the order message and refID
                // together in the content text.
                SweetAlertDialog pDialog = new SweetAlertDialog(ActivityPayment.this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("پرداخت انجام شد")
                        .setContentText("سفارش شما ثبت شد کد رهگیری : " + refID)
                        .setConfirmText("بستن")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                Intent intent = new Intent(ActivityPayment.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                // Shown right away while GetBasketMain may still be pending; confirm returns to
                // MainActivity.
                pDialog.show();
            }
            });
        }

    }
}
