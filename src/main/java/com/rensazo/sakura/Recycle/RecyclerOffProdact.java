/*
 * Binds OffProductMain items to custom_off rows in a RecyclerView, showing title, image, price and
 * a percentage label. onCreateViewHolder inflates a row, and its holder finds the views, loads the
 * font and attaches a click listener. onBindViewHolder fills the row, stores the id for that
 * listener and then scales the row in the first time its position appears.
 * onViewDetachedFromWindow clears the animation. setMainBanerModels swaps the list and redraws
 * every row.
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
import com.rensazo.sakura.model.OffProductMain;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerOffProdact extends RecyclerView.Adapter<RecyclerOffProdact.MyViewHolder>{

    /**
     * Reassigned by each holder constructor before any bind uses it.
     */
    Typeface typeface;
    String prices,preprices,counts;
    /**
     * Highest position already animated. Starting at -1 means the first row shown animates.
     */
    private int lastposition = -1;
    private Context context;
    private List<OffProductMain> AmazingProductMains;

    public RecyclerOffProdact(Context context, List<OffProductMain> AmazingProductMains) {

        this.context = context;
        this.AmazingProductMains = AmazingProductMains;
    }

    /**
     * Swaps the list reference and redraws all rows. A null list gives zero rows.
     */
    public void setMainBanerModels(List<OffProductMain> AmazingProductMains) {

        this.AmazingProductMains = AmazingProductMains;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.custom_off, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // Unlike the price, this value gets no suffix. The off view shows it with " % " appended
        // only in the final branch below.
        String preprice=AmazingProductMains.get(position).getPreprice();
        String price=AmazingProductMains.get(position).getPrice() + "تومان";
        String tedad=AmazingProductMains.get(position).getTedad();
        holder.off.setTypeface(typeface);

        String title = AmazingProductMains.get(position).getTitle();

        // Titles over 25 characters are cut to 25 plus "...", so 30 characters become 28.
        if (title.length() > 25) {
            title = title.substring(0, 25).concat("...");
        }
        holder.title.setText(title);
        holder.off.setText(preprice);
        holder.price.setText(price);


        holder.count=AmazingProductMains.get(position).getTedad();
        // Stored per bind because the listener is created once per holder and must act on the item
        // currently shown.
        holder.id=AmazingProductMains.get(position).getId();
        // Image comes from baseUrl + "imgProduct/" + pic, resized to 350x350 with the default
        // drawable as placeholder.
        String url = G.baseUrl + "imgProduct/" + AmazingProductMains.get(position).getPic();

        Picasso.with(context).load(url).resize(350,350).placeholder(R.drawable.defult).placeholder(R.drawable.defult).into(holder.pic);
        // If getTedad() is "0", the off label is hidden and a fixed text replaces the price. If
        // the price is zero, the price view shows the raw preprice with no suffix or percent sign.
        // Otherwise both are shown, and visibility is restored for recycled rows.
        if(tedad.equals("0")){

            holder.off.setVisibility(View.INVISIBLE);
            holder.price.setText("ناموجود");
        }

        else if(price.equals("0تومان")){

            holder.off.setVisibility(View.INVISIBLE);
            holder.price.setText(preprice);
        }

        else{
            holder.off.setVisibility(View.VISIBLE);
            holder.price.setText(price);
            // For example, a preprice of "15" is shown as "15 % ".
            holder.off.setText(preprice+" % ");

        }

        // Called last so the finished row scales in, and only for positions beyond lastposition.
        setAnimation(holder.itemView,position);
    }

    /**
     * Stops any unfinished scale-up when the row leaves the screen, so it does not replay when the
     * view is reused.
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
     * Holds the row's views plus the bound item's count and string id.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView pic;
        public TextView title;
        public TextView price;
        public TextView off;

        public String count;
        public String id;
        LinearLayout linsmart;
        public MyViewHolder(View view) {
            super(view);
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/BRoya.ttf");
            pic = view.findViewById(R.id.imgPic);
            title = view.findViewById(R.id.txtTitle);
            price = view.findViewById(R.id.txtPrice);
            off = view.findViewById(R.id.txtPprice);
            price.setTypeface(typeface);
            off.setTypeface(typeface);

            linsmart=view.findViewById(R.id.linsmart);

            linsmart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Integer.parseInt throws NumberFormatException if the id is not a plain
                    // integer.
                    int idInt=Integer.parseInt(id);
                    Intent intent = new Intent(G.context, ActivityWait.class);
                    // The flag allows starting from G.context, which may not be an Activity. The
                    // id goes in the int extra "id".
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", idInt);
                    G.context.startActivity(intent);

                }
            });



        }
    }
    /**
     * Scales the view from zero to full size around its center over 500 ms and records the
     * position, so rows already seen do not animate again.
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
