/*
 * Shows a ticket's question-and-answer thread, one row per TicketQuestionAnswer, and hides the
 * answer panel when the answer is empty. Each bound text view gets a light tint when it holds text
 * and a transparent background when it is empty. setMainBanerModels replaces the list and redraws
 * every row.
 */
package com.rensazo.sakura.Recycle;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.R;
import com.rensazo.sakura.model.TicketQuestionAnswer;

import java.util.List;

public class TicketQuestionAnswerAdapter extends  RecyclerView.Adapter<TicketQuestionAnswerAdapter.TQAViewHolder>

{
    private Context context;

    private List<TicketQuestionAnswer> ShowQuestionAnswer;

    public TicketQuestionAnswerAdapter(Context context, List<TicketQuestionAnswer> ShowQuestionAnswer) {

        this.context = context;

        this.ShowQuestionAnswer = ShowQuestionAnswer;
    }

    public void setMainBanerModels(List<TicketQuestionAnswer> ShowQuestionAnswer) {

        this.ShowQuestionAnswer = ShowQuestionAnswer;

        notifyDataSetChanged();

    }
    @NonNull
    @Override
    public TQAViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.custom_ticket, parent, false);

        return new TQAViewHolder(itemView);
    }
    /**
     * These fields are shared by all rows and only keep the values of the most recent bind.
     */
    String question,answer,img;
    @Override
    public void onBindViewHolder(TQAViewHolder holder, int position) {
        answer = ShowQuestionAnswer.get(position).getAnswer();
        question = ShowQuestionAnswer.get(position).getQuestion();
        img = ShowQuestionAnswer.get(position).getImg();
        holder.question.setText(question);
        // A null answer throws here.
        if (answer.equals("")){
            holder.linAnswer.setVisibility(View.GONE);
        }
        else {
            // The panel must be made visible again here, since a reused holder may have been
            // hidden for an earlier row with no answer.
            holder.linAnswer.setVisibility(View.VISIBLE);
            holder.answer.setText(answer);
        }


        // The check reads the text the view now holds, not the model; the colour "#00FFFCFC" has
        // alpha 00, so an empty view shows no tint.
        if (holder.question.getText().length() == 0 ){
            holder.question.setBackgroundColor(Color.parseColor("#00FFFCFC"));

        } else {
            holder.question.setBackgroundColor(Color.parseColor("#E3F2FD"));
        }
        // The answer view is only rewritten when the answer is non-empty, so this check sees
        // either the text set in that branch or the text left from the holder's last use.
        if (holder.answer.getText().length() == 0 ){
            holder.answer.setBackgroundColor(Color.parseColor("#00FFFCFC"));

        } else {
            holder.answer.setBackgroundColor(Color.parseColor("#F1F8E9"));
        }
    }


    @Override
    public int getItemCount() {

        // A null list yields no rows instead of an exception.
        if (ShowQuestionAnswer != null)
            return ShowQuestionAnswer.size();

        return 0;
    }
    class TQAViewHolder extends RecyclerView.ViewHolder
    {
        public String id;
        public TextView question;
        public TextView answer;
        public ImageView img;
        public LinearLayout linAnswer;
        /**
         * Views are looked up once per holder, so each bind only sets text, colours and
         * visibility.
         */
        public TQAViewHolder(View v)
        {
            super(v);
            question = v.findViewById(R.id.question_ticket);
            answer = v.findViewById(R.id.answer_ticket);
            img = v.findViewById(R.id.img_ticket);
            linAnswer=v.findViewById(R.id.linAnswer);
        }
    }
}
