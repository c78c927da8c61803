/*
 * Checks the home screen for a freshly registered, signed-in user. It waits for the basket badge,
 * brands, categories, the amazing-offers row and both sliders, then checks the welcome dialog and
 * its picture. It also taps an offer card and a brand to check the intents they start. The other
 * tests cover the new-version toast driven by the "Update" preference, and the basket refusal for
 * a signed-out user.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends ShopRun {

    @Test
    public void homeShowsTheShopAndTheNewUsersBasket() {
        String user = register("neda", "pass1", "09351110001");
        // Product 6 is put in the basket before home loads, so the badge is expected to read "1".
        add(user, 6);
        signedInAs(user);
        MainActivity home = home();
        LinearLayout brands = home.findViewById(R.id.linBrand), categories = home.findViewById(R.id.linCategory);
        RecyclerView amazing = home.findViewById(R.id.recyclerAmazing);
        // The five asynchronous loads are awaited in one condition. The counts of 5 brands, 3
        // categories and 3 and 2 slides match the data the server serves.
        until(() -> "1".equals(MainActivity.txtBasketCount.getText().toString())
                && brands.getChildCount() == 5 && categories.getChildCount() == 3 && amazing.getChildCount() > 0
                && ((SliderLayout) home.findViewById(R.id.sliderTop)).getPagerIndicator().getChildCount() == 3
                && ((SliderLayout) home.findViewById(R.id.sliderNews)).getPagerIndicator().getChildCount() == 2);
        // The static txtSing view shows the signed-in user's name.
        assertEquals(user, MainActivity.txtSing.getText().toString());
        assertEquals("به فروشگاه ساکورا خوش آمدید!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The message's picture is img/start.png, a 64 px square of one pink.
        ImageView picture = (ImageView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
        // The picture is loaded asynchronously, so the test waits for a decoded bitmap of width 64
        // before reading a pixel.
        until(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);
        assertEquals(0xffe84393, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals("سامسونگ", text(brands.getChildAt(0), R.id.brand));
        // Each of the three product rows must have at least one card before the reused-card check
        // below.
        for (int id : new int[] {R.id.recyclerMostSell, R.id.recyclerUniq, R.id.recyclerOff}) {
            RecyclerView row = home.findViewById(id);
            until(() -> row.getChildCount() > 0);
        }
        // A special card with no sale price, reused for one on sale, shows the old price again.
        assertEquals(View.VISIBLE, reused(home.findViewById(R.id.recyclerUniq), 2, 0).findViewById(R.id.txtPprice).getVisibility());

        // Newest first: product 10's card opens it through ActivityWait.
        assertEquals("مدار کنترل هوشمند روشنایی", text(amazing.getChildAt(0), R.id.txtTitle));
        // The card's linAmazing area is what takes the tap, not the card root.
        amazing.getChildAt(0).findViewById(R.id.linAmazing).performClick();
        Intent product = nextIntent();
        assertEquals(ActivityWait.class.getName(), product.getComponent().getClassName());
        assertEquals(10, product.getIntExtra("id", -1));

        brands.getChildAt(0).performClick();
        Intent brand = nextIntent();
        assertEquals(ActivityBrandProduct.class.getName(), brand.getComponent().getClassName());
        assertEquals("سامسونگ", brand.getStringExtra("brandName"));
        // The brand id travels as the string "1", and the brand's product list travels as a string
        // that holds the product names.
        assertEquals("1", brand.getStringExtra("idbrand"));
        assertTrue(brand.getStringExtra("brandProduct").contains("هدفون سامسونگ گلکسی بادز"));
    }

    @Test
    public void aNewerVersionIsAnnounced() {
        // A stored "Update" value of "isnot" makes home show the new-version toast as soon as it
        // starts.
        prefs().edit().putString("Update", "isnot").commit();
        home();
        assertEquals("نسخه جدید برنامه موجود است", toast());
    }

    @Test
    public void signedOutUserIsAskedToSignInForTheBasket() {
        MainActivity home = home();
        click(home, R.id.txtBasket);
        assertEquals("لطفا وارد حساب کاربری خود شوید", toast());
        // A signed-out basket tap shows the toast and starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
