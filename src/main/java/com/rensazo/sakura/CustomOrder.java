/*
 * An order summary row, inflated from custom_order. It exposes the invoice code, time, date, total
 * price and status texts, and a LinShowProduct layout that the caller can use for the order's
 * products. id is kept for the caller's use and is not read here.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomOrder extends LinearLayout {

    public TextView txtTime, txtdate, totalPrice, status,factorCode;
    public LinearLayout LinShowProduct;
    String ip = G.ip();
    public int id;

    public CustomOrder(Context context) {
        super(context);
        init(context);
    }

    public CustomOrder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomOrder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.custom_order, this, true);

        factorCode = rootView.findViewById(R.id.factorCode);
        txtTime = rootView.findViewById(R.id.txtTime);
        txtdate = rootView.findViewById(R.id.txtdate);
        totalPrice = rootView.findViewById(R.id.totalPrice);
        status = rootView.findViewById(R.id.txtstatus);

        // This layout is only found here; nothing in this class adds children to it.
        LinShowProduct = rootView.findViewById(R.id.LinShowProduct);

    }

}
