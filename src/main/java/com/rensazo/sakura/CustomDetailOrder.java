/*
 * One line of an order's details: inflates custom_detail_order and exposes the name, count and
 * price texts, plus an int id the caller may set.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDetailOrder extends LinearLayout {
    public int id;
    public TextView name, count, price;
    String ip = G.ip();

    public CustomDetailOrder(Context context) {
        super(context);
        init(context);
    }

    public CustomDetailOrder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomDetailOrder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.custom_detail_order, this, true);

        name = rootView.findViewById(R.id.name);
        count = rootView.findViewById(R.id.count);
        price = rootView.findViewById(R.id.Price);

    }
}
