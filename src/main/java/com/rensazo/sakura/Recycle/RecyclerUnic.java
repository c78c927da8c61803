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

import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.ActivityWait;
import com.rensazo.sakura.G;
import com.rensazo.sakura.R;
import com.rensazo.sakura.model.AmazingProductMain;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter for the unique-product list: each row shows title, old and current price, rating and
 * picture, and a tap opens ActivityWait with the product id.
 */
public class RecyclerUnic extends RecyclerView.Adapter<RecyclerUnic.MyViewHolder> {
    Typeface typeface;
    String preprices,prices,counts;
    private List<AmazingProductMain> AmazingProductMains;
    private Context context;
    /**
     * Highest position already animated by setAnimation; -1 means none yet.
     */
    private int lastposition = -1;


    // در حالت اولیه یک کانتکس و یک لیست پاس داده میشه به اداپتر
    public RecyclerUnic(Context context, List<AmazingProductMain> AmazingProductMains) {
        this.context = context;
        this.AmazingProductMains = AmazingProductMains;
    }
    // میاد لیست ورودی رو بهش ست میکنه و به حالت سایز و اطلاعات ست شده نوتیفای میکنه

    public void setMainBanerModels(List<AmazingProductMain> AmazingProductMains) {
        this.AmazingProductMains = AmazingProductMains;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // نام ای دی یو آی ریسایکلر رو میده
        // بعد اینکه رابط کاربری دیده شد از ویو هولدر برای ریاکتیو کردن رابط کاربری استفاده میکنه
        View itemView = LayoutInflater.from(context).inflate(R.layout.product_uniq, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // بعد از ریاکتیو کردن رابط کاربری باید اطلاعاتش بهش ها ست بشه
        preprices = AmazingProductMains.get(position).getPreprice()+"تومان";
        prices = AmazingProductMains.get(position).getPrice()+"تومان";
        String tedad = AmazingProductMains.get(position).getTedad();
        String rate = AmazingProductMains.get(position).getRate();
        String count = AmazingProductMains.get(position).getCount();
        // فونت رو تغییر میده
        holder.preprice.setTypeface(typeface);
        holder.rateCount.setText(count);
        holder.rateValue.setText(rate);

        String titls = AmazingProductMains.get(position).getTitle();


        // Titles longer than 25 characters are cut to 25 and get "..." added, so a 30-character
        // title shows as 28 characters.
        int maxLength = 25;
        if (titls.length()>maxLength){
            titls = titls.substring(0,maxLength);
            titls = titls.concat("...");

        }


        holder.title.setText(titls);
        holder.preprice.setText(preprices);
        holder.price.setText(prices);
        // The stock count is kept on the holder, while the id is read back when the row is
        // clicked.
        holder.count = AmazingProductMains.get(position).getTedad();


        holder.id = AmazingProductMains.get(position).getId();
        // The image address is G.baseUrl followed by "imgProduct/" and the picture name; the
        // placeholder shows until the download ends.
        String url = G.baseUrl + "imgProduct/" + AmazingProductMains.get(position).getPic();
        //سایز عکسی که از سرور دریافت میشه رو تعیین میکنه
        Picasso.with(context).load(url).resize(350, 350).placeholder(R.drawable.defult).into(holder.pic);

        // Stock "0" hides the old price and shows the out-of-stock text instead of a price.
        if (tedad.equals("0")) {
            holder.preprice.setVisibility(View.INVISIBLE);
            holder.price.setText("ناموجود");
        } else {
            // A price of zero is treated as no discount: the old price is shown in the price field
            // and the old-price field is hidden.
            if (prices.equals("0تومان")) {
                holder.preprice.setVisibility(View.INVISIBLE);
                holder.price.setText(preprices);

            } else {
                holder.preprice.setVisibility(View.VISIBLE);
                holder.price.setText(prices);
                holder.preprice.setText(preprices);
            }
        }

    }

    // اگه ایتمی برای نمایش وجود داشته باشه اینتیجر رو برمیگردونه
    @Override
    public int getItemCount() {
        if (AmazingProductMains != null) return AmazingProductMains.size();

        return 0;
    }

    /**
     * Holds the row views and the product id that the click handler uses.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView preprice, price, title,rateCount,rateValue;
        public ImageView pic;
        LinearLayout linUniq;
        public String id,count;
        public ImageView rating;

        public LinearLayout Layoutrating;

        //به همراه پارامتر ویو در تعادل ویو هولدر ها و فانکشن های دیفالت اش رو میده
        //در سازنده پراپرتی های ویو هولدر رو میذاره

        public MyViewHolder(View view) {
            super(view);
            // Sets the adapter-wide typeface, so it is loaded again for every holder that is
            // created.
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/BRoya.ttf");
            pic = view.findViewById(R.id.imgPic);
            title = view.findViewById(R.id.txtTitle);
            price = view.findViewById(R.id.txtPrice);
            preprice = view.findViewById(R.id.txtPprice);
            price.setTypeface(typeface);
            preprice.setTypeface(typeface);
            linUniq = view.findViewById(R.id.linUniq);
            Layoutrating = view.findViewById(R.id.Layoutrating);
            rateCount = view.findViewById(R.id.rateCount);
            rateValue = view.findViewById(R.id.rateText);
            rating = view.findViewById(R.id.rate);
            //با کلیک کردن روی یک کادر محصول ویوی اش باز میشه
            linUniq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id must be a whole number here; any other text throws
                    // NumberFormatException and the tap fails.
                    int idInt = Integer.parseInt(id);
                    Intent intent = new Intent(G.context, ActivityWait.class);
                    // Starting from G.context, which is not an activity, needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", idInt);
                    G.context.startActivity(intent);
                }


            });

        }
    }
    // فانکشن انیمیشن
    private void setAnimation(View view, int position) {
        if (position > lastposition) {
            ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(500);
            view.startAnimation(animation);
            lastposition = position;
        }
    }

}
