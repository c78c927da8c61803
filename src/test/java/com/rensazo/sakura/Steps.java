package com.rensazo.sakura;

import static com.rensazo.sakura.ShopRun.open;
import static com.rensazo.sakura.ShopRun.signedInAs;
import static com.rensazo.sakura.ShopRun.until;
import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Shared steps of the checkout tests: the stand-in over HTTP, a fresh user, home and basket. */
final class Steps {
    private Steps() {
    }

    /** GET R/digikala/script?k=v&..., the reply's text. */
    static String call(String script, String... kv) {
        StringBuilder url = new StringBuilder(G.str1 + script);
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

    /** Signs a new user up with the stand-in and signs the app in as that user. */
    static String newUser(String name, String phone) {
        assertEquals("ok", call("insertuser.php", "username", name, "pass", "pw" + name, "name", "نیما",
                "family", "کاظمی", "phone", phone, "moaref", ""));
        signedInAs(name);
        return name;
    }

    /** The user puts products in the basket, one unit per id. */
    static void add(String user, int... ids) {
        for (int id : ids) call("addbasket.php", "id", String.valueOf(id), "email", user);
    }

    /** A saved address for the user, as the address form sends it. */
    static void address(String user) {
        assertEquals("ok", call("insertaddress.php", "city", "شیراز", "province", "فارس", "postcode", "7134567890",
                "add", "خیابان زند، پلاک ۵", "name", "نیما", "family", "کاظمی", "email", user, "phone", "09171234567"));
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Home's basket entry, through the wait screen, until the basket shows its rows. */
    static ActivityFinalBasket basket(MainActivity home, int rows) {
        home.findViewById(R.id.txtBasket).performClick();
        open(ActivityWaitBasket.class);
        return shown(rows);
    }

    /** The basket screen the app opens next, once it shows its rows. */
    static ActivityFinalBasket shown(int rows) {
        ActivityFinalBasket b = open(ActivityFinalBasket.class);
        until(() -> b.linearCustomBasket.getChildCount() == rows);
        return b;
    }

    /** Pay on the basket of a user with a saved address: the address step, loaded. */
    static ActivityShowAddress toAddress(ActivityFinalBasket basket) {
        basket.linearPay.performClick();
        ActivityShowAddress a = open(ActivityShowAddress.class);
        until(() -> ((android.view.ViewGroup) a.findViewById(R.id.LinearAddress)).getChildCount() > 0
                && pref("arrayLists") != null);
        return a;
    }

    static ActivityFinalBasket.CustomFinalBasket row(ActivityFinalBasket b, int i) {
        return (ActivityFinalBasket.CustomFinalBasket) b.linearCustomBasket.getChildAt(i);
    }

    static String pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    static long total() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getLong("TotalPrice", -1);
    }

    /** The text of the latest Cue message. */
    static String cue() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
