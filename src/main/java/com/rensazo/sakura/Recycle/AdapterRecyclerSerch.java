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
import com.rensazo.sakura.model.ModelSerch;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter for search results in the recycle_search layout: title, brand, prices and picture; a tap
 * opens ActivityWait with the product id, which ModelSerch already holds as an int.
 */
public class AdapterRecyclerSerch extends RecyclerView.Adapter<AdapterRecyclerSerch.MyViewHolder> {

    Typeface typeface;
    private Context context;
    private List<ModelSerch> modelSerches;

    public AdapterRecyclerSerch(Context context, List<ModelSerch> modelSerches) {

        this.context = context;
        this.modelSerches = modelSerches;
    }

    /**
     * Replaces the whole list and redraws every row; a null list shows as empty.
     */
    public void setMainBanerModels(List<ModelSerch> modelSerches) {

        this.modelSerches = modelSerches;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.recycle_search, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        final ModelSerch model = modelSerches.get(position);

        // The currency word is appended before the check, so a price of "0" becomes "0تومان".
        String preprice = model.getPreprice() + "تومان";
        String price = model.getPrice() + "تومان";
        String title = model.getTitle();

        // Titles longer than 25 characters are cut to 25 and "..." is added.
        if (title != null && title.length() > 25) {
            title = title.substring(0, 25).concat("...");
        }
        holder.title.setText(title);
        holder.brand.setText(model.getBrand());
        // Read by the click listener at tap time.
        holder.id = model.getId();

        String url = G.baseUrl + "imgProduct/" + model.getPic();
        Picasso.with(context).load(url).resize(350, 350).placeholder(R.drawable.defult).into(holder.pic);

        // A zero sale price means no discount: the list price moves into the price view and the
        // old-price view is hidden.
        if (price.equals("0تومان")) {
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
        if (modelSerches != null) {
            return modelSerches.size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView pic;
        public TextView title;
        public TextView brand;
        public TextView price;
        public TextView preprice;
        public int id;
        LinearLayout linSearch;

        public MyViewHolder(View view) {
            super(view);
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/BRoya.ttf");
            pic = view.findViewById(R.id.imgSearch);
            title = view.findViewById(R.id.txtTitleSearch);
            brand = view.findViewById(R.id.txtBrandSearch);
            price = view.findViewById(R.id.txtPriceSearch);
            preprice = view.findViewById(R.id.txtPpriceSearch);
            price.setTypeface(typeface);
            preprice.setTypeface(typeface);
            linSearch = view.findViewById(R.id.linSearch);

            linSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // G.context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed.
                    Intent intent = new Intent(G.context, ActivityWait.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", id);
                    G.context.startActivity(intent);

                }
            });
        }
    }
}
