// Stand-in for the AwesomeSplash library (com.viksaa.sssplash), which no registry serves: what a
// splash screen shows and how long its animations run.
package com.viksaa.sssplash.lib.model;

import com.daimajia.androidanimations.library.Techniques;

/**
 * Plain holder of splash settings with a getter and setter per field; every field starts at its
 * Java default until set.
 */
public class ConfigSplash {
    private int backgroundColor;
    private int animCircularRevealDuration;
    private int revealFlagX;
    private int revealFlagY;
    private int logoSplash;
    private int animLogoSplashDuration;
    private Techniques animLogoSplashTechnique;
    private String titleSplash;
    private int titleTextColor;
    private float titleTextSize;
    private int animTitleDuration;
    private Techniques animTitleTechnique;
    private String titleFont;

    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }

    public int getAnimCircularRevealDuration() { return animCircularRevealDuration; }
    public void setAnimCircularRevealDuration(int duration) { this.animCircularRevealDuration = duration; }

    /**
     * Nothing in this stub reads the reveal flags, which have no getter. The library uses them to
     * choose the side its circular reveal starts from, so here they change nothing.
     */
    public void setRevealFlagX(int revealFlagX) { this.revealFlagX = revealFlagX; }
    public void setRevealFlagY(int revealFlagY) { this.revealFlagY = revealFlagY; }

    public int getLogoSplash() { return logoSplash; }
    public void setLogoSplash(int logoSplash) { this.logoSplash = logoSplash; }

    public int getAnimLogoSplashDuration() { return animLogoSplashDuration; }
    public void setAnimLogoSplashDuration(int duration) { this.animLogoSplashDuration = duration; }

    public Techniques getAnimLogoSplashTechnique() { return animLogoSplashTechnique; }
    public void setAnimLogoSplashTechnique(Techniques technique) { this.animLogoSplashTechnique = technique; }

    public String getTitleSplash() { return titleSplash; }
    public void setTitleSplash(String titleSplash) { this.titleSplash = titleSplash; }

    public int getTitleTextColor() { return titleTextColor; }
    public void setTitleTextColor(int titleTextColor) { this.titleTextColor = titleTextColor; }

    public float getTitleTextSize() { return titleTextSize; }
    public void setTitleTextSize(float titleTextSize) { this.titleTextSize = titleTextSize; }

    public int getAnimTitleDuration() { return animTitleDuration; }
    public void setAnimTitleDuration(int duration) { this.animTitleDuration = duration; }

    public Techniques getAnimTitleTechnique() { return animTitleTechnique; }
    public void setAnimTitleTechnique(Techniques technique) { this.animTitleTechnique = technique; }

    public String getTitleFont() { return titleFont; }
    public void setTitleFont(String titleFont) { this.titleFont = titleFont; }
}
