package com.torritra.s3helper;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.torritra.analytics.MAZAnalytics;
import com.torritra.ui.MagAppZineApp;
import com.torritra.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches one file of the publication to its S3Url's local file and unpacks a zip into the folder
 * that holds it (a help archive into the app file directory), then deletes the zip. The progress goes into the given column of the given row: 1 to 99 while bytes
 * arrive, 100 while unzipping, 101 when done, and on failure a value from 1 to 99, which the store
 * offers to resume. The row and the URI to notify may be given after the download has started.
 */
public class S3Downloader implements Runnable {

    private static final String TAG = "S3Downloader";

    private final MagAppZineApp mApp;
    private final S3Url mS3Url;
    private final boolean mIsHelpFile;

    private Uri mProgressUri = null;
    private String mProgressColumn = null;
    private Uri mNotificationUri = null;
    private int mProgress = 0;
    private volatile boolean mDone = false;

    // Every caller passes isS3Path and useImageLoader false: the file is fetched over plain HTTP.
    public S3Downloader(MagAppZineApp app, S3Url s3Url, boolean isHelpFile, boolean isS3Path, boolean useImageLoader) {
        mApp = app;
        mS3Url = s3Url;
        mIsHelpFile = isHelpFile;
    }

    @Override
    public void run() {
        String url = mS3Url.getUrl();
        File file = new File(mS3Url.getLocalFileName(mApp));
        boolean isZip = url.endsWith(".zip");
        boolean ok = download(url, file);
        if (ok && isZip) {
            setProgress(100);
            // A help archive holds its help folder (help_android/...): it is unpacked into the app
            // file directory, so the help lands in that folder, where the settings look for it.
            ok = Utils.unZipFile(file.getAbsolutePath(), mIsHelpFile ? mApp.getAppFileDir() : file.getParent());
            file.delete();
        }
        mDone = true;
        setProgress(ok ? 101 : Math.max(1, Math.min(mProgress, 99)));

        boolean isPreview = url.endsWith("preview_pages.zip");
        if (ok && !mIsHelpFile && (isPreview || url.endsWith("full_pages.zip"))) {
            Map<String, Object> attributes = new HashMap<String, Object>();
            attributes.put(MAZAnalytics.ISSUE_ID, mS3Url.mProductId);
            MAZAnalytics.getInstance().logEvent(isPreview ? MAZAnalytics.EventType.kPreviewDownloadCompletedEvent
                    : MAZAnalytics.EventType.kIssueDownloadCompletedEvent, attributes);

            Intent intent = new Intent("issue-downloaded");
            intent.putExtra("message", isPreview ? "Preview downloaded" : "Issue downloaded");
            intent.putExtra("issue_id", mS3Url.mProductId);
            intent.putExtra("isPreview", String.valueOf(isPreview));
            LocalBroadcastManager.getInstance(mApp).sendBroadcast(intent);
        }
    }

    private boolean download(String url, File file) {
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, url + " answered " + connection.getResponseCode());
                return false;
            }
            long total = connection.getContentLength();
            long count = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    count += n;
                    int progress = (total > 0) ? 1 + (int) (count * 98 / total) : 1;
                    if (progress != mProgress) {
                        setProgress(progress);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "download of " + url + " failed", e);
            file.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private synchronized void setProgress(int progress) {
        mProgress = progress;
        writeProgress();
    }

    private synchronized void writeProgress() {
        if (mProgress > 0 && mProgressUri != null) {
            ContentValues values = new ContentValues();
            values.put(mProgressColumn, mProgress);
            mApp.getContentResolver().update(mProgressUri, values, null, null);
        }
        if (mProgress > 0 && mNotificationUri != null) {
            mApp.getContentResolver().notifyChange(mNotificationUri, null);
        }
    }

    public S3Url getS3Url() {
        return mS3Url;
    }

    public boolean isDone() {
        return mDone;
    }

    public synchronized void setNotificationUri(Uri notificationUri) {
        mNotificationUri = notificationUri;
        writeProgress();
    }

    public synchronized void setProgressUri(Uri progressUri, String column) {
        mProgressUri = progressUri;
        mProgressColumn = column;
        writeProgress();
    }
}
