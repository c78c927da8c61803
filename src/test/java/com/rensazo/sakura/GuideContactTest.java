/*
 * Checks three home menu entries. The guide entry opens ActivityGuide with the guide's raw JSON as
 * an extra. The contact screen's rows start a dialer intent, an email chooser and a browser view.
 * The about entry shows a dialog whose message starts with the shop's description.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GuideContactTest extends ShopRun {

    @Test
    public void guideEntryShowsTheGuide() {
        home().findViewById(R.id.txtGuide).performClick();
        ActivityGuide guide = open(ActivityGuide.class);
        // The guide arrives as a JSON array string in the "guide" extra, and the screen shows its
        // text.
        assertTrue(guide.getIntent().getStringExtra("guide").startsWith("[{\"guide\":"));
        assertTrue(text(guide, R.id.txtGuide).startsWith("راهنمای خرید"));
    }

    @Test
    public void contactRowsOpenDialerMailAndBrowser() {
        home().findViewById(R.id.txtContact).performClick();
        Activitycontact contact = open(Activitycontact.class);
        assertEquals("تماس با ساکورا", text(contact, R.id.txtPhone));
        contact.findViewById(R.id.Lincall).performClick();
        Intent dial = nextIntent();
        // ACTION_DIAL opens the dialer with the number filled in, without placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02100000000", dial.getDataString());
        contact.findViewById(R.id.LinEmail).performClick();
        // The email row starts a chooser, so the mailto intent is read from its EXTRA_INTENT.
        Intent mail = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getScheme());
        assertEquals("support@sakura.example", mail.getData().getSchemeSpecificPart());
        contact.findViewById(R.id.LinSite).performClick();
        Intent site = nextIntent();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://lenzor.example/sakura", site.getDataString());
    }

    @Test
    public void aboutEntryShowsTheShopsText() {
        home().findViewById(R.id.txtAbout).performClick();
        // The about dialog may appear only after a load, so each check allows for no dialog yet
        // and for a dialog without a message view.
        until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView m = d == null ? null : d.findViewById(android.R.id.message);
            return m != null && m.getText().toString().startsWith("ساکورا، فروشگاه اینترنتی کالای دیجیتال.");
        });
    }
}
