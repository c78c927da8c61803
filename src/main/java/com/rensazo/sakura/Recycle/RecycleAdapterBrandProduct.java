/*
 * Shows brand products as cards with a picture, a shortened title, prices, a rating value and a
 * rating count. The list comes from the ArrayList constructor or later through setMainBanerModels,
 * which replaces it and redraws every row. Each holder's constructor loads the BRoya font into the
 * adapter's shared typeface field and applies it to the price views. onBindViewHolder fills a card
 * and picks the price text from tedad and price. Tapping the picture stores "back" as "1" in the
 * default shared preferences and opens ActivityWait with the product id as an int.
 */
package com.rensazo.sakura.Recycle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.ActivityBrandProduct;
import com.rensazo.sakura.ActivityWait;
import com.rensazo.sakura.G;
import com.rensazo.sakura.R;
import com.rensazo.sakura.model.brand;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecycleAdapterBrandProduct extends RecyclerView.Adapter<RecycleAdapterBrandProduct.viewHolder>{
    private  Context context;

    /**
     * Keeps the screen as the context for the pictures; the list stays null until
     * setMainBanerModels is called, and getItemCount returns 0 until then.
     */
    public RecycleAdapterBrandProduct(ActivityBrandProduct context, List<brand> recycleInfoBrandProducts) {
        this.context = context;
    }


    /**
     * This swaps in the new list and calls notifyDataSetChanged so every visible row is bound
     * again; passing null makes getItemCount return 0.
     */
    public void setMainBanerModels(List<brand> recycleInfoBrandProducts){
        this.recycleInfoBrandProducts = recycleInfoBrandProducts;
        notifyDataSetChanged();
    }

    List<brand> recycleInfoBrandProducts;
    String name;
    String price;
    String preprice;
    String tedad;
    SharedPreferences preferences;
    Typeface typeface;

    public RecycleAdapterBrandProduct(ArrayList<brand> recycleInfoBrandProducts) {
        this.context = G.context;
        this.recycleInfoBrandProducts = recycleInfoBrandProducts;
    }
    @NonNull
    @Override
    public RecycleAdapterBrandProduct.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_brand_recycler,parent,false);
        return new viewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecycleAdapterBrandProduct.viewHolder holder, int position) {

        String productTitle = recycleInfoBrandProducts.get(position).title();
        // A fixed suffix is appended to each price, so a price() of "0" becomes "0" plus that
        // suffix, which is the value the second branch below checks for.
        String productPreprice = recycleInfoBrandProducts.get(position).preprice()+"تومان" ;
        String productPrice = recycleInfoBrandProducts.get(position).price()+"تومان" ;
        String productTedad = recycleInfoBrandProducts.get(position).tedad();
        String productRate = recycleInfoBrandProducts.get(position).rate();
        String productCount = recycleInfoBrandProducts.get(position).count();


        // typeface was set by a holder constructor, and RecyclerView creates a holder before it
        // binds any row.
        holder.preprice.setTypeface(typeface);

        final brand model = recycleInfoBrandProducts.get(position);

        Picasso.with(context).load(G.baseUrl+"imgProduct/"+model.img()).resize(350,350).placeholder(R.drawable.defult).into(holder.img);
        // id and count stay Strings here; id is parsed to an int only when the picture is tapped.
        holder.id =recycleInfoBrandProducts.get(position).getId();
        holder.name.setText(model.title());
        holder.preprice.setText(productPreprice);
        holder.price.setText(productPrice);
        holder.count =recycleInfoBrandProducts.get(position).tedad();
        holder.rateValue.setText( productRate);
        holder.rateCount.setText(productCount);



        // Titles over 25 characters are cut, so a 30-character title becomes its first 25
        // characters plus "...", 28 in all; the line after this block overrides the full title set
        // above.
        if (productTitle.length() > 25) {
            productTitle = productTitle.substring(0, 25).concat("...");


        }

        holder.name.setText(productTitle);
        // The order of these checks matters: a tedad of "0" shows a fixed label whatever the
        // prices are; otherwise a zero price hides preprice and shows preprice's text in the price
        // view.
        if(productTedad.equals("0")){
            holder.preprice.setVisibility(View.INVISIBLE);
            holder.price.setText("ناموجود");
        }else if(productPrice.equals("0تومان")){
            holder.preprice.setVisibility(View.INVISIBLE);
            holder.price.setText(productPreprice);
        }else { holder.price.setText(productPrice);
            // Visibility is set back here because holders are reused, and a preprice view hidden
            // for an earlier row would otherwise stay hidden.
            holder.preprice.setVisibility(View.VISIBLE);
            holder.preprice.setText(productPreprice);}
    }



    @Override
    public int getItemCount() {

        // The list is null until one is supplied, as after the ActivityBrandProduct constructor,
        // and a null list counts as empty.
        if (recycleInfoBrandProducts!= null) {
            return recycleInfoBrandProducts.size();
        } else return 0;

    }

    public void animate(RecyclerView.ViewHolder viewHolder1) {
    }


    class viewHolder extends RecyclerView.ViewHolder {

        public String id, count;
        public ImageView img, rating;
        public TextView name, price, preprice;
        public TextView rateCount, rateValue;
        public LinearLayout Layoutrating;

        public viewHolder(@NonNull View itemView) {
            super(itemView);


            // Every new holder reads the font from assets again and overwrites the field that all
            // holders share.
            typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/BRoya.ttf");



            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.namepro);
            price = itemView.findViewById(R.id.txtPrice);
            preprice = itemView.findViewById(R.id.txtPprice);
            Layoutrating = itemView.findViewById(R.id.Layoutrating);
            rateCount = itemView.findViewById(R.id.rateCount);
            rateValue = itemView.findViewById(R.id.rateText);
            rating = itemView.findViewById(R.id.rate);
            price.setTypeface(typeface);
            preprice.setTypeface(typeface);



            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    preferences = PreferenceManager.getDefaultSharedPreferences(G.context);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("back", String.valueOf(1));
                    // commit writes synchronously, so the preference is saved before the next
                    // screen is started.
                    editor.commit();

                    // id must be a decimal integer string, or parseInt throws
                    // NumberFormatException.
                    int idInt = Integer.parseInt(id);

                    Intent intent = new Intent(G.context, ActivityWait.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", idInt);
                    G.context.startActivity(intent);


                }
            });


        }
        }

}
