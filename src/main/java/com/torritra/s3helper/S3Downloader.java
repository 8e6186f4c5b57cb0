package com.torritra.s3helper;

import android.net.Uri;

import com.torritra.ui.MagAppZineApp;

public class S3Downloader implements Runnable {

    public S3Downloader(MagAppZineApp app, S3Url s3Url, boolean isHelpFile, boolean isS3Path, boolean useImageLoader) {
    }

    @Override
    public void run() {
    }

    public S3Url getS3Url() {
        return null;
    }

    public boolean isDone() {
        return false;
    }

    public void setNotificationUri(Uri notificationUri) {
    }

    public void setProgressUri(Uri progressUri, String productId) {
    }
}
