/*
 * A category row built from the recycle_product layout. init keeps the title text and image per
 * instance. It also keeps the row layout, the submenu layout and the layout that submenu items are
 * added to, but stores these three in static fields.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomCategory extends LinearLayout {


    /**
     * Being static, these are overwritten by every new instance, so they always refer to the
     * layouts of the most recently created category view.
     */
    public static LinearLayout linearLayout, linearSubMenu, linearAddSubMenu;


    public TextView title;


    public ImageView img;

    /**
     * An int with default 0 until the caller assigns it.
     */
    public int id;
    String ip = G.ip();
    LinearLayout.LayoutParams layoutParams;

    public CustomCategory(Context context) {
        super(context);
        init(context);
    }

    public CustomCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.recycle_product, this, true);

        linearLayout = rootView.findViewById(R.id.LinearRecycle);
        linearSubMenu = rootView.findViewById(R.id.LinearSubMenu);
        linearAddSubMenu = rootView.findViewById(R.id.linearAddSubMenu);

        title = rootView.findViewById(R.id.txtRecycle);
        img = rootView.findViewById(R.id.imgRecycle);


    }

}
