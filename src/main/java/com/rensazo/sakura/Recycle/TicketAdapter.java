/*
 * Turns a list of TicketTitle into rows showing a title, a prefixed ticket id, a date, an unseen
 * marker and a priority label, and opens ActivityQestionAnsewrTicket for a row when it is tapped.
 * setMainBanerModels replaces the list and redraws every row. Each bind copies the row's id into
 * its holder. The holder's click listener reads that copy at click time, so a reused holder opens
 * the ticket it currently shows.
 */
package com.rensazo.sakura.Recycle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.ActivityQestionAnsewrTicket;
import com.rensazo.sakura.G;
import com.rensazo.sakura.R;
import com.rensazo.sakura.model.TicketTitle;

import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter <TicketAdapter.TicketViewHolder>
{

    private Context context;

    private List<TicketTitle> ticketTitle;

    public TicketAdapter(Context context, List<TicketTitle> ticketTitle) {

        this.context = context;

        this.ticketTitle = ticketTitle;
    }

    public void setMainBanerModels(List<TicketTitle> ticketTitle) {

        this.ticketTitle = ticketTitle;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.recycler_ticket_title, parent, false);

        return new TicketViewHolder(itemView);
    }

    /**
     * These fields belong to the adapter, not to a row, so they only hold the values of the last
     * bound position; anything a row needs later is copied into its holder.
     */
    String titls,status,id,date,seen,idrow;
    @Override
    public void onBindViewHolder(@NonNull TicketViewHolder holder, int position) {
        titls = ticketTitle.get(position).getTitle();
        id = ticketTitle.get(position).getId();
        seen = ticketTitle.get(position).getSeen();
        idrow = ticketTitle.get(position).getId();
        date = ticketTitle.get(position).getDate();
        status = ticketTitle.get(position).getStatus();
        holder.title_ticket.setText(titls);

        // For example, an id of "12" is shown as "Sk_12".
        holder.id_ticket.setText("Sk_" + id);
        holder.idrow = idrow;
        holder.seen = seen;
        // Any seen value containing "0" shows the unseen marker.
        if (seen.contains("0")){
            holder.Seenimg_ticket.setVisibility(View.VISIBLE);
        } else {
            holder.Seenimg_ticket.setVisibility(View.GONE);
        }
        holder.date_ticket.setText(date);

        // Holders are reused for other positions, so idt must be rewritten on every bind or a tap
        // would open the ticket bound earlier.
        holder.idt = idrow;

        // Status "0", "1" and "2" give three labels and backgrounds; for any other value none of
        // these branches runs and the label keeps what it had before.
        if (status.equals("0")) {
            holder.status_ticket.setText("خیلی مهم");
            holder.status_ticket.setBackgroundResource(R.drawable.back_order1);
        }

        if (status.equals("1")) {
            holder.status_ticket.setText("مهم");
            holder.status_ticket.setBackgroundResource(R.drawable.back_order2);
        }
        if (status.equals("2")) {
            holder.status_ticket.setText("عادی");
            holder.status_ticket.setBackgroundResource(R.drawable.back_order3);
        }
    }
    @Override
    public int getItemCount() {

        // A null list yields no rows instead of an exception.
        if (ticketTitle != null) return ticketTitle.size();


        return 0;

    }

    class TicketViewHolder extends RecyclerView.ViewHolder {

        String idt, seen,idrow;
        public TextView  title_ticket,status_ticket,date_ticket;
        public LinearLayout click_ticket;
        TextView id_ticket;
        public ImageView Seenimg_ticket;
        public TicketViewHolder(View view) {

            super(view);

            title_ticket = view.findViewById(R.id.r_title_ticket);
            date_ticket = view.findViewById(R.id.r_date_ticket);
            status_ticket = view.findViewById(R.id.r_status_ticket);
            id_ticket = view.findViewById(R.id.r_id_ticket);
            click_ticket = view.findViewById(R.id.r_click_ticket);
            Seenimg_ticket = view.findViewById(R.id.r_seen_ticket);
            // The listener is attached once per holder and sends idt as a String extra under "id";
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
            // Activity.
            click_ticket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(G.context, ActivityQestionAnsewrTicket.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", idt);
                    G.context.startActivity(intent);

                }
            });

        }

    }
}
