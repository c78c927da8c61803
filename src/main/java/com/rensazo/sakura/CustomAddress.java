/*
 * A compound view for one address entry. Each constructor inflates custom_address into this layout
 * and init keeps references to the name, address, phone and postcode texts, an edit icon, a
 * selection radio button and an inner layout. These are public so the code that creates the view
 * can fill them and attach listeners.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

public class CustomAddress extends LinearLayout {
    public TextView txtName, txtAddress, txtphone, txtpostcode;
    public ImageView edit;
    public RadioButton select;
    /**
     * Nothing in this class reads id; it is left for the code that fills the view.
     */
    public String id;
    public LinearLayout LinearAddress;

    public CustomAddress(Context context) {
        super(context);
        init(context);
    }

    public CustomAddress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomAddress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflated views become children of this layout and the
        // returned view is this layout, so the lookups below search its own children.
        View rootView = layoutInflater.inflate(R.layout.custom_address, this, true);

        txtName = rootView.findViewById(R.id.name);
        txtAddress = rootView.findViewById(R.id.address);
        txtphone = rootView.findViewById(R.id.phone);
        txtpostcode = rootView.findViewById(R.id.postCode);

        edit = rootView.findViewById(R.id.edit);
        select = rootView.findViewById(R.id.select);
        LinearAddress = rootView.findViewById(R.id.linearadd);
    }
}
