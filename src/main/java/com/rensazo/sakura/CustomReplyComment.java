/*
 * Compound row view that inflates custom_reply_comment into itself and exposes txtUser and txtMatn
 * for the caller to fill with one reply.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One reply to a comment: the writer's name and the reply text, filled by the caller.
 */
public class CustomReplyComment extends LinearLayout {
    /**
     * Set by init before the constructor returns; each is null only if the layout lacks that id.
     */
    public TextView txtUser, txtMatn;

    public CustomReplyComment(Context context) {
        super(context);
        init(context);
    }

    public CustomReplyComment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomReplyComment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this, so the views exist whether the row is created in code or
     * inflated from XML.
     */
    private void init(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this view as the root with attachToRoot true adds the layout's views as children
        // of this LinearLayout, so rootView is this row itself.
        View rootView = layoutInflater.inflate(R.layout.custom_reply_comment, this, true);

        txtUser = rootView.findViewById(R.id.txtUser);
        txtMatn = rootView.findViewById(R.id.txtMatn);
    }
}
