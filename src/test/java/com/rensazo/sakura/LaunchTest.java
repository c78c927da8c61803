/*
 * Starts ActivitySplash, expects it to open MainActivity, then waits for isFirstTime to become
 * true in the "MYh" preferences and for "Update" to read "is" after the version check.
 */
package com.rensazo.sakura;

import android.content.Context;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends ShopRun {

    @Test
    public void splashChecksForUpdateReportsTheInstallAndOpensHome() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(ActivitySplash.class).setup();
        open(MainActivity.class);
        until(() -> app.getSharedPreferences("MYh", Context.MODE_PRIVATE).getBoolean("isFirstTime", false));
        until(() -> "is".equals(pref("Update")));
    }
}
