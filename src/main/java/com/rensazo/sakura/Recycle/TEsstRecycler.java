/*
 * Adapter skeleton that inflates recycle_amacen rows but binds nothing; because getItemCount
 * returns 0, RecyclerView never asks it to create or bind a row.
 */
package com.rensazo.sakura.Recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.R;

public class TEsstRecycler extends RecyclerView.Adapter<TEsstRecycler.viewHolder> {

    private Context context;

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.recycle_amacen, parent, false);

        return new viewHolder(view);

    }


    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // While this stays 0, onCreateViewHolder and onBindViewHolder are never called.
        return 0;
    }

    class viewHolder extends RecyclerView.ViewHolder{


        public viewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
