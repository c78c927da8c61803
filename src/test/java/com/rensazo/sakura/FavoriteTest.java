/*
 * Covers the favourites screen reached from home through ActivityWaitFavorite. `userWith`
 * registers a fresh user, signs in, and adds each given product through favorite.php. `favourites`
 * opens the screen and waits for the expected number of rows. The tests check a row's name and
 * price, adding a row to the basket, deleting a row, an out-of-stock row, and that a signed-out
 * user is refused.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FavoriteTest extends ShopRun {

    /** A fresh user with these favourites, signed in; returns the user. */
    static String userWith(String... products) {
        String user = signedInAs(register("mina", "pass1", "09351110031"));
        // Each add must answer "done", so a failed setup stops here rather than showing up later
        // as a wrong row count.
        for (String p : products) assertEquals("done", call("favorite.php", "idp", p, "idu", user));
        return user;
    }

    /** Taps the home entry and returns the rows of the favourites screen, once count have come. */
    static LinearLayout favourites(int count) {
        home().findViewById(R.id.txtFavorite).performClick();
        open(ActivityWaitFavorite.class);
        LinearLayout rows = open(ActivityFavorite.class).findViewById(R.id.LinearShowFavorite);
        // Rows are added after the list arrives, so the count is awaited before the container is
        // returned.
        until(() -> rows.getChildCount() == count);
        return rows;
    }

    @Test
    public void favouritesListsTheUsersProductsAndAddsOneToTheBasket() {
        String user = userWith("6");
        View row = favourites(1).getChildAt(0);
        assertEquals("هدفون بی سیم شیائومی", text(row, R.id.txtName));
        assertEquals("1290000", text(row, R.id.txtPrice));
        row.findViewById(R.id.linearBasket).performClick();
        until(() -> toast().equals(ADDED));
        // readbasket.php answers with the basket's item count, which is "1" after this single add.
        assertEquals("1", call("readbasket.php", "email", user));
    }

    @Test
    public void deletedFavouriteLeavesTheList() {
        userWith("6", "7");
        // Deleting a row does not start the screen again at once; the restart is awaited, as the
        // comment below says.
        favourites(2).getChildAt(0).findViewById(R.id.imgDelete).performClick();
        // The screen restarts only once deleteFavorite.php has answered, and lists what is left.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        LinearLayout rows = open(ActivityFavorite.class).findViewById(R.id.LinearShowFavorite);
        until(() -> rows.getChildCount() > 0);
        // The test waits for any row and then asserts exactly one, so a list that still held the
        // deleted product would fail.
        assertEquals(1, rows.getChildCount());
        assertEquals("شارژر دیواری انکر 20 وات", text(rows.getChildAt(0), R.id.txtName));
    }

    @Test
    public void outOfStockFavouriteCannotBeAdded() {
        userWith("3");
        View row = favourites(1).getChildAt(0);
        // Product 3 is out of stock: both the price view and textView9 show the out-of-stock text,
        // and the basket button is disabled.
        assertEquals(OUT, text(row, R.id.txtPrice));
        assertEquals(OUT, text(row, R.id.textView9));
        assertFalse(row.findViewById(R.id.linearBasket).isEnabled());
    }

    @Test
    public void signedOutUserIsAskedToSignIn() {
        home().findViewById(R.id.txtFavorite).performClick();
        assertEquals("لطفا وارد حساب کاربری خود شوید", toast());
        // A signed-out tap only shows the toast; no activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
