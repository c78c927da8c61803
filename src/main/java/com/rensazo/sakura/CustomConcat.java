/*
 * A contact block with phone, telephone, Instagram, Telegram and site text views, inflated from
 * custom_concat. The fields have package access, so only code in this package can fill them.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomConcat extends LinearLayout {
    TextView txtPhone, txtTel, txtInstagram, txtTelegram, txtSite;

    public CustomConcat(Context context) {
        super(context);
        init(context);
    }

    public CustomConcat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomConcat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.custom_concat, this, true);

        G.ip();
        txtPhone = rootView.findViewById(R.id.txtPhone);
        txtTel = rootView.findViewById(R.id.txtTel);
        txtInstagram = rootView.findViewById(R.id.txtInstagram);
        txtTelegram = rootView.findViewById(R.id.txtTelegram);
        txtSite = rootView.findViewById(R.id.txtSite);
    }
}
