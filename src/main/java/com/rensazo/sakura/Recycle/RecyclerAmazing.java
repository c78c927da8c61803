/*
 * Binds a list of AmazingProductMain items to product_amazing rows in a RecyclerView.
 * onCreateViewHolder inflates a row, and the MyViewHolder constructor looks up its views, loads
 * the font and attaches a click listener. onBindViewHolder then fills in the texts and image for a
 * position and stores the item's id on the holder, which the listener reads when the row is
 * tapped. setMainBanerModels swaps the list and redraws every row. A null list shows zero rows.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.ActivityWait;
import com.rensazo.sakura.G;
import com.rensazo.sakura.R;
import com.rensazo.sakura.model.AmazingProductMain;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerAmazing extends RecyclerView.Adapter<RecyclerAmazing.MyViewHolder>{

    /**
     * Shared by all holders. Each MyViewHolder constructor overwrites it with a newly loaded font,
     * so it is already set before any bind reads it.
     */
    Typeface typeface ;
    /**
     * Highest position scaled in by setAnimation so far. Starting at -1 lets position 0 count as
     * new.
     */
    private int lastposition = -1;
    private Context context;
    private List<AmazingProductMain> AmazingProductMains;

    public RecyclerAmazing(Context context, List<AmazingProductMain> AmazingProductMains) {

        this.context = context;
        this.AmazingProductMains = AmazingProductMains;
    }

    /**
     * Replaces the list reference and rebinds every row. Passing null leaves zero rows, because
     * getItemCount checks for null.
     */
    public void setMainBanerModels(List<AmazingProductMain> AmazingProductMains) {

        this.AmazingProductMains = AmazingProductMains;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.product_amazing, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // Both prices get the same fixed suffix, so a raw price of "0" turns into exactly the text
        // the else-if below compares against.
        String preprice=AmazingProductMains.get(position).getPreprice() + "تومان";
        String price=AmazingProductMains.get(position).getPrice() + "تومان";
        String tedad=AmazingProductMains.get(position).getTedad();
        String rate=AmazingProductMains.get(position).getRate();
        String count=AmazingProductMains.get(position).getCount();
        holder.preprice.setTypeface(typeface);

        String title = AmazingProductMains.get(position).getTitle();

        holder.rateValue.setText(rate);
        holder.rateCount.setText(count);

        // Titles over 25 characters are cut to their first 25 plus "...". For example, a
        // 30-character title is shown as 28 characters.
        if (title.length() > 25) {
            title = title.substring(0, 25).concat("...");
        }
        holder.title.setText(title);
        holder.preprice.setText(preprice);
        holder.price.setText(price);
        // The listener is created once per holder, so the id is stored here on every bind to make
        // a tap open the item currently shown, not the first one bound.
        holder.count=AmazingProductMains.get(position).getTedad();
        holder.id=AmazingProductMains.get(position).getId();
        String url = G.baseUrl + "imgProduct/" + AmazingProductMains.get(position).getPic();
        // The image URL is baseUrl + "imgProduct/" + the item's pic. It is resized to 350x350,
        // with the default drawable shown until it loads.
        Picasso.with(context).load(url).resize(350,350).placeholder(R.drawable.defult).into(holder.pic);
        // The cases are checked in order. If getTedad() is "0", preprice is hidden and price shows
        // a fixed text. Otherwise a zero price puts the suffixed preprice in the price view.
        // Otherwise both are shown. The last branch resets visibility because a recycled holder
        // may arrive with preprice hidden.
        if(tedad.equals("0")){

            holder.preprice.setVisibility(View.INVISIBLE);
            holder.price.setText("ناموجود");
        }

        else if(price.equals("0تومان")){

            holder.preprice.setVisibility(View.INVISIBLE);
            holder.price.setText(preprice);
        }

       else{
            holder.preprice.setVisibility(View.VISIBLE);
            holder.price.setText(price);
            holder.preprice.setText(preprice);

        }

    }

    @Override
    public int getItemCount() {
        if (AmazingProductMains != null) {
            return AmazingProductMains.size();
        }
        return 0;
    }

    /**
     * Caches the row's views plus the bound item's count and id, which the click listener needs.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView pic;
        public TextView title;
        public TextView price;
        public TextView preprice;
        public TextView rateCount;
        public TextView rateValue;
        public LinearLayout Layoutrating;
        public ImageView rating;
        public String count;
        public String id;
        LinearLayout linAmazing;
        public MyViewHolder(View view) {
            super(view);
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/BRoya.ttf");
            pic = view.findViewById(R.id.imgPic);
            title = view.findViewById(R.id.txtTitle);
            price = view.findViewById(R.id.txtPrice);
            preprice = view.findViewById(R.id.txtPprice);
            price.setTypeface(typeface);
            preprice.setTypeface(typeface);
            linAmazing=view.findViewById(R.id.linAmazing);
            Layoutrating=view.findViewById(R.id.Layoutrating);
            rateCount=view.findViewById(R.id.rateCount);
            rateValue=view.findViewById(R.id.rateText);
            rating=view.findViewById(R.id.rate);
            linAmazing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id arrives as a string. Integer.parseInt throws NumberFormatException if
                    // it is not a plain integer or if no item has been bound yet.
                    int idInt=Integer.parseInt(id);

                    Intent intent = new Intent(G.context, ActivityWait.class);
                    // With this flag, startActivity can start the wait screen from G.context even
                    // when that context is not an Activity. The product id is passed as the int
                    // extra "id".
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", idInt);
                    G.context.startActivity(intent);

                }
            });
        }
    }
    /**
     * Scales a row from zero to full size around its center over 500 ms. It runs only when the
     * position is beyond lastposition, so scrolling back to earlier rows does not replay it.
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
