/*
 * A single brand label: it inflates brandcustom and exposes its brand TextView, plus an id field
 * for the caller to keep alongside it.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomBrand extends LinearLayout {
    public TextView brand;
    public String id;
    String ip = G.ip();

    public CustomBrand(Context context) {
        super(context);
        init(context);
    }

    public CustomBrand(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomBrand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view, so the lookup finds the brand text among its
        // children.
        View rootView = layoutInflater.inflate(R.layout.brandcustom, this, true);
        brand = rootView.findViewById(R.id.brand);
    }
}
