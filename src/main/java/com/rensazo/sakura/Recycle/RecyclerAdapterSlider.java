/*
 * Shows ModelSlider products as cards with a picture, a title cut to 25 characters, prices, a
 * rating value and a rating count. The list comes only from the constructor, and a null list shows
 * no rows. Each holder's constructor loads the BRoya font into the adapter's shared typeface
 * field. onBindViewHolder chooses the price text from tedad and price. Tapping the picture stores
 * "back" as "1" in the default shared preferences, then opens ActivityWait with the product id
 * parsed to an int.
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

import com.rensazo.sakura.ActivityWait;
import com.rensazo.sakura.G;
import com.rensazo.sakura.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterSlider extends RecyclerView.Adapter<RecyclerAdapterSlider.viewHolder>{
    private Context context;
    List<ModelSlider> modelSliders;
    public String img;
    String name;
    String price;
    String preprice;
    SharedPreferences preferences;
    Typeface typeface;


    public RecyclerAdapterSlider(ArrayList<ModelSlider> modelSliders) {
        this.context = G.context;
        this.modelSliders = modelSliders;
    }
    @NonNull
    @Override
    public RecyclerAdapterSlider.viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_slider_recycler,viewGroup, false);
        return new viewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerAdapterSlider.viewHolder viewHolder, int position) {

        String productTitle= modelSliders.get(position).getTitle();
        // A fixed suffix is added to both prices, so a getPrice() of "0" becomes "0" plus that
        // suffix, the value the second branch checks for.
        String productPreprice = modelSliders.get(position).getPreprice()+"تومان" ;
        String productPrice = modelSliders.get(position).getPrice()+"تومان" ;
        String productTedad = modelSliders.get(position).getTedad();
        String productRate = modelSliders.get(position).getRate();
        String productCount = modelSliders.get(position).getCount();


        final ModelSlider model = modelSliders.get(position);

        // The picture URL is G.baseUrl, then imgProduct/, then model.img; Picasso resizes it to
        // 350 by 350 and shows a placeholder while it loads.
        Picasso.with(context).load(G.baseUrl+"imgProduct/"+model.img).resize(350,350).placeholder(R.drawable.defult).into(viewHolder.img);
        viewHolder.id = modelSliders.get(position).getId();
        viewHolder.name.setText(model.title);
        viewHolder.preprice.setText(productPreprice);
        viewHolder.price.setText(productPrice);
        // id and count are kept as Strings; id is parsed only when the picture is tapped.
        viewHolder.count =modelSliders.get(position).getTedad();
        viewHolder.rateValue.setText( productRate);
        viewHolder.rateCount.setText(productCount);



        // Titles longer than 25 characters are cut, so a 40-character title becomes 25 characters
        // plus "...", 28 in all, replacing the full title set above.
        if (productTitle.length() > 25) {
            productTitle = productTitle.substring(0, 25).concat("...");


        }

        viewHolder.name.setText(productTitle);
        // Stock is checked first, so a tedad of "0" shows a fixed label even when prices exist;
        // otherwise a zero price hides preprice and shows the preprice text as the price.
        if(productTedad.equals("0")){
            viewHolder.preprice.setVisibility(View.INVISIBLE);
            viewHolder.price.setText("ناموجود");
        }else if(productPrice.equals("0تومان")){
            viewHolder.preprice.setVisibility(View.INVISIBLE);
            viewHolder.price.setText(productPreprice);
        }else { viewHolder.price.setText(productPrice);
            // VISIBLE is set again because holders are reused, and a preprice view hidden for an
            // earlier row would otherwise stay hidden.
            viewHolder.preprice.setVisibility(View.VISIBLE);
            viewHolder.preprice.setText(productPreprice);}


    }


    @Override
    public int getItemCount() {
        // A null list is counted as empty instead of failing.
        if (modelSliders!= null) {
            return modelSliders.size();
        } else return 0;
    }


    public void animate(RecyclerView.ViewHolder viewHolder1) {
    }


class viewHolder extends RecyclerView.ViewHolder {
    public String id,count;

    public ImageView img,rating;
    public TextView name, price, preprice;
    public TextView rateCount, rateValue;
    public LinearLayout Layoutrating;

    public viewHolder(@NonNull View view) {
        super(view);


        // Each new holder loads the font again and replaces the typeface shared by every holder.
        typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/BRoya.ttf");



        img = view.findViewById(R.id.img);
        name = view.findViewById(R.id.namepro);
        price = view.findViewById(R.id.txtPrice);
        preprice = view.findViewById(R.id.txtPprice);
        Layoutrating = view.findViewById(R.id.Layoutrating);
        rateCount = view.findViewById(R.id.rateCount);
        rateValue = view.findViewById(R.id.rateText);
        rating = view.findViewById(R.id.rate);
        price.setTypeface(typeface);
        preprice.setTypeface(typeface);


        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                preferences = PreferenceManager.getDefaultSharedPreferences(G.context);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("back", String.valueOf(1));
                // commit writes synchronously, so the preference is stored before ActivityWait is
                // started.
                editor.commit();

                // id must be a decimal integer string, or parseInt throws NumberFormatException.
                int idInt = Integer.parseInt(id);

                Intent intent = new Intent(G.context, ActivityWait.class);
                // This flag lets startActivity run from a Context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", idInt);
                G.context.startActivity(intent);


            }
        });
        }
    }


}
