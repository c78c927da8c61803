/*
 * A product card shown in news details, inflated from custom_news_details. It exposes the image
 * and product name for the caller to fill. Tapping the card opens ActivityWait with id passed as
 * the "id" extra.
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

public class CustomProductNews extends LinearLayout {

    public ImageView img;

    /**
     * Read when the card is tapped; defaults to 0 if the caller never sets it.
     */
    public int id;
    String ip = G.ip();
    /**
     * The product card, found by R.id.Card.
     */
    public CardView card;


    public TextView name;

    public CustomProductNews(Context context) {
        super(context);
        init(context);
    }

    public CustomProductNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomProductNews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.custom_news_details, this, true);

        card = rootView.findViewById(R.id.Card);
        img = rootView.findViewById(R.id.img);
        name = rootView.findViewById(R.id.namepro);


        card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.context, ActivityWait.class);
                // Android requires this flag when startActivity is called on a context that is not
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", id);
                G.context.startActivity(intent);
            }
        });
    }

}
