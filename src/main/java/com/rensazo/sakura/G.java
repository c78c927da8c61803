package com.rensazo.sakura;

import android.app.Application;
import android.content.Context;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The application: holds the app context for the screens and the server root that every call and
 * picture address is built from.
 */
public class G extends Application {
    public static Context context;
    public static String str1;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        str1 = ip() + "/digikala/";
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/BRoya.ttf")
                .build());
    }

    /** The server root, from the setting server_root, without a trailing '/'. */
    public static String ip() {
        return context.getString(R.string.server_root);
    }
}
