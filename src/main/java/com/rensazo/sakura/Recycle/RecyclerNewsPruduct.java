/*
 * Binds CustumNewsProduct items to custom_news_details cards in a RecyclerView, showing a title
 * and an image for each. On every bind the item's int id is stored on the holder. The card's click
 * listener, set up once when the holder is created, sends that id to ActivityWait.
 * setMainBanerModels replaces the list and redraws all cards, and a null list shows nothing.
 */
package com.rensazo.sakura.Recycle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.ActivityWait;
import com.rensazo.sakura.G;
import com.rensazo.sakura.R;
import com.rensazo.sakura.model.CustumNewsProduct;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerNewsPruduct extends RecyclerView.Adapter<RecyclerNewsPruduct.MyViewHolder>{

    /**
     * Unlike the other adapters, no holder here assigns this field, so it stays null.
     */
    Typeface typeface;
    /**
     * Read only by setAnimation, which starts from -1 so position 0 qualifies.
     */
    private int lastposition = -1;
    private Context context;
    private List<CustumNewsProduct> custumNewsProducts;

    public RecyclerNewsPruduct(Context context, List<CustumNewsProduct> custumNewsProducts) {

        this.context = context;
        this.custumNewsProducts = custumNewsProducts;
    }

    public void setMainBanerModels(List<CustumNewsProduct> custumNewsProducts) {

        this.custumNewsProducts = custumNewsProducts;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.custom_news_details, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        String name=custumNewsProducts.get(position).getTitle();
        // getIdp() already returns an int, so the id needs no parsing before it goes into the
        // intent.
        int id=custumNewsProducts.get(position).getIdp();


        // Image URL is baseUrl + "imgProduct/" + the item's img. Picasso scales it to 350x350 and
        // shows the default drawable until it loads.
        String url = G.baseUrl + "imgProduct/" + custumNewsProducts.get(position).getImg();

        Picasso.with(context).load(url).resize(350,350).placeholder(R.drawable.defult).into(holder.img);

        holder.name.setText(name);
        // The listener reads this field at tap time, so a recycled card opens whichever item it
        // was last bound to.
        holder.id=id;


    }

    /**
     * Null-safe: a missing list gives 0 rows rather than an exception.
     */
    @Override
    public int getItemCount() {
        if (custumNewsProducts != null) {
            return custumNewsProducts.size();
        }
        return 0;
    }

    /**
     * Caches the card, image and name views plus the bound item's int id.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public int id;
        public ImageView img;
        public TextView name;
        public CardView LinShowProduct;
        public MyViewHolder(View view) {
            super(view);
            LinShowProduct = view.findViewById(R.id.Card);
            img = view.findViewById(R.id.img);
            name = view.findViewById(R.id.namepro);
            LinShowProduct.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // FLAG_ACTIVITY_NEW_TASK lets the start go through G.context, which need not
                     // be an Activity. The id goes in the int extra "id".
                     Intent intent = new Intent(G.context, ActivityWait.class);
                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     intent.putExtra("id", id);
                     G.context.startActivity(intent);

                 }
             });

        }
    }
    /**
     * Scales a view up from nothing around its center over 500 ms, but only for positions beyond
     * lastposition, so each index animates at most once.
     */
    private void setAnimation(View itemView, int position) {
        if (position > lastposition) {

            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(500);
            itemView.startAnimation(scaleAnimation);
            lastposition = position;

        }
    }
}
