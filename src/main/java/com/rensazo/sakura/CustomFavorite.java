/*
 * A favorite-product row. init finds the name, price, image, delete icon, favorite area and basket
 * area. Tapping the favorite area opens ActivityWait with idp passed as the "id" extra. The
 * remaining public fields are filled by the caller.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomFavorite extends LinearLayout {
    public int idp;
    LinearLayout addFavorite, LinearBascket;
    TextView add;
    /**
     * garantee is not looked up in init, so it stays null until the caller assigns it.
     */
    public TextView title, price, garantee;
    public ImageView img, Delete;
    public String count;
    /**
     * count and idRow are plain holders; this class neither sets nor reads them.
     */
    public int idRow;

    public CustomFavorite(Context context) {
        super(context);
        init(context);
    }

    public CustomFavorite(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomFavorite(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.custom_favorite, this, true);

        title = rootView.findViewById(R.id.txtName);
        price = rootView.findViewById(R.id.txtPrice);
        add = rootView.findViewById(R.id.textView9);
        img = rootView.findViewById(R.id.img);
        Delete = rootView.findViewById(R.id.imgDelete);
        addFavorite = rootView.findViewById(R.id.LinearFavorite);
        // No listener is attached to the basket area here; any click handling must be set by the
        // caller.
        LinearBascket = rootView.findViewById(R.id.linearBasket);
        addFavorite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.context, ActivityWait.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // idp is read when tapped, so the caller must assign it first or 0 is sent.
                intent.putExtra("id", idp);
                G.context.startActivity(intent);
            }
        });

    }
}
