/*
 * Exercises ActivitySearch against the local server. One test reaches the screen from the home
 * search box; the others build it directly with a "Name" extra. Results are RecyclerView children,
 * and the tall-screen qualifier lets every row be laid out, so texts() sees all of them. Sorting
 * goes through the Sort dialog's entries. The failure test first uses a server that answers 500,
 * then has nothing listening at all.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A tall screen, so that every row of the lists is laid out. */
@Config(qualifiers = "h1600dp")
public class SearchTest extends ShopRun {

    @Test
    public void typedNameFindsTheProductsAndARowOpensOne() {
        MainActivity home = home();
        type(home, R.id.edtSearch, "هدفون");
        click(home, R.id.btnSearch);
        ActivitySearch search = open(ActivitySearch.class);
        RecyclerView list = search.findViewById(R.id.recyclerViewSearch);
        until(() -> list.getChildCount() == 2);
        // texts() ends every title with '|', which is why the expected string has a trailing bar.
        assertEquals("هدفون بی سیم شیائومی|هدفون سامسونگ گلکسی بادز|", texts(list, R.id.txtTitleSearch));
        View row = list.getChildAt(0);
        assertEquals("شیائومی", text(row, R.id.txtBrandSearch));
        // Price and list price carry the currency word attached with no space.
        assertEquals("1290000تومان", text(row, R.id.txtPriceSearch));
        assertEquals("1500000تومان", text(row, R.id.txtPpriceSearch));

        row.findViewById(R.id.linSearch).performClick();
        // nextIntent only returns the intent and does not build the activity. The row targets
        // ActivityWait, not the product page, and passes the product id as an int extra.
        Intent product = nextIntent();
        assertEquals(ActivityWait.class.getName(), product.getComponent().getClassName());
        assertEquals(6, product.getIntExtra("id", -1));
    }

    @Test
    public void cheapestFirstSortsTheFoundProducts() {
        ActivitySearch search = screen(ActivitySearch.class, "Name", "گوشی");
        RecyclerView list = search.findViewById(R.id.recyclerViewSearch);
        until(() -> list.getChildCount() == 3);
        assertEquals("گوشی سامسونگ گلکسی A54|گوشی شیائومی ردمی نوت 12|گوشی ساده نوکیا 105|", texts(list, R.id.txtTitleSearch));
        click(search, R.id.Sort);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtInexpensivetoExpensive).performClick();
        // Cheapest-first reverses the default order of these three rows.
        until(() -> texts(list, R.id.txtTitleSearch).equals("گوشی ساده نوکیا 105|گوشی شیائومی ردمی نوت 12|گوشی سامسونگ گلکسی A54|"));
        // No sale price: the list price is shown as the price.
        assertEquals("1200000تومان", text(list.getChildAt(0), R.id.txtPriceSearch));
        // With no sale price, the list-price field is INVISIBLE and keeps its space in the row.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.txtPpriceSearch).getVisibility());
    }

    @Test
    public void aNameThatFindsNothingSaysSo() {
        screen(ActivitySearch.class, "Name", "یخچال");
        untilToast("نتیجه ای یافت نشد!");
    }

    @Test
    public void aFailedSortClosesTheWaitAndAsksToTryAgain() {
        ActivitySearch search = screen(ActivitySearch.class, "Name", "گوشی");
        RecyclerView list = search.findViewById(R.id.recyclerViewSearch);
        until(() -> list.getChildCount() == 3);
        // From here on, every request gets a 500 reply.
        serverFails();
        eachSortFails(search);
        // serverFails already stopped ShopServer, so after this nothing listens and the second
        // round fails on the connection, not on a status code.
        failing.stop(0);
        eachSortFails(search);
    }

    /**
     * Reopens the Sort dialog before each entry and checks, for all four sort orders, that the
     * failed call closes its wait dialog and shows the retry toast.
     */
    static void eachSortFails(ActivitySearch search) {
        for (int entry : new int[] {R.id.txtInexpensivetoExpensive, R.id.txtExpensivetoInexpensive, R.id.txtMostSell, R.id.txtSpecific}) {
            click(search, R.id.Sort);
            closesAndAsksAgain(ShadowDialog.getLatestDialog().findViewById(entry));
        }
    }
}
