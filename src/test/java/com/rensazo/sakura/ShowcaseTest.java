/*
 * Checks the four home showcase entries (txtAmacen, txtLock, txtMedar, txtSmart). Each tap opens
 * its own screen, whose RecyclerView lists the products the server returns for that screen.
 * showcase() ties a tap to the expected screen class, because open fails when another activity was
 * started. at() waits until a row is bound before its text is read. The recreate test rebuilds
 * each screen as a configuration change would and requires the list to fill again.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShowcaseTest extends ShopRun {
    /**
     * Titles of the two products these lists are expected to hold; the smart list holds both.
     */
    static final String LOCK = "قفل هوشمند درب اماکن", CIRCUIT = "مدار کنترل هوشمند روشنایی";

    /** Taps a home entry and returns the list of the showcase screen it opens. */
    static RecyclerView showcase(MainActivity home, int entry, Class<? extends Activity> screen, int list) {
        // The same home can serve several calls, because each open takes its intent off
        // Robolectric's queue of started activities.
        home.findViewById(entry).performClick();
        return open(screen).findViewById(list);
    }

    @Test
    public void placesEntryListsItsProductsAndARowOpensIt() {
        RecyclerView list = showcase(home(), R.id.txtAmacen, Activityamacen.class, R.id.recyclerViewAmacen);
        View row = at(list, 0);
        // The count is read after at() returned, so the adapter is already set.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(LOCK, text(row, R.id.txtRecyleA));
        row.findViewById(R.id.LinearRecycleA).performClick();
        // shown() passes through ActivityWait to the product page and waits for its title.
        assertEquals(LOCK, text(shown(), R.id.txtTitle));
    }

    @Test
    public void lockCircuitAndSmartEntriesEachListTheirOwnSearch() {
        MainActivity home = home();
        RecyclerView lock = showcase(home, R.id.txtLock, ActivityLock.class, R.id.recyclerViewLock);
        assertEquals(LOCK, text(at(lock, 0), R.id.txtRecyleL));
        assertEquals(1, lock.getAdapter().getItemCount());
        RecyclerView circuit = showcase(home, R.id.txtMedar, Activitymedar.class, R.id.recyclerViewMedar);
        assertEquals(CIRCUIT, text(at(circuit, 0), R.id.txtRecyleM));
        assertEquals(1, circuit.getAdapter().getItemCount());
        RecyclerView smart = showcase(home, R.id.txtSmart, ActivitySmart.class, R.id.recyclerViewSmart);
        assertEquals(LOCK, text(at(smart, 0), R.id.txtRecyleS));
        assertEquals(CIRCUIT, text(at(smart, 1), R.id.txtRecyleS));
        // at() runs again and scrolls row 1 into view before its link is tapped.
        at(smart, 1).findViewById(R.id.LinearRecycleS).performClick();
        // ActivityWait gets the product id as an int extra, and 10 is expected for the second
        // smart row.
        assertEquals(10, open(ActivityWait.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void eachShowcaseKeepsItsListWhenTheScreenIsRecreated() {
        MainActivity home = home();
        keepsList(home, R.id.txtAmacen, Activityamacen.class, R.id.recyclerViewAmacen);
        keepsList(home, R.id.txtLock, ActivityLock.class, R.id.recyclerViewLock);
        keepsList(home, R.id.txtMedar, Activitymedar.class, R.id.recyclerViewMedar);
        keepsList(home, R.id.txtSmart, ActivitySmart.class, R.id.recyclerViewSmart);
    }

    /** Opens the showcase from home, recreates it as a rotation does, and waits for its first row. */
    static void keepsList(MainActivity home, int entry, Class<? extends Activity> screen, int list) {
        home.findViewById(entry).performClick();
        // recreate() destroys and rebuilds the activity with the same intent. at() on the new
        // instance's list then times out if the list is not refilled.
        Activity again = Robolectric.buildActivity(screen, nextIntent()).setup().recreate().get();
        at(again.findViewById(list), 0);
    }
}
