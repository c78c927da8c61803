// Stand-in for the AwesomeSplash library (com.viksaa.sssplash), which no registry serves. It shows
// the configured background colour, logo and title in the given font, plays the logo and then the
// title technique with YoYo for the given durations, and then calls animationsFinished().
package com.viksaa.sssplash.lib.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.YoYo;
import com.viksaa.sssplash.lib.model.ConfigSplash;

public abstract class AwesomeSplash extends AppCompatActivity {

    public abstract void initSplash(ConfigSplash configSplash);

    public abstract void animationsFinished();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigSplash config = new ConfigSplash();
        initSplash(config);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(getResources().getColor(config.getBackgroundColor()));
        ImageView logo = new ImageView(this);
        logo.setImageResource(config.getLogoSplash());
        TextView title = new TextView(this);
        title.setText(config.getTitleSplash());
        title.setTextColor(getResources().getColor(config.getTitleTextColor()));
        title.setTextSize(config.getTitleTextSize());
        title.setTypeface(Typeface.createFromAsset(getAssets(), config.getTitleFont()));
        root.addView(logo);
        root.addView(title);
        setContentView(root);

        YoYo.with(config.getAnimLogoSplashTechnique())
                .delay(config.getAnimCircularRevealDuration())
                .duration(config.getAnimLogoSplashDuration())
                .onEnd(logoDone -> YoYo.with(config.getAnimTitleTechnique())
                        .duration(config.getAnimTitleDuration())
                        .onEnd(titleDone -> animationsFinished())
                        .playOn(title))
                .playOn(logo);
    }
}
