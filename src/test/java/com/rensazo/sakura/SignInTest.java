/*
 * Covers ActivitySignIn: signing in from home, a rejected password, the forgotten-password dialog
 * and failing calls. Success shows as the activity finishing with a result. Home receives that
 * result through receiveResult, after which its static txtSing and the "em" preference both hold
 * the username. Every test except the failure test registers the user on the server first.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SignInTest extends ShopRun {

    @Test
    public void newUserSignsInFromHomeAndHomeShowsThem() {
        register("neda", "pass1", "09351110001");
        MainActivity home = home();
        // Before sign-in, the static label holds MainActivity.SIGN.
        assertEquals(MainActivity.SIGN, MainActivity.txtSing.getText().toString());
        click(home, R.id.txtSing);
        ActivitySignIn signIn = open(ActivitySignIn.class);
        type(signIn, R.id.edtEmail, "neda");
        type(signIn, R.id.edtPass, "pass1");
        click(signIn, R.id.linGo);
        until(signIn::isFinishing);

        // Robolectric does not deliver activity results by itself, so the finished screen's result
        // intent is handed to home by hand.
        shadowOf(home).receiveResult(signIn.getIntent(), Activity.RESULT_OK, shadowOf(signIn).getResultIntent());
        assertEquals("neda", MainActivity.txtSing.getText().toString());
        assertEquals("neda", pref("em"));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        register("neda", "pass1", "09351110001");
        ActivitySignIn signIn = Robolectric.buildActivity(ActivitySignIn.class).setup().get();
        type(signIn, R.id.edtEmail, "neda");
        type(signIn, R.id.edtPass, "pass2");
        click(signIn, R.id.linGo);
        untilToast("نام کاربری یا رمزعبور اشتباه است!");
        // A refused sign-in leaves the screen open.
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsTextedOnlyToAKnownPhone() {
        register("neda", "pass1", "09351110001");
        ActivitySignIn signIn = Robolectric.buildActivity(ActivitySignIn.class).setup().get();
        click(signIn, R.id.txtforgetPass);
        Dialog forget = ShadowDialog.getLatestDialog();
        EditText phone = forget.findViewById(R.id.EdtPhone);
        // First a number that was never registered, then the registered one, in the same dialog.
        phone.setText("09351110002");
        forget.findViewById(R.id.btnSendEmail).performClick();
        untilToast("این شماره ثبت نشده است");
        phone.setText("09351110001");
        forget.findViewById(R.id.btnSendEmail).performClick();
        untilToast("نام کابری و رمز عبور برای شما پیامک می شود");
    }

    @Test
    public void aFailedCallClosesTheWaitAndAsksToTryAgain() {
        ActivitySignIn signIn = Robolectric.buildActivity(ActivitySignIn.class).setup().get();
        click(signIn, R.id.txtforgetPass);
        Dialog forget = ShadowDialog.getLatestDialog();
        ((EditText) forget.findViewById(R.id.EdtPhone)).setText("09351110001");
        // The dialog is opened and filled while the server still works; only the taps below reach
        // the failing server.
        serverFails();
        type(signIn, R.id.edtEmail, "neda");
        type(signIn, R.id.edtPass, "pass1");
        closesAndAsksAgain(signIn.findViewById(R.id.linGo));
        // asked holds every path and query the 500 server received. The password must appear in
        // none of them, so it has to travel outside the URL.
        assertFalse(asked.toString(), asked.toString().contains("pass1"));

        // With nothing listening, the send now fails on the connection and must still close its
        // wait dialog.
        failing.stop(0);
        closesAndAsksAgain(forget.findViewById(R.id.btnSendEmail));
    }
}
