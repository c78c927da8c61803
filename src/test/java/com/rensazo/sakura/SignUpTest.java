package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class SignUpTest extends ShopRun {

    // ---- helpers for all the job tests (not tested themselves)

    static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    static String reply(Call<ResponseBody> call) {
        try {
            return call.execute().body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A new user, made the way the sign-up screens make one: code.php, then insertuser.php. */
    static String register(String user, String pass, String phone) {
        assertEquals("ok", reply(api().getCode(phone, "12345")));
        assertEquals("ok", reply(api().getInsertuser(user, pass, "Neda", "Karimi", phone, "")));
        return user;
    }

    /** A screen built with the intent the app would send it. */
    static <T extends Activity> T screen(Class<T> type, String key, String value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The rows' texts of one view, '|'-joined (only laid-out rows). */
    static String texts(RecyclerView list, int id) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) b.append(text(list.getChildAt(i), id)).append('|');
        return b.toString();
    }

    /** The text of the latest Toast; a Cue message is a Toast whose view is a TextView. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        return t.getView() == null ? ShadowToast.getTextOfLatestToast() : ((TextView) t.getView()).getText().toString();
    }

    static void untilToast(String text) {
        until(() -> text.equals(toast()));
    }

    static void untilShown(Activity a, int id) {
        until(() -> a.findViewById(id).getVisibility() == View.VISIBLE);
    }

    // ---- job 4

    @Test
    public void newUserSignsUpWithTheTextedCodeAndThenSignsIn() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.txtSing);
        click(open(ActivitySignIn.class), R.id.txtSingUp);

        ActivityUserSignUp phone = open(ActivityUserSignUp.class);
        type(phone, R.id.edtPhone, "09351110001");
        click(phone, R.id.btnSent);
        untilShown(phone, R.id.code);
        type(phone, R.id.edtInsertPhone, String.valueOf(phone.randomNum));
        click(phone, R.id.btnOk);

        ActivityFinalSignUp form = open(ActivityFinalSignUp.class);
        assertEquals("09351110001", form.getIntent().getStringExtra("ph"));
        type(form, R.id.edtname, "Neda");
        type(form, R.id.edtfamily, "Karimi");
        type(form, R.id.eduser, "neda");
        type(form, R.id.edtpass, "pass1");
        type(form, R.id.edtrePass, "pass1");
        click(form, R.id.Linearsignup);

        ActivitySignIn signIn = open(ActivitySignIn.class);
        assertEquals("اطلاعات شما با موفقیت ثبت شد", toast());
        type(signIn, R.id.edtEmail, "neda");
        type(signIn, R.id.edtPass, "pass1");
        click(signIn, R.id.linGo);
        until(signIn::isFinishing);
        assertEquals("neda", shadowOf(signIn).getResultIntent().getStringExtra("em"));
    }

    @Test
    public void aTakenPhoneGetsNoCode() {
        register("neda", "pass1", "09351110001");
        ActivityUserSignUp phone = Robolectric.buildActivity(ActivityUserSignUp.class).setup().get();
        type(phone, R.id.edtPhone, "09351110001");
        click(phone, R.id.btnSent);
        untilToast("این شماره قبلا ثبت شده است");
        assertEquals(View.GONE, phone.findViewById(R.id.code).getVisibility());
    }

    @Test
    public void aWrongCodeIsRefused() {
        ActivityUserSignUp phone = Robolectric.buildActivity(ActivityUserSignUp.class).setup().get();
        type(phone, R.id.edtPhone, "09351110001");
        click(phone, R.id.btnSent);
        untilShown(phone, R.id.code);
        type(phone, R.id.edtInsertPhone, String.valueOf(phone.randomNum == 10000 ? 10001 : 10000));
        click(phone, R.id.btnOk);
        untilToast("کد وارد شده نادرست است !");
        assertEquals(false, phone.isFinishing());
    }

    @Test
    public void aTakenUsernameIsRefused() {
        register("neda", "pass1", "09351110001");
        ActivityFinalSignUp form = screen(ActivityFinalSignUp.class, "ph", "09351110002");
        type(form, R.id.edtname, "Reza");
        type(form, R.id.edtfamily, "Karimi");
        type(form, R.id.eduser, "neda");
        type(form, R.id.edtpass, "pass2");
        type(form, R.id.edtrePass, "pass2");
        click(form, R.id.Linearsignup);
        untilToast("این نام کاربری قبلا ثبت شده");
        assertEquals("not exist", reply(api().getIndex("neda", "pass2")));
    }
}
