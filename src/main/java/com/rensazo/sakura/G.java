package com.rensazo.sakura;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The application: holds the app context for the screens and the server root that every call and
 * picture address is built from.
 */
public class G extends Application {
    public static Context context;
    public static String baseUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        baseUrl = ip() + "/digikala/";
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/BRoya.ttf")
                .build());
    }

    /** The server root, from the setting server_root, without a trailing '/'. */
    public static String ip() {
        return context.getString(R.string.server_root);
    }

    /** Tells the user that a call to the server did not go through and asks them to try again. */
    public static void tryAgain() {
        Cue.init().with(context)
                .setMessage("دوباره تلاش کنید")
                .setGravity(Gravity.CENTER)
                .setType(Type.CUSTOM)
                .setDuration(Duration.LONG)
                .setBorderWidth(30)
                .setCornerRadius(1)
                .setCustomFontColor(Color.parseColor("#e84393"), Color.parseColor("#ffffff"), Color.parseColor("#e84393"))
                .setPadding(12)
                .setTextSize(16)
                .show();
    }
}
