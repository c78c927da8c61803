/*
 * Opens the full product list from home, checks that the adapter holds all ten products and the
 * names at positions 0 and 2, and taps position 2 to reach its product page.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class ListProductTest extends ShopRun {

    @Test
    public void listEntryShowsEveryProductAndARowOpensIt() {
        home().findViewById(R.id.txtListProduct).performClick();
        RecyclerView list = open(ActivityListProduct.class).findViewById(R.id.recyclerView);
        // The row at position 2 is fetched through `at`, which reads it from the list.
        View row = at(list, 2);
        // The count is taken from the adapter, because the list may lay out fewer rows than it
        // holds.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("گوشی سامسونگ گلکسی A54", text(at(list, 0), R.id.txtListProduct));
        assertEquals("گوشی ساده نوکیا 105", text(row, R.id.txtListProduct));
        row.findViewById(R.id.LinearListProduct).performClick();
        assertEquals("گوشی ساده نوکیا 105", text(shown(), R.id.txtTitle));
    }
}
