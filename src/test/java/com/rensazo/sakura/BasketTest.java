/*
 * Robolectric tests of the basket and the steps after it: counts go up and down through wait
 * screens, the last row can be deleted, a discount code takes seven percent off what payment
 * receives, unknown or used codes are refused, a stock shortfall is reported, and failing calls
 * close their wait screens. Totals are read from the basket's static field and from the stored
 * "TotalPrice".
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class BasketTest extends ShopRun {

    @Test
    public void basketFromHomeCountsUpAndGoesOnToTheSavedAddress() {
        String user = signedInAs(register("bahar", "pass1", "09351110015"));
        // Row 1 costs 1290000 a unit, so the opening total 16190000 leaves 14900000 for the other
        // row.
        add(user, 1, 6);
        address(user);
        ActivityFinalBasket b = basket(home(), 2);
        // With two rows the stored "backFinal" reads "2".
        assertEquals("2", pref("backFinal"));
        assertEquals("16190000", ActivityFinalBasket.txtTotalPrice.getText().toString());

        row(b, 1).imgMax.performClick();
        // Raising a count runs through its wait screen and reopens the basket, so b must be
        // fetched again.
        open(ActivityWaitMaxCountBasket.class);
        b = basketShown(2);
        assertEquals("2", row(b, 1).countBasket.getText().toString());
        assertEquals("2580000", row(b, 1).finalBasket.getText().toString());
        // Worked numbers: 2 × 1290000 = 2580000 for the row, and 16190000 + 1290000 = 17480000 for
        // the basket.
        assertEquals("17480000", ActivityFinalBasket.txtTotalPrice.getText().toString());

        ActivityShowAddress a = toAddress(b);
        // The address screen gets the user in "email", and the stored total matches the basket's.
        assertEquals(user, a.getIntent().getStringExtra("email"));
        assertEquals(17480000L, total());
        CustomAddress saved = (CustomAddress) ((android.view.ViewGroup) a.findViewById(R.id.LinearAddress)).getChildAt(0);
        assertEquals("خیابان زند، پلاک ۵", saved.txtAddress.getText().toString());
    }

    @Test
    public void countDownStopsAtOneAndDeletingTheLastRowLetsBackLeaveTheBasket() {
        String user = signedInAs(register("dara", "pass1", "09351110016"));
        add(user, 7);
        ActivityFinalBasket b = basket(home(), 1);
        row(b, 0).imgMin.performClick();
        // At count 1 the minus button turns off and starts no wait screen.
        assertFalse(row(b, 0).imgMin.isEnabled());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        row(b, 0).deleteBasket.performClick();
        open(ActivityWaitDeleteBasket.class);
        ActivityFinalBasket empty = basketShown(0);
        // After the last row goes, readbasket.php answers "not exist".
        assertEquals("not exist", call("readbasket.php", "email", user));
        empty.linearPay.performClick();
        assertEquals("سبد خرید شما خالی است !", toast());
        // An empty basket still lets back close the screen.
        empty.imgBack.performClick();
        until(empty::isFinishing);
    }

    @Test
    public void validCodeTakesSevenPercentOffWhatPaymentGets() {
        String user = signedInAs(register("kian", "pass1", "09351110018"));
        add(user, 6);
        address(user);
        ActivityShowAddress a = toAddress(basket(home(), 1));
        Dialog d = code(a, "OFF10");
        until(() -> "1".equals(pref("statusOff")));
        // Worked number: 1290000 less 7% (90300) gives 1199700.
        assertEquals("قیمت پس از تخفیف = 1199700 تومان ", text(d, R.id.textView4));
        assertEquals("تخفیف اعمال شد", ((TextView) a.findViewById(R.id.Takhfif)).getText().toString());

        a.findViewById(R.id.saveOrder).performClick();
        Intent pay = nextIntent();
        assertEquals(ActivityPayment.class.getName(), pay.getComponent().getClassName());
        assertEquals("1199700", pay.getStringExtra("TotalPrice"));
        // Payment also gets the price before discount, the discount flag and the basket's product
        // ids.
        assertEquals("1290000", pay.getStringExtra("withoutT"));
        assertEquals("1", pay.getStringExtra("statusOff"));
        assertEquals("[6]", pay.getStringExtra("Array"));
    }

    @Test
    public void unknownAndUsedCodesAreRefusedAndTheTotalStays() {
        String user = signedInAs(register("sepid", "pass1", "09351110019"));
        add(user, 6);
        address(user);
        // The code is used once through the server first, so the screen must report it as used.
        assertEquals("1", call("discountcode.php", "email", user, "discountcode", "SAKURA"));
        ActivityShowAddress a = toAddress(basket(home(), 1));
        Dialog d = code(a, "NOCODE");
        until(() -> "کد معتبر نيست!".equals(text(d, R.id.textView4)));
        ((EditText) d.findViewById(R.id.edtCode)).setText("SAKURA");
        d.findViewById(R.id.btnCode).performClick();
        until(() -> "این کد قبلا استفاده شده".equals(text(d, R.id.textView4)));
        // Neither refused code changes the stored total or sets "statusOff".
        assertEquals(1290000L, total());
        assertEquals("0", pref("statusOff"));
    }

    @Test
    public void stockShortfallIsShownAndSendsTheUserBackToTheBasket() {
        String user = signedInAs(register("taha", "pass1", "09351110020"));
        for (int i = 0; i < 8; i++) add(user, 8); // 8 of the 7 in stock
        address(user);
        toAddress(basket(home(), 1)).findViewById(R.id.saveOrder).performClick();
        open(ActivityWaitBasket.class);
        // The toast text is passed as the assertion message, so a failure shows what was said.
        assertTrue(toast(), toast().contains("کافی نیست"));
    }

    @Test
    public void failedCallsCloseTheirWaitAskToTryAgainAndBackStillLeaves() {
        String user = signedInAs(register("mina", "pass1", "09351110032"));
        add(user, 7, 7);
        ActivityFinalBasket b = basket(home(), 1);
        serverFails();
        // Pay on a failing server closes its wait screen and asks again.
        closesAndAsksAgain(b.linearPay);

        View[] buttons = {row(b, 0).imgMax, row(b, 0).imgMin, row(b, 0).deleteBasket};
        List<Class<? extends Activity>> waits = List.of(ActivityWaitMaxCountBasket.class,
                ActivityWaitMinCountBasket.class, ActivityWaitDeleteBasket.class);
        for (int i = 0; i < buttons.length; i++) {
            // Clearing toasts each round keeps toast() from reading an earlier round's message.
            ShadowToast.reset();
            buttons[i].performClick();
            Activity w = open(waits.get(i));
            // Each failure reopens the basket, so b is fetched anew for the next button.
            b = open(ActivityFinalBasket.class);
            assertEquals("دوباره تلاش کنید", toast());
            assertTrue(w.isFinishing());
        }
        failing.stop(0);
        // With the server stopped, back still closes the basket.
        b.imgBack.performClick();
        until(b::isFinishing);
    }

    /**
     * Opens the discount dialog, submits the code and returns the dialog so its reply can be read.
     */
    static Dialog code(ActivityShowAddress a, String code) {
        a.findViewById(R.id.Takhfif).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edtCode)).setText(code);
        d.findViewById(R.id.btnCode).performClick();
        return d;
    }

    static ActivityFinalBasket.CustomFinalBasket row(ActivityFinalBasket b, int i) {
        return (ActivityFinalBasket.CustomFinalBasket) b.linearCustomBasket.getChildAt(i);
    }

    static long total() {
        // Reads the stored "TotalPrice", or -1 when none is stored.
        return prefs().getLong("TotalPrice", -1);
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
