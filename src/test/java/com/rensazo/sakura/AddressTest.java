/*
 * Robolectric tests of the address screens reached from the basket and from home: a new address is
 * saved, shown as chosen, listed and deleted; the basket total reaches payment; a short postcode
 * is refused; an edit keeps street and postcode apart; and failing replies close each wait screen
 * with a request to try again. Users, basket rows and addresses are set up through ShopRun helpers
 * and checked against the server's scripts.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AddressTest extends ShopRun {

    @Test
    public void addedAddressIsChosenThenListedAndDeletedFromHome() {
        String user = signedInAs(register("arman", "pass1", "09351110021"));
        // One unit of product 7 goes in the basket, so the basket opens with one row.
        add(user, 7);
        MainActivity home = home();
        // With no saved address, pay leads to the new-address form; after saving, the chosen
        // address screen lists it first, with name and family joined by a space.
        ActivityShowAddress chosen = fillNewAddress(basket(home, 1));
        CustomAddress row = (CustomAddress) ((ViewGroup) chosen.findViewById(R.id.LinearAddress)).getChildAt(0);
        assertEquals("آرمان کاظمی", row.txtName.getText().toString());
        assertEquals("بلوار ارم، کوچه ۷", row.txtAddress.getText().toString());
        assertEquals("7194812345", row.txtpostcode.getText().toString());

        home.findViewById(R.id.txtAddress).performClick();
        // The home address link passes through a wait screen before the list opens.
        open(ActivityWaitShowAddressUser.class);
        ActivityShowAddressUser list = open(ActivityShowAddressUser.class);
        ViewGroup rows = list.findViewById(R.id.linShowAddress);
        CustomShowAddressUser listed = (CustomShowAddressUser) rows.getChildAt(0);
        assertEquals("شیراز", listed.txtCity.getText().toString());
        assertEquals("09171234567", listed.txtPhone.getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, listed.getChildAt(0).getLayoutDirection());
        // Deleting must both clear the row on screen and leave the server's list empty.
        listed.imgDelete.performClick();
        until(() -> rows.getChildCount() == 0);
        assertEquals("[]", call("showaddressuser.php", "email", user));
    }

    @Test
    public void theBasketTotalReachesPaymentOnTheNewAddressPath() {
        String user = signedInAs(register("roya", "pass1", "09351110022"));
        // Products 7, 7 and 10 make two rows, one holding two units of product 7.
        add(user, 7, 7, 10);
        ActivityShowAddress chosen = fillNewAddress(basket(home(), 2));
        until(() -> pref("arrayLists") != null);
        chosen.findViewById(R.id.saveOrder).performClick();
        Intent pay = nextIntent();
        assertEquals(ActivityPayment.class.getName(), pay.getComponent().getClassName());
        assertEquals("2680000", pay.getStringExtra("TotalPrice"));
        assertEquals("09171234567", pay.getStringExtra("phone"));
        // The payment's "Address" extra must be the id of the address the server now lists for
        // this user.
        assertTrue(call("showaddressuser.php", "email", user).contains("\"id\":\"" + pay.getStringExtra("Address") + "\""));
    }

    @Test
    public void aPostcodeShortOfTenDigitsIsRefusedAndNothingIsSaved() {
        String user = signedInAs(register("yas", "pass1", "09351110023"));
        add(user, 7);
        // The postcode here has nine digits, one short of ten.
        ActivityInsertAddress form = form(basket(home(), 1), "719481234");
        form.findViewById(R.id.saveAddress).performClick();
        assertEquals("کد پستی معتبر نیست", toast());
        // A refused form saves nothing, so address.php still answers "no" for this user.
        assertEquals("no", call("address.php", "email", user));
    }

    @Test
    public void editingSendsStreetAndPostcodeInTheirPlaces() {
        String user = signedInAs(register("mehr", "pass1", "09351110024"));
        add(user, 7);
        address(user);
        ActivityShowAddress a = toAddress(basket(home(), 1));
        ((CustomAddress) ((ViewGroup) a.findViewById(R.id.LinearAddress)).getChildAt(0)).edit.performClick();
        ActivityEditAddress edit = open(ActivityEditAddress.class);
        // The edit form opens filled with the saved street.
        assertEquals("خیابان زند، پلاک ۵", ((EditText) edit.findViewById(R.id.add)).getText().toString());
        ((EditText) edit.findViewById(R.id.add)).setText("خیابان حافظ، پلاک ۹");
        ((EditText) edit.findViewById(R.id.postCode)).setText("7155554444");
        edit.findViewById(R.id.saveAddress).performClick();

        ActivityShowAddress back = open(ActivityShowAddress.class);
        // The list shown after the edit is reloaded, so the test waits for its row before reading
        // it.
        until(() -> ((ViewGroup) back.findViewById(R.id.LinearAddress)).getChildCount() == 1);
        CustomAddress row = (CustomAddress) ((ViewGroup) back.findViewById(R.id.LinearAddress)).getChildAt(0);
        // Street and postcode must each land in their own field, not swapped.
        assertEquals("خیابان حافظ، پلاک ۹", row.txtAddress.getText().toString());
        assertEquals("7155554444", row.txtpostcode.getText().toString());
    }

    @Test
    public void failedSavesAndListCloseTheirWaitAndAskToTryAgain() {
        String user = signedInAs(register("shadi", "pass1", "09351110033"));
        add(user, 7);
        MainActivity home = home();
        ActivityInsertAddress form = form(basket(home, 1), "7194812345");
        // Both forms are built before the server starts failing; the edit screen gets the server's
        // reply for this user as its "showAddress" extra.
        address(user);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityEditAddress.class).putExtra("idu", user)
                .putExtra("showAddress", call("editshowaddress.php", "email", user));
        ActivityEditAddress edit = Robolectric.buildActivity(ActivityEditAddress.class, i).setup().get();
        serverFails();
        closesAndAsksAgain(form.findViewById(R.id.saveAddress));
        closesAndAsksAgain(edit.findViewById(R.id.saveAddress));
        click(home, R.id.txtAddress);
        Activity list = open(ActivityWaitShowAddressUser.class);
        untilToast("دوباره تلاش کنید");
        assertTrue(list.isFinishing());

        failing.createContext("/digikala/editaddress.php", ex -> { // the edit is saved, the refresh fails
            // A 200 status with length -1 sends headers and no body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        closesAndAsksAgain(edit.findViewById(R.id.saveAddress));
        // The last saves run with the failing server stopped.
        failing.stop(0);
        closesAndAsksAgain(form.findViewById(R.id.saveAddress));
        closesAndAsksAgain(edit.findViewById(R.id.saveAddress));
    }

    /** Pay on a basket whose user has no address: the new-address form, typed in. */
    static ActivityInsertAddress form(ActivityFinalBasket basket, String postcode) {
        basket.linearPay.performClick();
        ActivityInsertAddress f = open(ActivityInsertAddress.class);
        type(f, R.id.name, "آرمان");
        type(f, R.id.family, "کاظمی");
        type(f, R.id.mobile, "09171234567");
        type(f, R.id.province, "فارس");
        type(f, R.id.city, "شیراز");
        type(f, R.id.add, "بلوار ارم، کوچه ۷");
        // The postcode is the only field left to the caller, so a test can make it invalid.
        type(f, R.id.postCode, postcode);
        return f;
    }

    /**
     * Saves the full form and waits until the chosen address screen shows its single row.
     */
    static ActivityShowAddress fillNewAddress(ActivityFinalBasket basket) {
        form(basket, "7194812345").findViewById(R.id.saveAddress).performClick();
        ActivityShowAddress a = open(ActivityShowAddress.class);
        until(() -> ((ViewGroup) a.findViewById(R.id.LinearAddress)).getChildCount() == 1);
        return a;
    }
}
