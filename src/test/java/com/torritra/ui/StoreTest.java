/*
 * Opens the store on a tablet with the sample feed and checks the grid's cells, their buttons for
 * each purchase and download state, the tab filters and the one-time featured launch.
 * storeController launches the store with the homescreen extra and waits until the feed is parsed
 * and two cells show; StoreLinksTest reuses it. waitFor polls a condition while it idles the main
 * looper, because the grid fills asynchronously. cells reduces the grid to a sorted map from title
 * to button texts, and the tests compare its toString. setIssue writes purchase_status and
 * download_progress into an issue row through the content resolver, and the test then waits for
 * the grid to reflect the change.
 */
package com.torritra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torritra.dsnmagazine.R;
import com.torritra.provider.PublicationProvider;

import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import publisher.PublisherServer;

/** The store on a tablet, on the sample feed: cells and their buttons by state, the tabs, featured content. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class StoreTest {

    /**
     * Returns only the activity, for tests that need no recreate.
     */
    static PublicationGridActivity openStore() throws Exception {
        return storeController().get();
    }

    /**
     * Returns the controller, so a test can recreate the activity it holds.
     */
    static ActivityController<PublicationGridActivity> storeController() throws Exception {
        PublisherServer.start();
        // Started as the splash starts it.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), PublicationGridActivity.class)
                .putExtra(PublicationGridActivity.IS_HOMESCREEN_LAUNCH, true);
        ActivityController<PublicationGridActivity> controller = Robolectric.buildActivity(PublicationGridActivity.class, launch).setup();
        final PublicationGridActivity store = controller.get();
        // The sample feed yields two issues, so two cells mean the grid is complete.
        waitFor(() -> store.getTheApp().getFeedParsed() && cells(store).size() == 2);
        return controller;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Waits at most 500 × 20 ms, about 10 s. The condition is checked once more at the end and
        // the test fails if it is still false.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Title -> "purchase button|preview button" of each cell the shown grid holds. */
    static TreeMap<String, String> cells(PublicationGridActivity store) {
        // A TreeMap sorts by title, so toString gives a stable order such as "{Spring 2024=...,
        // Summer 2024=...}".
        TreeMap<String, String> cells = new TreeMap<>();
        ViewGroup grid = (ViewGroup) store.findViewById(R.id.gridView);
        // A missing grid gives an empty map, so waitFor keeps polling instead of throwing.
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Two cells with the same title keep only the last one.
            cells.put(text(cell, R.id.issue_title), text(cell, R.id.purchase_button) + "|" + text(cell, R.id.preview_button));
        }
        return cells;
    }

    static String text(View view, int id) {
        // A missing id or a view that is not a TextView throws, which fails the calling wait.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void setIssue(String name, int purchaseStatus, int downloadProgress) {
        ContentValues cv = new ContentValues();
        cv.put("purchase_status", purchaseStatus);
        cv.put("download_progress", downloadProgress);
        // The row id is the base URI plus "com.torritra.dsnmagazine." and the name, for example
        // "spring2024".
        RuntimeEnvironment.getApplication().getContentResolver().update(Uri.withAppendedPath(
                PublicationProvider.IssueData.CONTENT_ID_URI_BASE, "com.torritra.dsnmagazine." + name), cv, null, null);
    }

    @Test
    public void gridShowsIssuesWithTheirButtonsAndTabsFilter() throws Exception {
        ((MagAppZineApp) RuntimeEnvironment.getApplication()).setStreamHelpShown();
        final PublicationGridActivity store = openStore();
        // At first the free issue shows free|Preview and the paid one shows its price and Preview.
        waitFor(() -> cells(store).toString().equals("{Spring 2024=free|Preview, Summer 2024=$2.99|Preview}"));

        // Featured content opens once the feed is parsed, only once.
        Intent featured = shadowOf(store).getNextStartedActivity();
        assertEquals(MazWebActivity.class.getName(), featured.getComponent().getClassName());
        assertEquals("http://www.publisher.example/featured.html", featured.getStringExtra("web_url"));

        // A second read finds nothing, so the featured page opened only once.
        assertEquals(null, shadowOf(store).getNextStartedActivity());

        // SUCCESSFUL with progress 101 turns the cell into Downloaded|Read.
        setIssue("spring2024", MagAppZineApp.PurchaseStatus.SUCCESSFUL.value, 101);
        waitFor(() -> cells(store).toString().equals("{Spring 2024=Downloaded|Read, Summer 2024=$2.99|Preview}"));

        // The tabs sit in the action bar's custom view, not in the layout.
        RadioGroup tabs = (RadioGroup) store.getActionBar().getCustomView().findViewById(R.id.tabs);
        // Available drops the downloaded issue, and downloaded keeps only that issue.
        tabs.check(R.id.issues_available);
        waitFor(() -> cells(store).toString().equals("{Summer 2024=$2.99|Preview}"));
        tabs.check(R.id.issues_downloaded);
        waitFor(() -> cells(store).toString().equals("{Spring 2024=Downloaded|Read}"));

        // A purchased issue whose download stopped half way offers Resume.
        tabs.check(R.id.issues_all);
        // SUCCESSFUL with progress 50 turns the cell into Purchased|Resume.
        setIssue("summer2024", MagAppZineApp.PurchaseStatus.SUCCESSFUL.value, 50);
        waitFor(() -> "Purchased|Resume".equals(cells(store).get("Summer 2024")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void phoneShowsOneGridWithoutTabsAndOneIssueFillsIt() throws Exception {
        ActivityController<PublicationGridActivity> controller = storeController();
        // On a phone-sized screen the action bar has no tabs.
        assertNull(controller.get().getActionBar().getCustomView().findViewById(R.id.tabs));
        // Pass 0 checks the first layout. Pass 1 changes the qualifiers and recreates the
        // activity, then checks the grid again.
        for (int pass = 0; pass < 2; pass++) {
            if (pass > 0) {
                // a new window size (as on a split screen) is measured again by the retained grid
                RuntimeEnvironment.setQualifiers("w400dp-h600dp");
                controller.recreate();
            }
            final ViewGroup grid = (ViewGroup) controller.get().findViewById(R.id.gridView);
            // The first cell must match the grid's height and, below, its width.
            waitFor(() -> grid.getChildCount() > 0 && grid.getHeight() == grid.getChildAt(0).getHeight());
            assertEquals(grid.getWidth(), grid.getChildAt(0).getWidth());
        }
    }
}
