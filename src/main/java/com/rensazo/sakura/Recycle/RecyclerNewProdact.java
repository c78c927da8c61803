/*
 * Binds a list of AmazingProductMain items to product_smart rows in a RecyclerView.
 * onCreateViewHolder inflates a row, and the MyViewHolder constructor finds its views, loads the
 * font and attaches a click listener. onBindViewHolder fills the texts and image for a position,
 * stores the item's id for that listener, and then scales the row in the first time its position
 * appears. onViewDetachedFromWindow stops that animation when a row leaves the screen.
 * setMainBanerModels swaps the list and redraws everything.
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

public class RecyclerNewProdact extends RecyclerView.Adapter<RecyclerNewProdact.MyViewHolder>{

    /**
     * Set by each holder's constructor, which always runs before any bind that reads it.
     */
    Typeface typeface;
    String prices,preprices,counts;
    /**
     * Highest position animated so far. Because it starts at -1, the first row shown animates.
     */
    private int lastposition = -1;
    private Context context;
    private List<AmazingProductMain> AmazingProductMains;

    public RecyclerNewProdact(Context context, List<AmazingProductMain> AmazingProductMains) {

        this.context = context;
        this.AmazingProductMains = AmazingProductMains;
    }

    /**
     * Swaps the list reference and rebinds all rows. A null list leads to zero rows through
     * getItemCount.
     */
    public void setMainBanerModels(List<AmazingProductMain> AmazingProductMains) {

        this.AmazingProductMains = AmazingProductMains;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.product_smart, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // The suffix is added before the comparisons below, so a raw price of "0" matches the
        // suffixed zero string in the else-if.
        String preprice=AmazingProductMains.get(position).getPreprice() + "تومان";
        String price=AmazingProductMains.get(position).getPrice() + "تومان";
        String tedad=AmazingProductMains.get(position).getTedad();
        String rate=AmazingProductMains.get(position).getRate();
        String count=AmazingProductMains.get(position).getCount();
        holder.preprice.setTypeface(typeface);

        String title = AmazingProductMains.get(position).getTitle();

        holder.rateValue.setText(rate);
        holder.rateCount.setText(count);
        // Titles longer than 25 characters become the first 25 characters plus "...". For example,
        // 40 characters in gives 28 shown.
        if (title.length() > 25) {
            title = title.substring(0, 25).concat("...");
        }
        holder.title.setText(title);
        holder.preprice.setText(preprice);
        holder.price.setText(price);
        holder.count=AmazingProductMains.get(position).getTedad();
        // Saved on each bind because the click listener is created only once per holder and must
        // use the item currently bound.
        holder.id=AmazingProductMains.get(position).getId();
        // Builds the image URL from baseUrl, the "imgProduct/" folder and the item's pic name.
        // Picasso resizes it to 350x350 and shows the default drawable while loading.
        String url = G.baseUrl + "imgProduct/" + AmazingProductMains.get(position).getPic();

        Picasso.with(context).load(url).resize(350,350).placeholder(R.drawable.defult).placeholder(R.drawable.defult).into(holder.pic);

        // If getTedad() is "0", a fixed text replaces the price and preprice is hidden. If not,
        // and the price is zero, the suffixed preprice moves into the price view. Only the last
        // branch makes preprice visible again, which a recycled holder needs.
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

        // Runs after the content is set. Only positions beyond lastposition animate, so each index
        // scales in at most once per adapter instance.
        setAnimation(holder.itemView,position);
    }

    /**
     * Clearing the animation when a row leaves the window stops an unfinished scale-up from
     * carrying over when the view is reused.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        if (AmazingProductMains != null) {
            return AmazingProductMains.size();
        }
        return 0;
    }

    /**
     * Keeps the row's views and the bound item's count and id.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView pic;
        public TextView title;
        public TextView price;
        public TextView preprice;

        public ImageView rating;
        public TextView rateCount;
        public TextView rateValue;
        public LinearLayout Layoutrating;
        public String count;
        public String id;
        LinearLayout linsmart;
        public MyViewHolder(View view) {
            super(view);
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/BRoya.ttf");
            pic = view.findViewById(R.id.imgPic);
            title = view.findViewById(R.id.txtTitle);
            price = view.findViewById(R.id.txtPrice);
            preprice = view.findViewById(R.id.txtPprice);
            Layoutrating=view.findViewById(R.id.Layoutrating);
            rateCount=view.findViewById(R.id.rateCount);
            rateValue=view.findViewById(R.id.rateText);
            rating=view.findViewById(R.id.rate);
            price.setTypeface(typeface);
            preprice.setTypeface(typeface);

            linsmart=view.findViewById(R.id.linsmart);

            linsmart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Throws NumberFormatException if the stored id string is not a plain integer.
                    int idInt=Integer.parseInt(id);
                    Intent intent = new Intent(G.context, ActivityWait.class);
                    // The flag lets the activity start from G.context, which may not be an
                    // Activity. The id travels as the int extra "id".
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", idInt);
                    G.context.startActivity(intent);

                }
            });



        }
    }
    /**
     * Scales the view from 0 to 1 around its center over 500 ms, then records the position so the
     * same or earlier positions are not animated again.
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
