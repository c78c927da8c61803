package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import shopserver.ShopServer;

/**
 * Runs the app against a fresh stand-in server on the address that the app's setting names, and
 * holds the steps that the job tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopRun {
    static final String OUT = "ناموجود", ADDED = "به سبد خرید اضافه شد";

    ShopServer server;
    HttpServer failing;
    /** The addresses (path and query) that the app asked the failing server for. */
    final List<String> asked = new CopyOnWriteArrayList<>();

    /** Starts the stand-in on the port of the app's own server setting. */
    @Before
    public void startServer() {
        server = ShopServer.start(URI.create(G.ip()).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
        if (failing != null) failing.stop(0);
    }

    /** From now on every call is answered with an error status (500) in place of the stand-in. */
    void serverFails() {
        server.stop();
        try {
            failing = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(G.ip()).getPort()), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        failing.createContext("/", ex -> {
            asked.add(ex.getRequestURI().toString());
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
    }

    // ---- waiting and screens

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

    /** A screen built with the intent the app would send it. */
    static <T extends Activity> T screen(Class<T> type, String key, String value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void untilShown(Activity a, int id) {
        until(() -> a.findViewById(id).getVisibility() == View.VISIBLE);
    }

    /** The device has no mobile radio, only a connected Wi-Fi. */
    static void wifiOnly() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    // ---- the stand-in and the signed-in user

    /** GET R/digikala/script?k=v&... over plain HTTP, the reply's text. */
    static String call(String script, String... kv) {
        StringBuilder url = new StringBuilder(G.baseUrl + script);
        for (int i = 0; i < kv.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(kv[i]).append('=')
                    .append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A new user, made the way the sign-up screens make one: code.php, then insertuser.php. */
    static String register(String user, String pass, String phone) {
        assertEquals("ok", call("code.php", "tel", phone, "random", "12345"));
        assertEquals("ok", call("insertuser.php", "username", user, "pass", pass, "name", "Neda",
                "family", "Karimi", "phone", phone, "moaref", ""));
        return user;
    }

    static String signedInAs(String user) {
        prefs().edit().putString("em", user).commit();
        return user;
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static String pref(String key) {
        return prefs().getString(key, null);
    }

    // ---- views and messages

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The rows' texts of one view, '|'-joined (only laid-out rows). */
    static String texts(RecyclerView list, int id) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) b.append(text(list.getChildAt(i), id)).append('|');
        return b.toString();
    }

    /** The row at position i of a list, once the list has it laid out. */
    static View at(RecyclerView list, int i) {
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        list.scrollToPosition(i);
        until(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Row `from` of a list bound again for position `to`, as the list does when it reuses a row. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View reused(RecyclerView list, int from, int to) {
        RecyclerView.ViewHolder row = list.getChildViewHolder(at(list, from));
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(row, to);
        return row.itemView;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The text of the latest Toast, "" if none; a Cue message is a Toast whose view is a TextView. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return "";
        return t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    static void untilToast(String text) {
        until(() -> text.equals(toast()));
    }

    /** Taps a view whose call fails: the wait it opened closes and the user is asked to try again. */
    static void closesAndAsksAgain(View button) {
        ShadowToast.reset();
        button.performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        untilToast("دوباره تلاش کنید");
        assertFalse(wait.isShowing());
    }

    // ---- product page

    /** The product page that a tap opened, through ActivityWait, once its details came. */
    static ActivityShow shown() {
        open(ActivityWait.class);
        ActivityShow show = open(ActivityShow.class);
        until(() -> show.txtTitle.length() > 0);
        return show;
    }

    /** Taps card i of a home row and opens its product page. */
    static ActivityShow product(int row, int i, int card) {
        at(home().findViewById(row), i).findViewById(card).performClick();
        return shown();
    }

    // ---- checkout

    /** The user puts products in the basket, one unit per id. */
    static void add(String user, int... ids) {
        for (int id : ids) call("addbasket.php", "id", String.valueOf(id), "email", user);
    }

    /** A saved address for the user, as the address form sends it. */
    static void address(String user) {
        assertEquals("ok", call("insertaddress.php", "city", "شیراز", "province", "فارس", "postcode", "7134567890",
                "add", "خیابان زند، پلاک ۵", "name", "نیما", "family", "کاظمی", "email", user, "phone", "09171234567"));
    }

    /** Home's basket entry, through the wait screen, until the basket shows its rows. */
    static ActivityFinalBasket basket(MainActivity home, int rows) {
        home.findViewById(R.id.txtBasket).performClick();
        open(ActivityWaitBasket.class);
        return basketShown(rows);
    }

    /** The basket screen the app opens next, once it shows its rows. */
    static ActivityFinalBasket basketShown(int rows) {
        ActivityFinalBasket b = open(ActivityFinalBasket.class);
        until(() -> b.linearCustomBasket.getChildCount() == rows);
        return b;
    }

    /** Pay on the basket of a user with a saved address: the address step, loaded. */
    static ActivityShowAddress toAddress(ActivityFinalBasket basket) {
        basket.linearPay.performClick();
        ActivityShowAddress a = open(ActivityShowAddress.class);
        until(() -> ((ViewGroup) a.findViewById(R.id.LinearAddress)).getChildCount() > 0
                && pref("arrayLists") != null);
        return a;
    }
}
