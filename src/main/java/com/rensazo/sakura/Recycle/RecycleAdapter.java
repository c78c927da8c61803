/*
 * Binds a list of RecycleInfo entries to recycle_list_product rows, each showing a name and a
 * picture fetched with Picasso. onBindViewHolder copies the entry's id into its holder, and the
 * holder's click listener later reads that id to start ActivityWait through the application
 * context.
 */
package com.rensazo.sakura.Recycle;

import android.content.Intent;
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

/**
 * Shows one row per product of the list screen, with its title and picture; a tap opens
 * ActivityWait for that product's id.
 */
public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.viewHolder> {


    /**
     * The constructor replaces this empty list with its argument; if that argument is null,
     * getItemCount returns 0.
     */
    ArrayList<RecycleInfo> recycleInfos = new ArrayList<>();

    public RecycleAdapter(ArrayList<RecycleInfo> recycleInfos) {
        this.recycleInfos = recycleInfos;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_list_product, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        String ip = G.ip();

        final RecycleInfo info = recycleInfos.get(position);

        holder.txtName.setText(info.name);
        // Rebinding a reused row overwrites this id, so a tap always opens the entry currently
        // shown.
        holder.id = info.id;

        Picasso.with(G.context).load(ip + "/digikala/img/" + info.img).placeholder(R.drawable.defult).into(holder.img);

    }

    @Override
    public int getItemCount() {
        if (recycleInfos != null) {
            return recycleInfos.size();
        }
        return 0;
    }

    class viewHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public TextView txtName;
        /**
         * Sent as an int extra under "id".
         */
        public int id;
        public LinearLayout linearLayout;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.imgListProduct);
            txtName = itemView.findViewById(R.id.txtListProduct);
            linearLayout = itemView.findViewById(R.id.LinearListProduct);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // G.context is the application, not an Activity, so the new-task flag below is
                    // required.
                    Intent intent = new Intent(G.context, ActivityWait.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", id);
                    G.context.startActivity(intent);

                }
            });

        }
    }

}
