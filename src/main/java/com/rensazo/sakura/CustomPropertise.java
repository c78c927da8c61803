/*
 * Compound row view that inflates custom_propertise into itself and exposes the row's two text
 * views, txtName and txtValue, for the caller to fill.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One specification row of a product: a property name and its value, filled by the caller.
 */
public class CustomPropertise extends LinearLayout {
    /**
     * Assigned by init during construction, so they are set before any caller can reach them; each
     * is null only if the layout lacks that id.
     */
    public TextView txtName, txtValue;

    public CustomPropertise(Context context) {
        super(context);
        init(context);
    }

    public CustomPropertise(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomPropertise(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this, so the views exist whether the row is built in code or
     * inflated from XML.
     */
    private void init(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the layout's views become children of this LinearLayout
        // and the returned view is this row, so the lookups below search those children.
        View rootView = layoutInflater.inflate(R.layout.custom_propertise, this, true);

        txtName = rootView.findViewById(R.id.txtName);
        txtValue = rootView.findViewById(R.id.txtValue);
    }
}
