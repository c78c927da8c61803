// Stand-in for the Cue message library (com.fxn.cue), which no registry serves. It shows the message
// as a toast, styled with the colours, border, corner, padding, text size and gravity given.
package com.fxn.cue;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

public class Cue {
    private Context context;
    private String message;
    private int gravity;
    private Type type = Type.CUSTOM;
    private Duration duration = Duration.SHORT;
    private int borderWidth;
    private int cornerRadius;
    private int fontColor;
    private int backgroundColor;
    private int borderColor;
    private int padding;
    private int textSize = 14;

    public static Cue init() {
        return new Cue();
    }

    public Cue with(Context context) {
        this.context = context;
        return this;
    }

    public Cue setMessage(String message) {
        this.message = message;
        return this;
    }

    public Cue setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public Cue setType(Type type) {
        this.type = type;
        return this;
    }

    public Cue setDuration(Duration duration) {
        this.duration = duration;
        return this;
    }

    public Cue setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public Cue setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    /** Colours of the text, the background and the border. */
    public Cue setCustomFontColor(int fontColor, int backgroundColor, int borderColor) {
        this.fontColor = fontColor;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        return this;
    }

    public Cue setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public Cue setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public void show() {
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        text.setGravity(gravity);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding,
                context.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        if (type == Type.CUSTOM) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(backgroundColor);
            background.setStroke(borderWidth / 10 + 1, borderColor);
            background.setCornerRadius(cornerRadius);
            text.setBackground(background);
            text.setTextColor(fontColor);
        }
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(duration == Duration.LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
