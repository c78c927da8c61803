/*
 * A row showing one news title. Tapping the click area opens ActivityNewsDetails with the row's id
 * passed as the "idNews" extra. The caller sets title text and id after construction.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomAllTitleNews extends LinearLayout {
    public TextView title;
    public String id;
    String ip = G.ip();
    public LinearLayout click;

    public CustomAllTitleNews(Context context) {
        super(context);
        init(context);
    }

    public CustomAllTitleNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomAllTitleNews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.custom_title_news, this, true);
        title = rootView.findViewById(R.id.title);
        click = rootView.findViewById(R.id.click);
        click.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.context, ActivityNewsDetails.class);
                // Android requires this flag when startActivity is called on a context that is not
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // id is read at tap time, not at construction, so it may be set at any point
                // before the tap; if it was never set, the extra is null.
                intent.putExtra("idNews", id);
                G.context.startActivity(intent);
            }
        });
    }
}
