/*
 * Drives the product page (ActivityShow) against the local ShopServer. Each test opens the page in
 * one of two ways: by tapping a home-row card through ShopRun.product, which passes through
 * ActivityWait and waits only for a non-empty title, or by building the page directly. Replies
 * arrive on background threads, so every check on data that loads later is polled with until.
 * Values bound before shown() returned are checked with plain asserts. Being signed in means only
 * that the "em" preference, written by signedInAs, names a user that register already created on
 * the server.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.LinearLayout;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProductTest extends ShopRun {

    @Test
    public void homeCardOpensTheProductAndAddsItToTheBasket() {
        // register must run before signedInAs so that the server knows the user the preference
        // names; the basket and favourite calls below are made for that user.
        signedInAs(register("mina", "pass1", "09351110031"));
        // Card 0 of the recyclerUniq home row, tapped through its linUniq view.
        ActivityShow show = product(R.id.recyclerUniq, 0, R.id.linUniq);
        assertEquals("گوشی سامسونگ گلکسی A54", text(show, R.id.txtTitle));
        assertEquals("سامسونگ", text(show, R.id.txtBrand));
        // txtTitle2 holds the price as a bare number, while txtPreprice carries the list price
        // with its currency suffix.
        assertEquals("14900000", text(show, R.id.txtTitle2));
        assertEquals("15500000 تومان", text(show, R.id.txtPreprice));
        SliderLayout pics = show.findViewById(R.id.sliderShow);
        // The slider fills asynchronously, so the wait needs both picture URLs collected and the
        // current slide pointing at the first image path.
        until(() -> show.urlPics.size() == 2 && pics.getCurrentSlider().getUrl().contains("/imgProduct/p1"));
        // The badge is checked while the fresh user's basket is still empty; without this, the
        // later "1" would not prove that the add happened.
        until(() -> show.findViewById(R.id.txtBasketCount).getVisibility() == View.GONE); // none yet
        show.findViewById(R.id.LinearAddBasket).performClick();
        // The add entry only opens a dialog; the add itself is the dialog's btnAddBasket, found
        // through the latest dialog Robolectric recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAddBasket).performClick();
        // The toast and the badge both depend on the server reply, so they are awaited together.
        until(() -> toast().equals(ADDED) && text(show, R.id.txtBasketCount).equals("1"));
        assertEquals(View.VISIBLE, show.findViewById(R.id.txtBasketCount).getVisibility());
    }

    @Test
    public void outOfStockProductCannotBeAdded() {
        signedInAs(register("mina", "pass1", "09351110031"));
        ActivityShow show = product(R.id.recyclerMostSell, 1, R.id.linsmart);
        assertEquals("گوشی ساده نوکیا 105", text(show, R.id.txtTitle));
        // Stock status comes after the title, so the out-of-stock text in the price field is
        // polled, not asserted.
        until(() -> text(show, R.id.txtTitle2).equals(OUT));
        assertEquals(OUT, text(show, R.id.add));
        assertFalse(show.findViewById(R.id.LinearAddBasket).isEnabled());
        // The list-price row is hidden with INVISIBLE, which keeps its layout space, not with
        // GONE.
        assertEquals(View.INVISIBLE, show.findViewById(R.id.LinPrePrice).getVisibility());
    }

    @Test
    public void signedOutUserIsAskedToSignInBeforeAdding() {
        // With no signedInAs call the "em" preference is unset. The toast is read right after the
        // click with no until, so the refusal must appear synchronously.
        ActivityShow show = product(R.id.recyclerUniq, 0, R.id.linUniq);
        show.findViewById(R.id.LinearAddBasket).performClick();
        assertEquals("لطفا وارد حساب کاربری خود شوید", toast());
    }

    @Test
    public void favouriteGoesOnThenOff() {
        String user = signedInAs(register("mina", "pass1", "09351110031"));
        ActivityShow show = product(R.id.recyclerUniq, 1, R.id.linUniq);
        // One state, two views: favoriteis is visible while the product is a favourite, favorite
        // while it is not.
        View on = show.findViewById(R.id.favoriteis), off = show.findViewById(R.id.favorite);
        off.performClick();
        until(() -> on.getVisibility() == View.VISIBLE && off.getVisibility() == View.GONE);
        // Reading the server's state back through MadFavoreTest.php proves that the tap reached
        // the server, not only that the icons swapped.
        assertEquals("is", call("MadFavoreTest.php", "idp", "4", "idu", user));
        on.performClick();
        until(() -> off.getVisibility() == View.VISIBLE && on.getVisibility() == View.GONE);
        assertEquals("isnt", call("MadFavoreTest.php", "idp", "4", "idu", user));
    }

    @Test
    public void propertiesShowTheSpecRows() {
        ActivityShow show = product(R.id.recyclerUniq, 0, R.id.linUniq);
        show.findViewById(R.id.btnFani).performClick();
        ActivityPropertise props = open(ActivityPropertise.class);
        assertEquals("گوشی سامسونگ گلکسی A54", text(props, R.id.productName));
        LinearLayout rows = props.findViewById(R.id.LinearCustomPropertise);
        until(() -> rows.getChildCount() == 3);
        assertEquals("صفحه نمایش", ((CustomPropertise) rows.getChildAt(0)).txtName.getText().toString());
        assertEquals("۶.۴ اینچ", ((CustomPropertise) rows.getChildAt(0)).txtValue.getText().toString());
    }

    @Test
    public void withNoHomeScreenBuiltThePageAsksToSignInAndGoesBack() throws InterruptedException {
        add(signedInAs(register("mina", "pass1", "09351110031")), 4);
        // Nulling MainActivity's static views makes the page run with no home screen built.
        MainActivity.txtSing = null;
        MainActivity.txtBasketCount = null;
        // The product id goes in through the idShow preference because the page is built directly,
        // with no intent extras.
        prefs().edit().putString("idShow", "4").commit();
        ActivityShow show = Robolectric.buildActivity(ActivityShow.class).setup().get();
        // taps and asks are parallel arrays: the rating and add taps expect one message, and both
        // favourite icons expect another.
        int[] taps = {R.id.Layoutrating, R.id.LinearAddBasket, R.id.favorite, R.id.favoriteis};
        String[] asks = {"لطفا وارد حساب کاربری خود شوید", "لطفا وارد حساب کاربری خود شوید", "وارد حساب کاربری خود شوید!", "وارد حساب کاربری خود شوید!"};
        for (int i = 0; i < taps.length; i++) {
            // Reset so that toast() reports this tap's message and not the previous round's.
            ShadowToast.reset();
            click(show, taps[i]);
            assertEquals(asks[i], toast());
        }
        show.onBackPressed();
        Thread.sleep(300); // the basket count comes in before the page closes
        until(show::isFinishing);
    }
}
