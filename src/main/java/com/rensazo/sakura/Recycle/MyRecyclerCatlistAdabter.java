package com.rensazo.sakura.Recycle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.ActivityWait;
import com.rensazo.sakura.G;
import com.rensazo.sakura.R;
import com.rensazo.sakura.model.CatList;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter that binds the products of one category to the recycle_catlist layout, with the same
 * price and stock rules as RecyclerAmazing; each row opens ActivityWait with the product id.
 */
public class MyRecyclerCatlistAdabter extends RecyclerView.Adapter<MyRecyclerCatlistAdabter.MyViewHolder> {

    Typeface typeface;
    private Context context;
    private List<CatList> catLists;

    public MyRecyclerCatlistAdabter(Context context, List<CatList> catLists) {

        this.context = context;
        this.catLists = catLists;
    }

    /**
     * Replaces the whole list and redraws every row; a null list is allowed, and getItemCount then
     * reports zero.
     */
    public void setMainBanerModels(List<CatList> catLists) {

        this.catLists = catLists;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.recycle_catlist, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        final CatList model = catLists.get(position);

        // The currency word is appended before any checks, so the zero-price branch below compares
        // against "0تومان".
        String preprice = model.preprice() + "تومان";
        String price = model.price() + "تومان";
        String tedad = model.tedad();
        String title = model.title();

        holder.rateValue.setText(model.rate());
        holder.rateCount.setText(model.count());

        // Titles longer than 25 characters are cut to 25 and "..." is added.
        if (title != null && title.length() > 25) {
            title = title.substring(0, 25).concat("...");
        }
        holder.title.setText(title);
        // The holder keeps the raw id string; the click listener parses it.
        holder.id = model.getId();

        String url = G.baseUrl + "imgProduct/" + model.img();
        Picasso.with(context).load(url).resize(350, 350).placeholder(R.drawable.defult).into(holder.pic);

        // Out of stock wins over the price checks; every branch sets the visibility, so a recycled
        // row never keeps another item's state.
        if ("0".equals(tedad)) {
            holder.preprice.setVisibility(View.INVISIBLE);
            holder.price.setText("ناموجود");
        } else if (price.equals("0تومان")) {
            // With a zero sale price only the list price is shown, in the main price view.
            holder.preprice.setVisibility(View.INVISIBLE);
            holder.price.setText(preprice);
        } else {
            holder.preprice.setVisibility(View.VISIBLE);
            holder.price.setText(price);
            holder.preprice.setText(preprice);
        }
    }

    @Override
    public int getItemCount() {
        if (catLists != null) {
            return catLists.size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView pic;
        public TextView title;
        public TextView price;
        public TextView preprice;
        public TextView rateCount;
        public TextView rateValue;
        public String id;
        LinearLayout linCatlist;

        public MyViewHolder(View view) {
            super(view);
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/BRoya.ttf");
            pic = view.findViewById(R.id.imgCatlist);
            title = view.findViewById(R.id.txtTitleCatlist);
            price = view.findViewById(R.id.txtPriceCatlist);
            preprice = view.findViewById(R.id.txtPpriceCatlist);
            rateValue = view.findViewById(R.id.txtRateCatlist);
            rateCount = view.findViewById(R.id.txtRateCountCatlist);
            price.setTypeface(typeface);
            preprice.setTypeface(typeface);
            linCatlist = view.findViewById(R.id.linCatlist);

            linCatlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id must be a whole number; any other text throws
                    // NumberFormatException.
                    int idInt = Integer.parseInt(id);

                    // G.context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed.
                    Intent intent = new Intent(G.context, ActivityWait.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", idInt);
                    G.context.startActivity(intent);

                }
            });
        }
    }
}
