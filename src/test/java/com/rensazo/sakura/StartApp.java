/*
 * Starts the app at ActivitySplash, follows it to MainActivity and waits until the recyclerAmazing
 * row has items. It then prints every visible, non-empty TextView of the home window, depth first.
 * Last, it lays the window out at 1080 by 1920 pixels and draws it into a PNG under target/.
 * Native graphics mode is what makes the draw produce real pixels.
 */
package com.rensazo.sakura;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): runs the app from its splash screen against the stand-in server
 * until the home screen shows, prints the texts it shows and saves a picture of it under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ShopRun {

    @Test
    public void start() throws IOException {
        // The splash is only set up; it must start MainActivity itself, which open() then builds.
        Robolectric.buildActivity(ActivitySplash.class).setup();
        MainActivity home = open(MainActivity.class);
        RecyclerView row = home.findViewById(R.id.recyclerAmazing);
        until(() -> row.getAdapter() != null && row.getAdapter().getItemCount() > 0);

        View screen = home.getWindow().getDecorView();
        print(screen);
        // The window is measured and laid out at a fixed size so that it fills the bitmap exactly.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // The quality value has no effect for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen saved as target/home.png");
    }

    /**
     * Recurses through every ViewGroup. A TextView is printed when its own visibility is VISIBLE,
     * even if a parent is hidden.
     */
    static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
