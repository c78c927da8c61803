/*
 * Checks the orders screen reached from home. For the seeded user "ali" it checks two order rows
 * with factor code, total and status, and the detail screen's phone, address and product rows. A
 * freshly registered user instead gets the empty-orders text.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

public class OrderTest extends ShopRun {

    /** No script makes an order (the gateway stand-in answers unpaid), so the orders are the seed's. */
    @Test
    public void ordersFromHomeOpenTheirAddressAndProducts() {
        signedInAs("ali");
        home().findViewById(R.id.txtOrder).performClick();
        ActivityOrder orders = open(ActivityOrder.class);
        ViewGroup rows = orders.findViewById(R.id.LinearShowOrder);
        until(() -> rows.getChildCount() == 2);
        // When orders exist the empty view is GONE here, unlike the category list, which uses
        // INVISIBLE.
        assertEquals(View.GONE, orders.findViewById(R.id.nothing).getVisibility());
        // Rows are CustomOrder views whose fields are read directly, not looked up by id.
        CustomOrder first = (CustomOrder) rows.getChildAt(0);
        assertEquals("SKR-2000", first.factorCode.getText().toString());
        assertEquals("10800000", first.totalPrice.getText().toString());
        assertEquals("ارسال شد", first.status.getText().toString());
        assertEquals("پرداخت شد", ((CustomOrder) rows.getChildAt(1)).status.getText().toString());

        first.LinShowProduct.performClick();
        ActivityShowDetailOrder detail = open(ActivityShowDetailOrder.class);
        ViewGroup products = detail.findViewById(R.id.LinearProduct);
        // Neither the product rows nor the phone are set when the detail screen opens, so both are
        // awaited together.
        until(() -> products.getChildCount() == 2 && detail.phone.getText().length() > 0);
        assertEquals("09120000001", detail.phone.getText().toString());
        assertEquals("خیابان ولیعصر، کوچه بهار، پلاک ۱۰", detail.add.getText().toString());
        CustomDetailOrder charger = (CustomDetailOrder) products.getChildAt(1);
        assertEquals("شارژر دیواری انکر 20 وات", charger.name.getText().toString());
        // The count field shows the quantity ordered, which is 2 chargers in this order.
        assertEquals("2", charger.count.getText().toString());
    }

    @Test
    public void aNewUserSeesNoOrders() {
        signedInAs(register("nava", "pass1", "09351110025"));
        home().findViewById(R.id.txtOrder).performClick();
        ActivityOrder orders = open(ActivityOrder.class);
        long replied = System.currentTimeMillis() + 1000; // an empty list changes nothing to wait for
        until(() -> System.currentTimeMillis() > replied);
        // An empty reply adds no row, so the checks run only after the one-second wait.
        assertEquals(0, ((ViewGroup) orders.findViewById(R.id.LinearShowOrder)).getChildCount());
        TextView nothing = orders.findViewById(R.id.nothing);
        assertEquals(View.VISIBLE, nothing.getVisibility());
        assertEquals("سفارشی ثبت نشده است", nothing.getText().toString());
    }
}
