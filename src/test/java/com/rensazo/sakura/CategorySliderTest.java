/*
 * Follows a top-slider slide on home into ActivitySliderCAt. Tapping a slide stores its category
 * id under the preference "idCat", and the grid screen then lists that category's products with
 * name, prices, rating and rating count. Tapping a card opens the product through ActivityWait and
 * sets the "back" preference. A second test starts the grid screen with the server stopped and
 * expects the try-again toast.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A tall screen, so that every row of the lists is laid out. */
@Config(qualifiers = "h1600dp")
public class CategorySliderTest extends ShopRun {

    @Test
    public void aTopSlideListsItsCategoryAndAProductOpens() {
        MainActivity home = home();
        SliderLayout top = home.findViewById(R.id.sliderTop);
        // Three pager-indicator children mean all three top slides have loaded.
        until(() -> top.getPagerIndicator().getChildCount() == 3);
        top.stopAutoCycle();
        // Auto-cycling is stopped and position 0 is set without animation, so the slide that gets
        // clicked is known to be the one for category 11.
        top.setCurrentPosition(0, false);
        top.getCurrentSlider().getView().performClick();
        assertEquals("11", pref("idCat"));

        ActivitySliderCAt slider = open(ActivitySliderCAt.class);
        RecyclerView grid = slider.findViewById(R.id.addProduct);
        until(() -> grid.getChildCount() == 2);
        View sale = grid.getChildAt(0), plain = grid.getChildAt(1);
        assertEquals("گوشی سامسونگ گلکسی A54", text(sale, R.id.namepro));
        assertEquals("14900000تومان", text(sale, R.id.txtPrice));
        assertEquals("15500000تومان", text(sale, R.id.txtPprice));
        // rateText holds the average rating and rateCount the number of ratings for the sale
        // product.
        assertEquals("4.5", text(sale, R.id.rateText));
        assertEquals("2", text(sale, R.id.rateCount));
        assertEquals("گوشی شیائومی ردمی نوت 12", text(plain, R.id.namepro));
        assertEquals("8900000تومان", text(plain, R.id.txtPrice));
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.txtPprice).getVisibility());

        plain.findViewById(R.id.img).performClick();
        Intent product = nextIntent();
        assertEquals(ActivityWait.class.getName(), product.getComponent().getClassName());
        assertEquals(2, product.getIntExtra("id", -1));
        // Opening a product from this grid records "1" under the "back" preference.
        assertEquals("1", pref("back"));
        // A card first bound to the plain product and then reused for the sale product must show
        // the old-price view again. Hiding the view on one bind has to be undone on the next.
        assertEquals(View.VISIBLE, reused(grid, 1, 0).findViewById(R.id.txtPprice).getVisibility());
    }

    @Test
    public void anUnreachableServerAsksToTryAgain() {
        // The category is written to preferences directly, because this test skips the slide tap
        // and the screen reads the category from there.
        prefs().edit().putString("idCat", "11").commit();
        server.stop();
        Robolectric.buildActivity(ActivitySliderCAt.class).setup();
        untilToast("دوباره تلاش کنید");
    }
}
