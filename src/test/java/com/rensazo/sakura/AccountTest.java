/*
 * Robolectric tests of the account screens, driven through the helpers of ShopRun: a user changes
 * password and phone from home, a wrong old password or another user's phone is refused, an empty
 * phone gets a single message, a wifi-only device still gets a code, and passwords stay out of
 * request addresses. Results are checked on screen, by toasts and by asking the server directly
 * through call.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ShopRun {

    @Test
    public void newUserChangesPasswordAndPhoneFromHome() {
        signedInAs(register("neda", "pass1", "09351110001"));
        MainActivity home = home();
        click(home, R.id.txtSing);
        ActivityAccountUser account = open(ActivityAccountUser.class);
        // The account screen receives the user name through the "email" extra, the same key the
        // later screens are opened with.
        assertEquals("neda", account.getIntent().getStringExtra("email"));

        click(account, R.id.linEditPass);
        ActivityUpdatePass pass = open(ActivityUpdatePass.class);
        type(pass, R.id.edtOldPass, "pass1");
        type(pass, R.id.edtNewPass, "pass22");
        type(pass, R.id.edtRePass, "pass22");
        click(pass, R.id.btnSave);
        untilToast("رمز عبور شما تغییر یافت");
        until(pass::isFinishing);

        click(account, R.id.linEditInfoUser);
        ActivityUpdateInfoUser info = open(ActivityUpdateInfoUser.class);
        type(info, R.id.edtPhone, "09351110009");
        click(info, R.id.btnSent);
        untilShown(info, R.id.code);
        // The code is read from the screen's randomNum field, so the test needs no message to
        // learn it.
        type(info, R.id.edtInsertPhone, String.valueOf(info.randomNum));
        click(info, R.id.btnOk);
        untilToast("ویرایش انجام شد");
        until(info::isFinishing);

        // index.php takes the phone as the login too: both changes hold.
        assertEquals("neda", call("index.php", "em", "09351110009", "pa", "pass22"));
    }

    @Test
    public void aWrongOldPasswordChangesNothing() {
        register("neda", "pass1", "09351110001");
        ActivityUpdatePass pass = screen(ActivityUpdatePass.class, "email", "neda");
        type(pass, R.id.edtOldPass, "pass9");
        type(pass, R.id.edtNewPass, "pass22");
        type(pass, R.id.edtRePass, "pass22");
        click(pass, R.id.btnSave);
        untilToast("رمز عبور فعلی اشتباه است!");
        // A refused change keeps the screen open, and the old password still logs in.
        assertFalse(pass.isFinishing());
        assertEquals("neda", call("index.php", "em", "neda", "pa", "pass1"));
    }

    @Test
    public void anotherUsersPhoneGetsNoCode() {
        register("neda", "pass1", "09351110001");
        register("reza", "pass2", "09351110002");
        ActivityUpdateInfoUser info = screen(ActivityUpdateInfoUser.class, "email", "neda");
        type(info, R.id.edtPhone, "09351110002");
        click(info, R.id.btnSent);
        untilToast("این شماره قبلا ثبت شده است");
        // Refused at the server, the code panel stays hidden.
        assertEquals(View.GONE, info.findViewById(R.id.code).getVisibility());
    }

    @Test
    public void anEmptyPhoneGetsOneMessage() {
        ActivityUpdateInfoUser info = screen(ActivityUpdateInfoUser.class, "email", "neda");
        // Counting toasts before the tap proves the empty phone shows exactly one message, not
        // two.
        int before = ShadowToast.shownToastCount();
        click(info, R.id.btnSent);
        assertEquals(before + 1, ShadowToast.shownToastCount());
        assertEquals("شماره همراه خود را وارد کنید", toast());
    }

    @Test
    public void aWifiOnlyDeviceGetsTheCode() {
        register("neda", "pass1", "09351110001");
        wifiOnly();
        ActivityUpdateInfoUser info = screen(ActivityUpdateInfoUser.class, "email", "neda");
        type(info, R.id.edtPhone, "09351110009");
        click(info, R.id.btnSent);
        untilShown(info, R.id.code);
    }

    @Test
    public void thePasswordsTravelInTheFormNotTheAddress() {
        serverFails();
        ActivityUpdatePass pass = screen(ActivityUpdatePass.class, "email", "neda");
        type(pass, R.id.edtOldPass, "pass1");
        type(pass, R.id.edtNewPass, "pass22");
        type(pass, R.id.edtRePass, "pass22");
        click(pass, R.id.btnSave);
        // Waiting for a recorded request keeps the check from passing on an empty record; "=pass"
        // would match any of the typed passwords, which all start with "pass", sent as a query
        // value.
        until(() -> !asked.isEmpty());
        assertFalse(asked.toString(), asked.toString().contains("=pass"));
    }
}
