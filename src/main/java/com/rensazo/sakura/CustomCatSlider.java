/*
 * Inflates custom_cat_slider into this layout and keeps no references to its children.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomCatSlider extends LinearLayout {

    /**
     * These static fields are shared by every instance and are not assigned in this class, so they
     * hold whatever other code last stored in them.
     */
    public static TextView img, Title;
    public static String id;

    public CustomCatSlider(Context context) {
        super(context);
        init(context);
    }

    public CustomCatSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomCatSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.custom_cat_slider, this, true);
    }
}
