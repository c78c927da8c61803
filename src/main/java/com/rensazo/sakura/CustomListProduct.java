/*
 * A product card for a list, showing name, brand, price and image from custom_list_product.
 * Tapping the card opens ActivityWait with the product id passed as the "id" extra.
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

import androidx.cardview.widget.CardView;

public class CustomListProduct extends LinearLayout {
    public TextView title, brand, price;
    public ImageView img;
    public int id;
    /**
     * Holds the clickable card; it is package-private because only init uses it.
     */
    CardView listp;

    public CustomListProduct(Context context) {
        super(context);
        init(context);
    }

    public CustomListProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomListProduct(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.custom_list_product, this, true);

        title = rootView.findViewById(R.id.txtName);
        brand = rootView.findViewById(R.id.txtBrand);
        price = rootView.findViewById(R.id.txtPrice);
        img = rootView.findViewById(R.id.img);
        listp = rootView.findViewById(R.id.listp);

        listp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.context, ActivityWait.class);
                // Android requires this flag when startActivity is called on a context that is not
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // id is read at tap time, so it must be set before the user can tap; otherwise 0
                // is sent.
                intent.putExtra("id", id);
                G.context.startActivity(intent);
            }
        });

    }
}
