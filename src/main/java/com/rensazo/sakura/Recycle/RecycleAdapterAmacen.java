/*
 * Shows a list of RecycleInfoAmacen entries as rows, each with a name and a picture loaded by
 * Picasso. onCreateViewHolder inflates the recycle_amacen row. onBindViewHolder copies one entry's
 * name, id and image into the holder. Tapping the row's LinearLayout opens ActivityWait with that
 * entry's id.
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

public class RecycleAdapterAmacen extends RecyclerView.Adapter<RecycleAdapterAmacen.viewHolder>{


    ArrayList<RecycleInfoAmacen> recycleInfoAmacens = new ArrayList<>();

    public RecycleAdapterAmacen(ArrayList<RecycleInfoAmacen> recycleInfoAmacens) {
        // The caller's list object itself is kept, so binding and getItemCount read whatever it
        // holds at the time they run.
        this.recycleInfoAmacens = recycleInfoAmacens;
    }
    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_amacen,parent,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        String ip = G.ip();

        final RecycleInfoAmacen info = recycleInfoAmacens.get(position);

        holder.txtName.setText(info.name);
        // The id goes on the holder because the click listener is set once per holder and reads
        // the id of whichever entry was bound to it last.
        holder.id = info.id;

        // The URL is the G.ip() value, then /digikala/img/, then the entry's img; the placeholder
        // shows while the picture loads.
        Picasso.with(G.context).load(ip + "/digikala/img/" +info.img).placeholder(R.drawable.defult).into(holder.img);

    }

    @Override
    public int getItemCount() {
        return recycleInfoAmacens.size();
    }

    class viewHolder extends RecyclerView.ViewHolder{

        public ImageView img;
        public TextView txtName;
        public int id;
        public LinearLayout linearLayout;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.imgRecycleA);
            txtName = itemView.findViewById(R.id.txtRecyleA);
            linearLayout = itemView.findViewById(R.id.LinearRecycleA);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(G.context,ActivityWait.class);
                    // This flag lets startActivity run from a Context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id",id);
                    G.context.startActivity(intent);

                }
            });



        }
    }


}
