/*
 * Shows a list of RecycleInfoMedar entries in recycle_lock rows, each with a name and a Picasso
 * picture. onBindViewHolder copies one entry's name, id and image into the holder. A click on the
 * row's LinearLayout starts ActivityWait with the bound id.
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

public class RecycleAdapterLock extends RecyclerView.Adapter<RecycleAdapterLock.viewHolder> {


    ArrayList<RecycleInfoMedar> recycleInfoMedars = new ArrayList<>();

    public RecycleAdapterLock(ArrayList<RecycleInfoMedar> recycleInfoMedars) {
        // The given list is kept itself, so the adapter reads whatever that list holds when it
        // binds rows or counts them.
        this.recycleInfoMedars = recycleInfoMedars;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_lock, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        String ip = G.ip();

        final RecycleInfoMedar info = recycleInfoMedars.get(position);

        holder.txtName.setText(info.name);
        // The id is kept on the holder so the listener set once in the constructor sends the id of
        // the entry bound most recently.
        holder.id = info.id;

        // The picture URL is the G.ip() value, then /digikala/img/, then info.img; the placeholder
        // shows until the picture arrives.
        Picasso.with(G.context).load(ip + "/digikala/img/" + info.img).placeholder(R.drawable.defult).into(holder.img);

    }

    @Override
    public int getItemCount() {
        return recycleInfoMedars.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public TextView txtName;
        public int id;
        public LinearLayout linearLayout;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.imgRecycleL);
            txtName = itemView.findViewById(R.id.txtRecyleL);
            linearLayout = itemView.findViewById(R.id.LinearRecycleL);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(G.context, ActivityWait.class);
                    // This flag allows starting an activity from a Context that is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", id);
                    G.context.startActivity(intent);

                }
            });

        }
    }

}
