/*
 * A comment row showing the user, a count and the comment text. Its reply label opens
 * ActivityWaitInsertReplyComment, passing the comment id as "id" and the product id as
 * "idproduct". Its continue label toggles the text between its full height and a collapsed height.
 * id and idp must be set by the caller before a reply tap.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomComment extends LinearLayout {
    TextView txtuser, count, txtmatn, txtReply, txtContinue;
    public int id, idp;

    public CustomComment(Context context) {
        super(context);
        init(context);
    }

    public CustomComment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomComment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.custom_comment, this, true);

        G.ip();
        txtContinue = rootView.findViewById(R.id.txtContinue);
        txtuser = rootView.findViewById(R.id.txtUser);
        count = rootView.findViewById(R.id.tedad);
        txtmatn = rootView.findViewById(R.id.txtMatn);
        txtReply = rootView.findViewById(R.id.txtReply);


        txtReply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.context, ActivityWaitInsertReplyComment.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Both extras are ints read at tap time; an unset field sends 0.
                intent.putExtra("id", id);
                intent.putExtra("idproduct", idp);

                G.context.startActivity(intent);
            }
        });
        txtContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle keeps no separate flag: the label text itself is the state. While it
                // shows the first label the text is expanded to wrap its content and the label
                // switches to the second one. Any other label text collapses it again.
                if (txtContinue.getText().equals("ادامه مطلب")) {
                    txtmatn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    txtContinue.setText("بستن");
                } else {
                    // The collapsed height is 100 raw pixels, since LayoutParams sizes are in
                    // pixels, so it appears smaller on denser screens.
                    txtmatn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            100));
                    txtContinue.setText("ادامه مطلب");
                }
            }
        });

    }
}
