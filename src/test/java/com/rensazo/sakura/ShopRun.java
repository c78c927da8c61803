package com.rensazo.sakura;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Runs the app against a fresh stand-in server on the address that the app's setting names. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopRun {
    ShopServer server;

    /** Starts the stand-in on the port of the app's own server setting. */
    @Before
    public void startServer() {
        server = ShopServer.start(URI.create(G.ip()).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; the replies arrive on OkHttp's threads. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Waits for the app to start a screen, then starts the next screen with the intent it sent. */
    static Intent nextIntent() {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> screen) {
        Intent intent = nextIntent();
        assertNotNull(intent.getComponent());
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            fail("opened " + intent.getComponent().getClassName() + ", not " + screen.getName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void signedInAs(String user) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("em", user).commit();
    }
}
