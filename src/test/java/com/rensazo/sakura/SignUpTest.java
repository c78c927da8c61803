/*
 * Covers the two-step sign-up. ActivityUserSignUp sends the phone and shows a code field, and the
 * typed code is compared with randomNum. ActivityFinalSignUp then gets the phone as the "ph" extra
 * and posts the form. Refusals are checked for a taken phone and a taken username. The Wi-Fi-only
 * case sets the connectivity shadow before the screen is built. The failure test runs both steps
 * against a 500 server, then against none.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignUpTest extends ShopRun {

    /** Types the sign-up form, with the password twice. */
    static void fill(ActivityFinalSignUp form, String name, String user, String pass) {
        type(form, R.id.edtname, name);
        type(form, R.id.edtfamily, "Karimi");
        type(form, R.id.eduser, user);
        type(form, R.id.edtpass, pass);
        type(form, R.id.edtrePass, pass);
    }

    @Test
    public void newUserSignsUpWithTheTextedCodeAndThenSignsIn() {
        MainActivity home = home();
        click(home, R.id.txtSing);
        // Home's sign-in entry leads to ActivitySignIn, whose sign-up link opens the phone step.
        click(open(ActivitySignIn.class), R.id.txtSingUp);

        ActivityUserSignUp phone = open(ActivityUserSignUp.class);
        type(phone, R.id.edtPhone, "09351110001");
        click(phone, R.id.btnSent);
        untilShown(phone, R.id.code);
        // randomNum is read straight from the activity, so the test needs no text message to learn
        // the code.
        type(phone, R.id.edtInsertPhone, String.valueOf(phone.randomNum));
        click(phone, R.id.btnOk);

        ActivityFinalSignUp form = open(ActivityFinalSignUp.class);
        // The phone typed in step one is passed on as the "ph" extra.
        assertEquals("09351110001", form.getIntent().getStringExtra("ph"));
        fill(form, "Neda", "neda", "pass1");
        click(form, R.id.Linearsignup);

        ActivitySignIn signIn = open(ActivitySignIn.class);
        // A successful sign-up opens the sign-in screen, and its toast is read without waiting.
        assertEquals("اطلاعات شما با موفقیت ثبت شد", toast());
        type(signIn, R.id.edtEmail, "neda");
        type(signIn, R.id.edtPass, "pass1");
        click(signIn, R.id.linGo);
        until(signIn::isFinishing);
        // The finished sign-in returns the username in the "em" extra of its result.
        assertEquals("neda", shadowOf(signIn).getResultIntent().getStringExtra("em"));
    }

    @Test
    public void aTakenPhoneGetsNoCode() {
        register("neda", "pass1", "09351110001");
        ActivityUserSignUp phone = Robolectric.buildActivity(ActivityUserSignUp.class).setup().get();
        type(phone, R.id.edtPhone, "09351110001");
        click(phone, R.id.btnSent);
        untilToast("این شماره قبلا ثبت شده است");
        // A refused phone keeps the code field GONE.
        assertEquals(View.GONE, phone.findViewById(R.id.code).getVisibility());
    }

    @Test
    public void aWrongCodeIsRefused() {
        ActivityUserSignUp phone = Robolectric.buildActivity(ActivityUserSignUp.class).setup().get();
        type(phone, R.id.edtPhone, "09351110001");
        click(phone, R.id.btnSent);
        untilShown(phone, R.id.code);
        // Picks a wrong code that can't match: 10000, or 10001 when randomNum is 10000.
        type(phone, R.id.edtInsertPhone, String.valueOf(phone.randomNum == 10000 ? 10001 : 10000));
        click(phone, R.id.btnOk);
        untilToast("کد وارد شده نادرست است !");
        assertEquals(false, phone.isFinishing());
    }

    @Test
    public void aTakenUsernameIsRefused() {
        register("neda", "pass1", "09351110001");
        // A second phone means that only the username clashes with the registered user.
        ActivityFinalSignUp form = screen(ActivityFinalSignUp.class, "ph", "09351110002");
        fill(form, "Reza", "neda", "pass2");
        click(form, R.id.Linearsignup);
        untilToast("این نام کاربری قبلا ثبت شده");
        // index.php answers "not exist" for the new password, so the refused form did not
        // overwrite the existing user.
        assertEquals("not exist", call("index.php", "em", "neda", "pa", "pass2"));
    }

    @Test
    public void aWifiOnlyDeviceGetsTheCode() {
        wifiOnly();
        ActivityUserSignUp phone = Robolectric.buildActivity(ActivityUserSignUp.class).setup().get();
        type(phone, R.id.edtPhone, "09351110001");
        click(phone, R.id.btnSent);
        untilShown(phone, R.id.code);
    }

    @Test
    public void aFailedCallClosesTheWaitAndAsksToTryAgain() {
        serverFails();
        ActivityUserSignUp phone = Robolectric.buildActivity(ActivityUserSignUp.class).setup().get();
        type(phone, R.id.edtPhone, "09351110001");
        // Both steps are first tried while every call answers 500.
        closesAndAsksAgain(phone.findViewById(R.id.btnSent));

        ActivityFinalSignUp form = screen(ActivityFinalSignUp.class, "ph", "09351110001");
        fill(form, "Neda", "neda", "pass1");
        closesAndAsksAgain(form.findViewById(R.id.Linearsignup));
        // As in the sign-in test, asked must not contain the password in any path or query.
        assertFalse("the password travels in the form", asked.toString().contains("pass1"));

        // With the 500 server stopped nothing listens, so the form fails on the connection and
        // must stay open.
        failing.stop(0);
        closesAndAsksAgain(form.findViewById(R.id.Linearsignup));
        assertFalse(form.isFinishing());
    }
}
