/*
 * Drives app-level services under Robolectric by building the store activity and watching what
 * reaches the test publisher server: analytics session posts, offline session files, push
 * registration and deep links into the reader. setUp resets the analytics singleton by reflection,
 * clears recorded posts and keeps the active network so a test can go offline and back. Tests move
 * the activity through its lifecycle, then use await, which polls a condition while idling the
 * main looper, and posts, which parses every recorded body sent to one path as JSON.
 */
package com.torritra.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.torritra.analytics.MAZAnalytics;
import com.torritra.provider.PublicationProvider;
import com.torritra.reader.MazReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import publisher.PublisherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    private PublisherServer mServer;
    private MagAppZineApp mApp;
    private ConnectivityManager mConnectivity;
    private NetworkInfo mOnline;

    @Before
    public void setUp() throws Exception {
        // MAZAnalytics is a JVM-wide singleton holding the application of the test that made it.
        Field instance = MAZAnalytics.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Nulling the static field keeps an earlier test's analytics state out of this one.
        instance.set(null, null);
        mServer = PublisherServer.start();
        // Counts such as size() == 1 below rely on starting with no recorded posts.
        mServer.clearPosts();
        mApp = (MagAppZineApp) RuntimeEnvironment.getApplication();
        mConnectivity = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so an offline test can restore the network it began with.
        mOnline = mConnectivity.getActiveNetworkInfo();
    }

    @Test
    public void backgroundPostsSessionsOrSavesThemUntilNextStart() throws Exception {
        ActivityController<PublicationGridActivity> store = Robolectric.buildActivity(PublicationGridActivity.class).setup();
        MAZAnalytics.getInstance().startSession(MAZAnalytics.SessionType.kPageSession); // as the reader does
        // Going to the background posts the app session together with the page session started
        // above.
        store.pause().stop();
        await(() -> posts("/app_sessions").size() == 1);
        String sessions = posts("/app_sessions").get(0).getJSONArray("Sessions List").toString();
        assertTrue(sessions, sessions.contains("\"App Session\"") && sessions.contains("\"Issue Page Session\""));

        // offline each trip to the background leaves a file; the next start online sends every one
        shadowOf(mConnectivity).setActiveNetworkInfo(null);
        final File dir = new File(mApp.getAppFileDir(), "mazanalytics");
        // Each offline trip adds one non-empty file, so after trip n exactly n are expected; empty
        // files are not counted.
        for (int i = 1; i <= 2; i++) {
            store.restart().resume().pause().stop();
            final int n = i;
            await(() -> dir.listFiles() != null && Arrays.stream(dir.listFiles()).filter(f -> f.length() > 0).count() == n);
        }
        shadowOf(mConnectivity).setActiveNetworkInfo(mOnline);
        store.restart();
        // Back online, one restart sends both saved files: 1 earlier post plus 2 saved makes 3,
        // and the folder ends empty.
        await(() -> posts("/app_sessions").size() == 3 && dir.listFiles().length == 0);
        assertTrue(posts("/app_sessions").get(2).has("Sessions List"));

        // a post that fails keeps the JSON that failed
        final File failed = new File(mApp.getCacheDir(), "failed");
        JSONObject json = new JSONObject().put("Sessions List", new JSONArray().put("failed"));
        // Nothing is expected to listen on port 1 of the local host, so this post fails.
        mApp.sendJsonToBackend("http://localhost:1/app_sessions", json, failed, true, "");
        await(() -> failed.length() > 0);
        // The failure file holds the JSON text as one serialized string object.
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(failed));
        assertEquals(json.toString(), in.readObject());
        in.close();
    }

    @Test
    public void sessionFlushedWhileOpenReportsItsEndUnderItsId() throws Exception {
        ActivityController<PublicationGridActivity> store = Robolectric.buildActivity(PublicationGridActivity.class).setup();
        String appSession = MAZAnalytics.getInstance().getAppJSON().getString(MAZAnalytics.APP_SESSION_ID); // as an offline save flushes
        store.pause().stop();
        await(() -> posts("/app_sessions").size() == 1);
        assertTrue(mServer.requests().contains("https://stats.publisher.example/app_sessions"));
        JSONArray sessions = posts("/app_sessions").get(0).getJSONArray("Sessions List");
        JSONObject ended = null;
        // Finds the session entry whose id matches the captured app session; if several match, the
        // last one wins.
        for (int i = 0; i < sessions.length(); i++) {
            if (appSession.equals(sessions.getJSONObject(i).optString(MAZAnalytics.SESSION_ID))) {
                ended = sessions.getJSONObject(i);
            }
        }
        assertTrue(sessions.toString(), ended != null && ended.has(MAZAnalytics.SESSION_END_TIME));
        store.restart(); // the next start opens a new app session
        assertNotEquals(appSession, MAZAnalytics.getInstance().getAppJSON().getString(MAZAnalytics.APP_SESSION_ID));
    }

    @Test
    public void pushRegistrationReachesVendorOnce() throws Exception {
        Robolectric.buildActivity(PublicationGridActivity.class).setup();
        // Registration completes in the background, so the stored id is polled until it is
        // non-empty.
        await(() -> !mApp.getGooglePlayRegistrationId(false).isEmpty());
        assertEquals(1, posts("/google_devices").size());
        assertEquals(mApp.getGooglePlayRegistrationId(false), posts("/google_devices").get(0).getString("registration_id"));

        Robolectric.buildActivity(PublicationGridActivity.class).setup(); // the next start
        // No condition marks a post that should not happen, so a fixed wait gives any repeat time
        // to arrive.
        Thread.sleep(500);
        assertEquals(1, posts("/google_devices").size());
    }

    @Test
    public void deepLinkOpensDownloadedIssueAtPageOrOffersIt() throws Exception {
        String free = "com.torritra.dsnmagazine.spring2024", paid = "com.torritra.dsnmagazine.summer2024";
        ActivityController<PublicationGridActivity> store = Robolectric.buildActivity(PublicationGridActivity.class).setup();
        // The paid product must be known before its deep link can offer a purchase.
        await(() -> mApp.isProductIdAvailable(paid));
        ContentValues downloaded = new ContentValues();
        downloaded.put("download_progress", 101);
        // Progress 101 marks the free issue downloaded, so its link opens the reader directly.
        mApp.getContentResolver().update(Uri.withAppendedPath(PublicationProvider.IssueData.CONTENT_ID_URI_BASE, free), downloaded, null, null);

        // Deep links reach the running store as new intents.
        store.newIntent(deepLink(free, 3));
        Intent reader = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MazReader.class.getName(), reader.getComponent().getClassName());
        assertEquals(2, reader.getIntExtra(MazReader.EXTRA_LAST_READ_PAGE, -1)); // printed page 3

        store.newIntent(deepLink(paid, 2));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertTrue(shadowOf(offer).getMessage().toString().contains("has not been downloaded"));
        assertEquals("Purchase", offer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        offer.dismiss();
        store.newIntent(deepLink("com.torritra.dsnmagazine.unknown", 1));
        // An unknown issue opens no new dialog, since the latest is still the dismissed offer, and
        // starts no activity.
        assertEquals(offer, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    private static Intent deepLink(String issueId, int page) {
        // Carries the issue id and page as the issue_id and issue_page query parameters.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("dsnmagazine://mazreader?issue_id=" + issueId + "&issue_page=" + page));
    }

    private List<JSONObject> posts(String path) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (PublisherServer.Post post : mServer.posts()) {
            if (post.path.equals(path)) {
                found.add(new JSONObject(post.body));
            }
        }
        return found;
    }

    /**
     * Checks the condition up to 200 times, 50 ms apart (about 10 seconds), idling the main looper
     * between checks so posted callbacks run; a last check fails the test with "timed out".
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.call());
    }
}
