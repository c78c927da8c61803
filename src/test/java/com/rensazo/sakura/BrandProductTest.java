/*
 * Robolectric tests of a brand's product list opened from home: rows show sale and list prices or
 * an out-of-stock text, a tap opens the product, sorting cheap first reorders the rows, and a sort
 * chosen before the first list is handled still wins. Rows are read through titles and ShopRun
 * helpers.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class BrandProductTest extends ShopRun {

    /** Taps the home screen's brand of that name and opens the screen of its products. */
    static ActivityBrandProduct brand(String name) {
        // Waits for all five home brands, then taps each whose label matches the name.
        LinearLayout brands = home().findViewById(R.id.linBrand);
        until(() -> brands.getChildCount() == 5);
        for (int i = 0; i < 5; i++) {
            CustomBrand b = (CustomBrand) brands.getChildAt(i);
            if (b.brand.getText().toString().equals(name)) b.performClick();
        }
        return open(ActivityBrandProduct.class);
    }

    /**
     * Joins every row's title in list order, each followed by '|'.
     */
    static String titles(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) s.append(text(at(list, i), R.id.namepro)).append('|');
        return s.toString();
    }

    @Test
    public void brandOnHomeListsItsProductsAndOneOpens() {
        ActivityBrandProduct screen = brand("ایسوس");
        assertEquals("3", screen.getIntent().getStringExtra("idbrand"));
        assertEquals("ایسوس", text(screen, R.id.brandName));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.nothing).getVisibility());
        RecyclerView list = screen.findViewById(R.id.addProduct);
        View sale = at(list, 0);
        assertEquals("لپ تاپ ایسوس TUF گیمینگ", text(sale, R.id.namepro));
        // Prices are shown as the number followed directly by the currency word, with no space.
        assertEquals("39500000تومان", text(sale, R.id.txtPrice));
        assertEquals("42000000تومان", text(sale, R.id.txtPprice));
        View plain = at(list, 1); // no sale price: the list price is the price
        assertEquals("38000000تومان", text(plain, R.id.txtPrice));
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.txtPprice).getVisibility());
        // Tapping the picture opens that product's screen.
        plain.findViewById(R.id.img).performClick();
        assertEquals("لپ تاپ ایسوس ذن بوک 14", text(shown(), R.id.txtTitle));
        // A view that showed the plain row, bound again to the sale row, must show the old price
        // once more.
        assertEquals(View.VISIBLE, reused(list, 1, 0).findViewById(R.id.txtPprice).getVisibility());
    }

    @Test
    public void outOfStockProductShowsNotAvailable() {
        View row = at(brand("نوکیا").findViewById(R.id.addProduct), 0);
        assertEquals("گوشی ساده نوکیا 105", text(row, R.id.namepro));
        // With no stock the price field shows the out-of-stock text and the old price hides.
        assertEquals(OUT, text(row, R.id.txtPrice));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.txtPprice).getVisibility());
    }

    @Test
    public void sortCheapFirstReordersTheProducts() {
        ActivityBrandProduct screen = brand("شیائومی");
        RecyclerView list = screen.findViewById(R.id.addProduct);
        // Reading row 0 first makes sure the list is loaded before its adapter is kept.
        at(list, 0);
        RecyclerView.Adapter<?> first = list.getAdapter();
        assertEquals("گوشی شیائومی ردمی نوت 12|هدفون بی سیم شیائومی|قفل هوشمند درب اماکن|مدار کنترل هوشمند روشنایی|",
                titles(list));
        screen.findViewById(R.id.Sort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtInexpensivetoExpensive).performClick();
        // Sorting puts a new adapter on the list, so a different adapter marks the sorted rows.
        until(() -> list.getAdapter() != first);
        assertEquals("مدار کنترل هوشمند روشنایی|هدفون بی سیم شیائومی|قفل هوشمند درب اماکن|گوشی شیائومی ردمی نوت 12|",
                titles(list));
    }

    @Test
    public void sortTappedWhileTheFirstListLoadsIsShown() throws InterruptedException {
        // The intent carries the brand extras directly, with an empty "brandProduct".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBrandProduct.class)
                .putExtra("brandName", "شیائومی").putExtra("brandProduct", "").putExtra("idbrand", "2");
        // Only create runs, so the screen is not yet resumed when the sort is tapped.
        ActivityController<ActivityBrandProduct> screen = Robolectric.buildActivity(ActivityBrandProduct.class, intent).create();
        Thread.sleep(500); // the first list comes in, not yet handled, before the sort is tapped
        screen.get().findViewById(R.id.Sort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtInexpensivetoExpensive).performClick();
        // Finishing the lifecycle lets both replies be handled; the cheap-first order must still
        // be what shows.
        RecyclerView list = screen.start().resume().visible().get().findViewById(R.id.addProduct);
        until(() -> list.getAdapter() != null && titles(list).startsWith("مدار کنترل هوشمند روشنایی|"));
    }
}
