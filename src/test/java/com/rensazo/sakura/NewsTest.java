/*
 * Follows the all-news entry on home: the titles list, a title that opens ActivityNewsDetails with
 * its news id, the news text, and the products linked to that news item, one of which is tapped to
 * open its page.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class NewsTest extends ShopRun {

    @Test
    public void allNewsListsTitlesAndANewsShowsItsTextAndProducts() {
        home().findViewById(R.id.txtAllNews).performClick();
        LinearLayout titles = open(ActivityAllNews.class).findViewById(R.id.addTitle);
        until(() -> titles.getChildCount() == 2);
        CustomAllTitleNews second = (CustomAllTitleNews) titles.getChildAt(1);
        assertEquals("معرفی لپ تاپ های جدید ایسوس", second.title.getText().toString());
        // The row's `click` view, not the row itself, is what takes the tap.
        second.click.performClick();
        ActivityNewsDetails news = open(ActivityNewsDetails.class);
        // The news id travels as the string "2", not as an int.
        assertEquals("2", news.getIntent().getStringExtra("idNews"));
        until(() -> text(news, R.id.idTitle).equals("معرفی لپ تاپ های جدید ایسوس"));
        assertEquals("دو لپ تاپ تازه از ایسوس به فروشگاه اضافه شد.", text(news, R.id.idDesc).trim());
        RecyclerView products = news.findViewById(R.id.RecyclerNews);
        assertEquals("لپ تاپ ایسوس TUF گیمینگ", text(at(products, 0), R.id.namepro));
        // The linked-product count is read from the adapter, so rows not laid out still count.
        assertEquals(2, products.getAdapter().getItemCount());
        at(products, 1).findViewById(R.id.Card).performClick();
        assertEquals("لپ تاپ ایسوس ذن بوک 14", text(shown(), R.id.txtTitle));
    }
}
