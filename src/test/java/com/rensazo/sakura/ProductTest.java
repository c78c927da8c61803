package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class ProductTest extends ShopRun {
    static final String OUT = "ناموجود", ADDED = "به سبد خرید اضافه شد";

    static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** Signs a new user up at the stand-in and signs the app in as that user. */
    static String freshUser() throws IOException {
        String user = "u" + System.nanoTime();
        assertEquals("ok", api().getInsertuser(user, "pw", "نام", "آزمون", "", "").execute().body().string());
        signedInAs(user);
        return user;
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The row at position i of a list, once the list has it laid out. */
    static View at(RecyclerView list, int i) {
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        list.scrollToPosition(i);
        until(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The product page that a tap opened, through ActivityWait, once its details came. */
    static ActivityShow shown() {
        open(ActivityWait.class);
        ActivityShow show = open(ActivityShow.class);
        until(() -> show.txtTitle.length() > 0);
        return show;
    }

    /** Taps card i of a home row and opens its product page. */
    static ActivityShow product(int row, int i, int card) {
        at(home().findViewById(row), i).findViewById(card).performClick();
        return shown();
    }

    static String cue() {
        Toast t = ShadowToast.getLatestToast();
        return t != null && t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : "";
    }

    @Test
    public void homeCardOpensTheProductAndAddsItToTheBasket() throws IOException {
        freshUser();
        ActivityShow show = product(R.id.recyclerUniq, 0, R.id.linUniq);
        assertEquals("گوشی سامسونگ گلکسی A54", text(show, R.id.txtTitle));
        assertEquals("سامسونگ", text(show, R.id.txtBrand));
        assertEquals("14900000", text(show, R.id.txtTitle2));
        assertEquals("15500000 تومان", text(show, R.id.txtPreprice));
        SliderLayout pics = show.findViewById(R.id.sliderShow);
        until(() -> show.urlPics.size() == 2 && pics.getCurrentSlider().getUrl().contains("/imgProduct/p1"));
        until(() -> show.findViewById(R.id.txtBasketCount).getVisibility() == View.GONE); // none yet
        show.findViewById(R.id.LinearAddBasket).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAddBasket).performClick();
        until(() -> cue().equals(ADDED) && text(show, R.id.txtBasketCount).equals("1"));
        assertEquals(View.VISIBLE, show.findViewById(R.id.txtBasketCount).getVisibility());
    }

    @Test
    public void outOfStockProductCannotBeAdded() throws IOException {
        freshUser();
        ActivityShow show = product(R.id.recyclerMostSell, 1, R.id.linsmart);
        assertEquals("گوشی ساده نوکیا 105", text(show, R.id.txtTitle));
        until(() -> text(show, R.id.txtTitle2).equals(OUT));
        assertEquals(OUT, text(show, R.id.add));
        assertFalse(show.findViewById(R.id.LinearAddBasket).isEnabled());
        assertEquals(View.INVISIBLE, show.findViewById(R.id.LinPrePrice).getVisibility());
    }

    @Test
    public void signedOutUserIsAskedToSignInBeforeAdding() {
        ActivityShow show = product(R.id.recyclerUniq, 0, R.id.linUniq);
        show.findViewById(R.id.LinearAddBasket).performClick();
        assertEquals("لطفا وارد حساب کاربری خود شوید", cue());
    }

    @Test
    public void favouriteGoesOnThenOff() throws IOException {
        String user = freshUser();
        ActivityShow show = product(R.id.recyclerUniq, 1, R.id.linUniq);
        View on = show.findViewById(R.id.favoriteis), off = show.findViewById(R.id.favorite);
        off.performClick();
        until(() -> on.getVisibility() == View.VISIBLE && off.getVisibility() == View.GONE);
        assertEquals("is", api().ChekeFavarite("4", user).execute().body().string());
        on.performClick();
        until(() -> off.getVisibility() == View.VISIBLE && on.getVisibility() == View.GONE);
        assertEquals("isnt", api().ChekeFavarite("4", user).execute().body().string());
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
}
