/*
 * Covers the payment screen. The first test runs a full unpaid payment: a new user with product 6
 * and an address goes from the basket to ActivityPayment. The page the WebView asked for is
 * fetched, and its HTML is fed through the app's page-finished step and script callback. The
 * unpaid alert's confirm button then returns the user home with the basket kept. The second test
 * checks that pausing and stopping ActivityPayment does not finish it.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class PaymentTest extends ShopRun {

    @Test
    public void unpaidGatewayReplyTakesTheUserHomeAndTheBasketStays() {
        String user = signedInAs(register("payam", "pass1", "09351110017"));
        add(user, 6);
        address(user);
        // The basket must show one item and the user must have an address before saveOrder leads
        // to ActivityPayment.
        toAddress(basket(home(), 1)).findViewById(R.id.saveOrder).performClick();
        ActivityPayment pay = open(ActivityPayment.class);

        // The page the WebView was asked for, fetched as it would load it; its HTML handed to the
        // app's own page-finished step and script callback, JSON-quoted as a WebView hands it.
        WebView web = (WebView) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView page = shadowOf(web);
        String url = page.getLastLoadedUrl();
        // The amount 1290000 is product 6's price, the only item in the basket.
        assertTrue(url, url.startsWith(G.baseUrl + "sendTest.php?Amount=1290000&"));
        assertTrue(url, url.contains("&email=" + user + "&"));
        // Stripping the base URL lets `call` fetch the same script with the same query, so `body`
        // is what the page would hold.
        String body = call(url.substring(G.baseUrl.length()));
        // onPageFinished runs first so that the app asks for the page's HTML, and that request's
        // callback is then given the HTML.
        page.getWebViewClient().onPageFinished(web, url);
        page.getLastEvaluatedJavascriptCallback()
                .onReceiveValue(JSONObject.quote("<head></head><body>" + body + "</body>"));

        SweetAlertDialog unpaid = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("پرداخت انجام نشد",
                ((TextView) unpaid.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        unpaid.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        TextView count = open(MainActivity.class).findViewById(R.id.txtBasketCount);
        // Confirming the unpaid alert finishes the payment screen and opens home.
        assertTrue(pay.isFinishing());
        until(() -> "1".equals(count.getText().toString()));
        // An unpaid reply leaves the basket intact on the server as well as in the badge.
        assertEquals("1", call("readbasket.php", "email", user));
    }

    @Test
    public void leavingTheAppForAMomentKeepsThePaymentPage() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityPayment.class).putExtra("TotalPrice", "1290000");
        // The activity is built with only a TotalPrice extra and is not reached from the basket.
        ActivityController<ActivityPayment> pay = Robolectric.buildActivity(ActivityPayment.class, i).setup();
        pay.pause().stop();
        // Pausing and stopping, as when the user leaves the app briefly, must not finish the
        // payment screen.
        assertFalse(pay.get().isFinishing());
    }
}
