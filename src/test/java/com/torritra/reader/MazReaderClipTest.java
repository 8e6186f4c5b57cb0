/*
 * Drives a clip from an app link through to sharing. The test inserts a downloaded issue row and a
 * cliparea link on page 4, and runs S3Downloader on the issue's full pages zip. It then has the
 * store handle a mazreader URI so that MazReader opens at that page. Choosing the scissor menu
 * item must start a chooser whose text begins with the clip's default text and ends with the same
 * URI. Passing that URI to ifSameIssue must bring the pager back to page 4.
 */
package com.torritra.reader;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.torritra.dsnmagazine.R;
import com.torritra.provider.PublicationProvider;
import com.torritra.s3helper.S3Downloader;
import com.torritra.s3helper.S3Url;
import com.torritra.ui.MagAppZineApp;
import com.torritra.ui.PublicationGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import publisher.PublisherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MazReaderClipTest {

    private static final String ID = "com.torritra.dsnmagazine.spring2024";
    private static final String BASE = "http://resources.publisher.example/production/publications/1895/spring2024/android/1";

    @Test
    public void clipSharesPageTextAndLinkBackToThatPage() throws Exception {
        PublisherServer.start();
        MagAppZineApp app = (MagAppZineApp) RuntimeEnvironment.getApplication();
        ContentValues issue = new ContentValues();
        issue.put("_id", ID);
        issue.put("issue_name", "Spring 2024");
        issue.put("base_path", BASE);
        issue.put("download_progress", 101);
        app.getContentResolver().insert(PublicationProvider.IssueData.CONTENT_URI, issue);
        ContentValues clip = new ContentValues();
        clip.put("_id", 8);
        clip.put("product_id", ID);
        clip.put("page", 4);
        clip.put("link_type", "cliparea");
        clip.put("link_url", "http://www.publisher.example/article.html");
        clip.put("link_clippings_url", 1);
        clip.put("default_clipping_text", "A clip from spring2024");
        app.getContentResolver().insert(PublicationProvider.LinkData.CONTENT_URI, clip);
        // run() is called directly, so the download finishes on the test thread before the store
        // or the reader is built.
        new S3Downloader(app, new S3Url(MagAppZineApp.makeFileUrlWithoutExt(BASE, "full_pages") + ".zip", ID, null, null),
                false, false, false).run();

        // the store opens page 4 of the issue from a link
        PublicationGridActivity store = Robolectric.buildActivity(PublicationGridActivity.class).get();
        assertTrue(store.handleCustomIntentScheme(new Intent(Intent.ACTION_VIEW,
                Uri.parse("dsnmagazine://mazreader?issue_id=" + ID + "&issue_page=4"))));
        // The reader is built from the intent the store started, so the URI's issue and page must
        // have reached MazReader through that intent.
        MazReader reader = Robolectric.buildActivity(MazReader.class, shadowOf(store).getNextStartedActivity()).setup().get();
        // Lets work posted to the main looper run before the pager is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ViewPager pager = (ViewPager) reader.findViewById(R.id.oneImagePager);
        // issue_page is 1-based and the pager 0-based, so page 4 is item 3.
        assertEquals(3, pager.getCurrentItem());

        reader.onOptionsItemSelected(new RoboMenuItem(R.id.menu_clip_scissor));
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text split into lines; only the first and last lines are checked.
        String[] text = send.getStringExtra(Intent.EXTRA_TEXT).split("\n");
        assertEquals("A clip from spring2024", text[0]);
        String source = text[text.length - 1];
        assertEquals("dsnmagazine://mazreader?issue_id=" + ID + "&issue_page=4", source);

        // the source link leads back to that page from within the reader
        pager.setCurrentItem(0);
        // The pager was moved to item 0 first, so reaching item 3 again shows that ifSameIssue
        // itself turned the page.
        assertTrue(reader.ifSameIssue(Uri.parse(source), ID));
        assertEquals(3, pager.getCurrentItem());
    }
}
