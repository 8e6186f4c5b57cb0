/*
 * Robolectric tests of the app's feed parse. One test starts PublisherServer, runs parseFeed until
 * its listener fires, and then checks issue rows, store-front fields and subscription data read
 * back through the app. It then marks a paid issue as purchased, downloaded and read, marks a
 * subscription as purchased, and parses again. It checks that those columns survive while the feed
 * fields are still present. LinkFeedHandlerTest reuses the parse and setIssue helpers.
 */
package com.torritra.parser;

import android.content.ContentValues;
import android.net.Uri;

import com.torritra.interfaces.OnParseListener;
import com.torritra.provider.PublicationProvider.IssueData;
import com.torritra.provider.PublicationProvider.SubscriptionData;
import com.torritra.ui.MagAppZineApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import publisher.PublisherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IssueFeedHandlerTest {

    /**
     * Product ids of two issues in the feed. The assertions treat the first as free (price 0) and
     * the second as paid (2.99).
     */
    static final String FREE = "com.torritra.dsnmagazine.spring2024";
    static final String PAID = "com.torritra.dsnmagazine.summer2024";

    /** Runs the app's own parseFeed against the publisher stand-in until the store's listener hears of it. */
    static MagAppZineApp parse(MagAppZineApp app) throws Exception {
        PublisherServer.start();
        // A one-element array, so the anonymous listener can set a flag that the loop reads.
        final boolean[] done = new boolean[1];
        app.parseFeed(new OnParseListener() {
            @Override
            public void onParseComplete() {
                done[0] = true;
            }
        });
        // Up to 200 rounds, each of a 50 ms sleep and 50 ms of main-looper time, so that posted
        // callbacks, including the listener, can run. If the listener never fires, the assert
        // below fails.
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(done[0]);
        return app;
    }

    static void setIssue(MagAppZineApp app, String id, String column, Object value) {
        ContentValues cv = new ContentValues();
        // Every value is stored as its string, so 101 becomes "101", matching the getAsString
        // reads in the assertions.
        cv.put(column, String.valueOf(value));
        // Updates only the issue row whose id is appended to the issue content URI.
        app.getContentResolver().update(Uri.withAppendedPath(IssueData.CONTENT_ID_URI_BASE, id), cv, null, null);
    }

    @Test
    public void parsesFeedAndKeepsIssueStateOnSecondParse() throws Exception {
        MagAppZineApp app = parse((MagAppZineApp) RuntimeEnvironment.getApplication());
        // start() is called again here only to reach the server's recorded request URLs.
        assertTrue(PublisherServer.start().requests().contains("https://resources.publisher.example/production/publications/1895/android_issues.xml"));

        ContentValues free = app.getIssueData(FREE);
        assertEquals("Spring 2024", free.getAsString("issue_name"));
        assertEquals("0", free.getAsString("issue_price"));
        assertEquals("2024/03/01", free.getAsString("cover_date"));
        assertEquals("com.torritra.spring2024.1", free.getAsString("maz_product_id"));
        assertEquals("2.99", app.getIssueData(PAID).getAsString("issue_price"));
        assertTrue(app.getFullPagesPath(FREE).endsWith("/1895/spring2024/android/1/full_pages/spring2024_1_full_pages.zip"));

        assertEquals("Example Magazine", app.getTitle());
        assertEquals("http://www.publisher.example/android", app.getUrl());
        assertTrue(app.getDescription().startsWith("Example Magazine is"));
        assertTrue(app.hasPrintSubscription());
        assertEquals("web", app.getFeaturedWebContentType());
        assertEquals(2, app.getBannerList().size());
        assertTrue(app.getBannerList().get(0).get("asset").endsWith("/banners/banner1.png"));
        assertEquals(6, app.getStoreFrontSocialItems().split(",").length);

        assertTrue(app.hasSubscriptions());
        assertEquals(3, app.retrieveValidSubscriptionIDList().size());
        assertEquals("com.torritra.dsnmagazine.sub4", app.getFreeTrialSubscriptionProductId());
        assertTrue(app.isSubscriptionItem(SubscriptionData.PRODUCT_ID_PRINT_SUB));

        // A purchased, downloaded and read issue keeps that state through the next parse.
        app.setPurchaseStatus(PAID, MagAppZineApp.PurchaseStatus.SUCCESSFUL, null, true);
        setIssue(app, PAID, "download_progress", 101);
        app.setLastReadPage(PAID, 3);
        app.setPurchaseStatus("com.torritra.dsnmagazine.sub52", MagAppZineApp.PurchaseStatus.SUCCESSFUL, "2024/01/01", true);
        // A store that asks while a parse runs (e.g. one created again) is the one told of its end.
        app.parseFeed(null);
        // parse waits on its own listener. It passes only if this second caller is told when the
        // run ends, even though a parse was just started with no listener.
        parse(app);
        ContentValues paid = app.getIssueData(PAID);
        assertEquals("2", paid.getAsString("purchase_status"));
        // 101 is the value set above, so the second parse left download_progress as it was.
        assertEquals("101", paid.getAsString("download_progress"));
        assertEquals("3", paid.getAsString("last_read_page"));
        assertEquals("Summer 2024", paid.getAsString("issue_name"));
        assertTrue(app.hasSubscriptionPurchased());
        assertEquals(2, app.getIssuesProductIdList().size());
    }
}
