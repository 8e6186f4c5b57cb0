/*
 * Runs the issue download path under Robolectric against the test publisher server started in
 * setUp. A test inserts an issue row, queues a zip download through the application and polls the
 * row's progress column until the downloader is done. The helpers issue, progress and download
 * share the application taken in setUp. Checks cover the unpacked files, the completion broadcast,
 * a missing archive and deleting a downloaded issue.
 */
package com.torritra.s3helper;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.torritra.provider.PublicationProvider.IssueData;
import com.torritra.ui.IssueGridAdapter;
import com.torritra.ui.MagAppZineApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import publisher.PublisherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class S3DownloaderTest {

    private static final String BASE = "http://resources.publisher.example/production/publications/1895/";
    private MagAppZineApp app;

    @Before
    public void setUp() throws Exception {
        PublisherServer.start();
        app = (MagAppZineApp) RuntimeEnvironment.getApplication();
    }

    /**
     * Inserts an issue row and returns its per-id URI, which progress reads and the downloader is
     * told to write.
     */
    private Uri issue(String id, String basePath, int downloadProgress) {
        ContentValues cv = new ContentValues();
        cv.put("_id", id);
        cv.put("base_path", basePath);
        cv.put("download_progress", downloadProgress);
        app.getContentResolver().insert(IssueData.CONTENT_URI, cv);
        return Uri.withAppendedPath(IssueData.CONTENT_ID_URI_BASE, id);
    }

    /**
     * The row must exist, because the result of moveToFirst is not checked.
     */
    private int progress(Uri uri, String column) {
        Cursor c = app.getContentResolver().query(uri, null, null, null, null);
        c.moveToFirst();
        int value = c.getInt(c.getColumnIndex(column));
        c.close();
        return value;
    }

    /** Queues the download as the store does and waits for its final progress. */
    private int download(Uri uri, String url, String column) throws Exception {
        // The issue id handed over is the URI's last path segment, the id that issue() appended.
        S3Downloader downloader = app.queueDownload(url, uri.getLastPathSegment(), null, false);
        downloader.setProgressUri(uri, column);
        downloader.setNotificationUri(uri);
        int value = 0;
        // Polls every 50 ms for at most 200 rounds (about 10 seconds) until the downloader is done
        // and the value is positive and not 100; the tests expect 101 for a complete download and
        // 1 to 99 for a missing archive.
        for (int i = 0; i < 200 && !(downloader.isDone() && value > 0 && value != 100); i++) {
            Thread.sleep(50);
            value = progress(uri, column);
        }
        ShadowLooper.idleMainLooper();
        return value;
    }

    @Test
    public void downloadUnpacksPagesWhereTheReaderLooks() throws Exception {
        final List<Intent> received = new ArrayList<Intent>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("issue-downloaded"));
        String basePath = BASE + "spring2024/android/1";
        Uri uri = issue("com.torritra.dsnmagazine.spring2024", basePath, 0);
        String url = MagAppZineApp.makeFileUrlWithoutExt(basePath, "full_pages") + ".zip";

        assertEquals(101, download(uri, url, "download_progress"));
        // The pages unpack into the folder that holds the archive's local file.
        File dir = new File(new S3Url(url, "other", null, null).getLocalFileName(app)).getParentFile();
        assertEquals(6, IssueGridAdapter.getPages(dir).size());
        assertEquals(6, IssueGridAdapter.getPages(new File(dir, "thumbs")).size());
        // Six pages plus the thumbs folder make seven entries, so nothing else is left behind in
        // the folder.
        assertEquals(7, dir.list().length);
        assertNull(app.getDownloading(url, true));
        // The broadcast arrives through the main looper, so the looper is idled while waiting
        // about 5 seconds.
        for (int i = 0; i < 100 && received.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, received.size());
        assertEquals("com.torritra.dsnmagazine.spring2024", received.get(0).getStringExtra("issue_id"));
        assertEquals("false", received.get(0).getStringExtra("isPreview"));
    }

    @Test
    public void notFoundEndsBelow100() throws Exception {
        String basePath = BASE + "missing/android/1";
        Uri uri = issue("com.torritra.dsnmagazine.missing", basePath, 0);
        String url = MagAppZineApp.makeFileUrlWithoutExt(basePath, "preview_pages") + ".zip";

        int value = download(uri, url, "preview_progress");
        // A missing archive leaves progress strictly between 0 and 100.
        assertTrue(value > 0 && value < 100);
        assertNull(app.getDownloading(url, true));
    }

    @Test
    public void deleteRemovesFullPages() throws Exception {
        String basePath = BASE + "summer2024/android/1";
        // Progress 101 makes the issue count as downloaded before the delete.
        Uri uri = issue("com.torritra.dsnmagazine.summer2024", basePath, 101);
        String url = MagAppZineApp.makeFileUrlWithoutExt(basePath, "full_pages") + ".zip";
        File dir = new File(new S3Url(url, null, null, null).getLocalFileName(app)).getParentFile();
        // A file in the thumbs subfolder checks that the delete removes nested content too.
        new File(dir, "thumbs").mkdirs();
        assertTrue(new File(dir, "thumbs/page_1.png").createNewFile());

        assertTrue(app.deleteIssue("com.torritra.dsnmagazine.summer2024"));
        assertFalse(dir.exists());
        assertEquals(0, progress(uri, "download_progress"));
        assertFalse(app.isIssueDownloaded("com.torritra.dsnmagazine.summer2024"));
    }
}
