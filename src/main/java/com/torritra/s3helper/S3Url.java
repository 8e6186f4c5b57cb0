package com.torritra.s3helper;

import android.content.Context;

public class S3Url {

    public S3Url(String url, String productId, String mazProductId, String helpDir) {
    }

    public String getUrl() {
        return null;
    }

    public String getLocalFileName(Context context) {
        return null;
    }

    public static String makeBucket(String url) {
        return null;
    }

    public static String makeKey(String url) {
        return null;
    }

    public static String makeSearchPrefix(String url) {
        return null;
    }
}
