/*
 * Exercises the category product list under Robolectric against the `server` field inherited from
 * ShopRun. The first test walks the whole path from home: a category row expands its sub rows, a
 * sub row opens ActivitycatList through ActivityWaitCatlist, and a product row opens the product
 * through ActivityWait. The other tests build ActivitycatList directly with category id 1 and
 * cover the cheapest-first sort, a sort chosen while the first load is still pending, and the
 * try-again toast once the server is stopped. Views are read only after an `until` condition shows
 * that the asynchronous loads have filled them.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so that every row of the lists is laid out. */
@Config(qualifiers = "h1600dp")
public class CategoryListTest extends ShopRun {

    @Test
    public void homeCategoryAndSubCategoryListTheProductsAndARowOpensOne() {
        MainActivity home = home();
        LinearLayout categories = home.findViewById(R.id.linCategory);
        // The category rows are added after a load, so the test waits for all three before reading
        // the first one.
        until(() -> categories.getChildCount() == 3);
        View mobile = categories.getChildAt(0);
        assertEquals("موبایل", text(mobile, R.id.txtRecycle));
        // Tapping the row header opens its sub-menu. The sub rows arrive afterwards, which is why
        // the test waits for two children and then checks that LinearSubMenu is visible.
        mobile.findViewById(R.id.LinearRecycle).performClick();
        LinearLayout subs = mobile.findViewById(R.id.linearAddSubMenu);
        until(() -> subs.getChildCount() == 2);
        assertEquals(View.VISIBLE, mobile.findViewById(R.id.LinearSubMenu).getVisibility());
        subs.getChildAt(0).performClick();

        // The sub row's tap reaches ActivityWaitCatlist with the sub category id 11 in the int
        // extra "id". ActivitycatList, opened next, is the screen that lists that category.
        assertEquals(11, open(ActivityWaitCatlist.class).getIntent().getIntExtra("id", -1));
        ActivitycatList cat = open(ActivitycatList.class);
        RecyclerView list = cat.findViewById(R.id.MyRec);
        until(() -> list.getChildCount() == 2);
        assertEquals("گوشی سامسونگ گلکسی A54|گوشی شیائومی ردمی نوت 12|", texts(list, R.id.txtTitleCatlist));
        // With rows present, the empty-list view stays INVISIBLE and is not GONE.
        assertEquals(View.INVISIBLE, cat.findViewById(R.id.nothing).getVisibility());
        View sale = list.getChildAt(0), plain = list.getChildAt(1);
        // On a sale row, txtPriceCatlist holds the sale price and txtPpriceCatlist holds the old
        // price. The currency word follows the number with no space, as in 14900000 followed by
        // the suffix.
        assertEquals("14900000تومان", text(sale, R.id.txtPriceCatlist));
        assertEquals("15500000تومان", text(sale, R.id.txtPpriceCatlist));
        assertEquals("8900000تومان", text(plain, R.id.txtPriceCatlist));
        // A row with no sale price hides its old-price view instead of showing an empty one.
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.txtPpriceCatlist).getVisibility());

        // The product tap also goes through ActivityWait, with product id 2 as the int extra "id".
        plain.findViewById(R.id.linCatlist).performClick();
        Intent product = nextIntent();
        assertEquals(ActivityWait.class.getName(), product.getComponent().getClassName());
        assertEquals(2, product.getIntExtra("id", -1));
    }

    @Test
    public void cheapestFirstSortsTheCategoryAndMarksOutOfStock() {
        // Passing category id 1 in the intent skips the home and wait screens entirely.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitycatList.class).putExtra("id", 1);
        ActivitycatList cat = Robolectric.buildActivity(ActivitycatList.class, intent).setup().get();
        RecyclerView list = cat.findViewById(R.id.MyRec);
        until(() -> list.getChildCount() == 3);
        click(cat, R.id.Sort);
        // The sort dialog is the latest dialog after the Sort tap, and its cheapest-first entry
        // starts a reload.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtInexpensivetoExpensive).performClick();
        // The joined titles are compared, not the row count, so the new order itself is checked.
        until(() -> texts(list, R.id.txtTitleCatlist).equals("گوشی ساده نوکیا 105|گوشی شیائومی ردمی نوت 12|گوشی سامسونگ گلکسی A54|"));
        // The cheapest product is out of stock, and its price view shows the out-of-stock text
        // instead of a number.
        assertEquals("ناموجود", text(list.getChildAt(0), R.id.txtPriceCatlist));
    }

    @Test
    public void sortTappedWhileTheListLoadsIsShownAndAFailedCallAsksToTryAgain() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitycatList.class).putExtra("id", 1);
        // Only create() runs here, so the list reply can arrive before the activity is started or
        // resumed. The wait dialog shown during that load is kept for the check below.
        ActivityController<ActivitycatList> cat = Robolectric.buildActivity(ActivitycatList.class, intent).create();
        Dialog wait = ShadowDialog.getLatestDialog();
        Thread.sleep(500); // the first list comes in, not yet handled, before the sort is tapped
        click(cat.get(), R.id.Sort);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtInexpensivetoExpensive).performClick();
        // Resuming after the sort was chosen lets both the pending first list and the sort be
        // handled. The expected end state is a closed wait dialog and the sorted order, so the
        // sort must not be overwritten by the earlier load.
        RecyclerView list = cat.start().resume().visible().get().findViewById(R.id.MyRec);
        until(() -> !wait.isShowing() && texts(list, R.id.txtTitleCatlist).equals("گوشی ساده نوکیا 105|گوشی شیائومی ردمی نوت 12|گوشی سامسونگ گلکسی A54|"));

        // From here every call fails, covering both the screen's first load and any later sort.
        server.stop();
        ActivitycatList failed = Robolectric.buildActivity(ActivitycatList.class, intent).setup().get();
        Dialog failedWait = ShadowDialog.getLatestDialog();
        untilToast("دوباره تلاش کنید");
        // After a failed load, the wait dialog must close rather than stay on screen.
        until(() -> !failedWait.isShowing());
        // Clearing toasts means the next untilToast can only match a toast raised by the failed
        // sort call.
        ShadowToast.reset();
        click(failed, R.id.Sort);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtMostSell).performClick();
        untilToast("دوباره تلاش کنید");
    }
}
