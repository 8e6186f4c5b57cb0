/*
 * Tests SettingsActivity under Robolectric by calling each preference's click listener directly
 * and checking the Intent it starts, the dialog it shows or the result it sets. setUp stores a
 * feed description, title and url in the app before the activity is built, so the expected titles
 * and URLs in the tests come from that feed. The network helper swaps the active network of the
 * shadowed ConnectivityManager and returns the previous one, so a test can go offline with null
 * and later restore the saved value. Dialog checks read only the most recent AlertDialog.
 */
package com.torritra.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.Preference;
import android.widget.TextView;

import com.torritra.dsnmagazine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.HashMap;

import publisher.PublisherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private MagAppZineApp app;
    /**
     * Kept beside the activity so a test can recreate it, as on a rotation.
     */
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity settings;

    /**
     * The feed is stored before buildActivity, so anything the activity reads from it while it is
     * created is already there.
     */
    @Before
    public void setUp() {
        app = (MagAppZineApp) RuntimeEnvironment.getApplication();
        HashMap<String, String> feed = new HashMap<String, String>();
        feed.put("description", "Stories, pictures and links from the sample publication.");
        feed.put("title", "Example Magazine");
        feed.put("url", "http://www.publisher.example/");
        app.setSharedPreferences(feed);
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings = controller.get();
    }

    /**
     * Calls the listener directly instead of performing a UI click and returns its boolean. It
     * throws NullPointerException if the key has no preference or the preference has no listener.
     */
    private boolean click(String key) {
        Preference p = settings.getPreferenceScreen().findPreference(key);
        return p.getOnPreferenceClickListener().onPreferenceClick(p);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started activity is read once;
     * it gives null when nothing was started.
     */
    private Intent started() {
        return shadowOf(settings).getNextStartedActivity();
    }

    /**
     * Throws NullPointerException if no dialog has been shown yet.
     */
    private String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Example: network(null) takes the device offline and returns the real info; passing that
     * value back later restores the connection.
     */
    private NetworkInfo network(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(info);
        return before;
    }

    @Test
    public void webPagesAndStreamScreens() {
        // Each row pairs a preference key with the URL it must open, and every page must also
        // carry the feed title as its action bar title.
        String[][] pages = {
                { "privacy_preference", "http://www.publisher.example/legal/app/privacypolicy" },
                { "tou_preference", "http://www.publisher.example/legal/app/termsofuse" },
                { "visit_preference", "http://www.publisher.example/" },
                { "needApp_preference", "http://www.publisher.example/android" } };
        for (String[] page : pages) {
            assertTrue(click(page[0]));
            Intent web = started();
            assertEquals(MazWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(page[1], web.getStringExtra("web_url"));
            assertEquals("Example Magazine", web.getStringExtra("action_bar_title"));
        }
        // The login category must be absent from the screen.
        assertNull(settings.getPreferenceScreen().findPreference("login_category"));

        // The return value is ignored here; only the dialog that appears is checked.
        click("stream_prefs");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click("help_streamhelp");
        assertTrue(latestMessage().contains("clip"));
    }

    @Test
    public void aboutUsShowsDescriptionAgainAfterRotation() {
        assertTrue(click("about_preference"));
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Stories, pictures and links from the sample publication.",
                ((TextView) first.findViewById(R.id.aboutusDetail)).getText().toString());

        controller.recreate();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != first && again.isShowing());
        assertEquals("Stories, pictures and links from the sample publication.",
                ((TextView) again.findViewById(R.id.aboutusDetail)).getText().toString());
    }

    @Test
    public void helpFromTheDownloadedArchiveOrOfflineMessage() throws Exception {
        PublisherServer.start();
        String html = "file://" + app.getAppFileDir() + "/help_android/help_android.html";
        // Offline, before any help has been downloaded, the help click returns false, shows the
        // not-cached error and starts nothing.
        NetworkInfo online = network(null);
        assertTrue(!click("help_preference"));
        assertEquals(app.getString(R.string.help_not_cached_error), latestMessage());
        assertNull(started());

        network(online);
        // Online, the page arrives later and not from the click itself. The loop polls up to 200
        // times at 50 ms, about 10 s, and idles the main looper on each pass so posted work runs.
        assertTrue(click("ts_preference"));
        Intent web = null;
        for (int i = 0; i < 200 && web == null; i++) {
            Thread.sleep(50);
            shadowOf(settings.getMainLooper()).idle();
            web = started();
        }
        assertEquals(html, web.getStringExtra("web_url"));
        assertEquals(MazWebActivity.class.getName(), web.getComponent().getClassName());

        // Offline again, ideas opens the same file at once with no polling, because the archive
        // from the previous step is already on disk.
        network(null);
        assertTrue(click("ideas_preference"));
        assertEquals(html, started().getStringExtra("web_url"));
    }

    @Test
    public void restoreReturnsItsResultOrSaysOffline() {
        // Offline, restore shows the offline message and leaves the activity open.
        NetworkInfo online = network(null);
        assertTrue(click("restore_preference"));
        assertEquals(app.getString(R.string.offline_message), latestMessage());
        assertTrue(!settings.isFinishing());

        // Online, it finishes with RESULT_OK and sets the RESTORE_PURCHASES extra to true for the
        // caller.
        network(online);
        assertTrue(click("restore_preference"));
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra(PublicationGridActivity.RESTORE_PURCHASES, false));
    }
}
