package com.torritra.s3helper;

import android.content.Context;
import android.net.Uri;

import com.torritra.ui.MagAppZineApp;
import com.torritra.util.Utils;

import java.io.File;

/**
 * A file of the publication: its URL and the place it is kept on the device. The local file lies
 * under the app file directory, in a folder named after the URL's folder (the same naming the app
 * uses for its other cached files), or in the help folder when one is given. The product ids do
 * not change the place, so every caller finds the same file.
 */
public class S3Url {

    final String mUrl;
    final String mProductId;
    final String mHelpDir;

    public S3Url(String url, String productId, String mazProductId, String helpDir) {
        mUrl = url;
        mProductId = productId;
        mHelpDir = helpDir;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getLocalFileName(Context context) {
        MagAppZineApp app = (MagAppZineApp) context.getApplicationContext();
        int slash = mUrl.lastIndexOf("/");
        String fileName = mUrl.substring(slash + 1);
        String folder = (mHelpDir != null) ? mHelpDir : Utils.ReplaceNonFilePathCharacters(mUrl.substring(0, slash));
        return app.getAppFileDir() + File.separator + folder + File.separator + fileName;
    }

    /** The bucket: the first path segment on s3.amazonaws.com, the host's bucket part otherwise. */
    public static String makeBucket(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if ("s3.amazonaws.com".equalsIgnoreCase(host)) {
            return uri.getPathSegments().get(0);
        }
        if (host.endsWith(".s3.amazonaws.com")) {
            return host.substring(0, host.length() - ".s3.amazonaws.com".length());
        }
        return host;
    }

    /** The object key: the path after the bucket, without a leading slash. */
    public static String makeKey(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if ("s3.amazonaws.com".equalsIgnoreCase(uri.getHost())) {
            int end = path.indexOf("/", 1);
            path = (end < 0) ? "" : path.substring(end);
        }
        return path.replaceFirst("^/+", "");
    }

    /** The prefix that lists the objects under a key's folder: the key without trailing slashes. */
    public static String makeSearchPrefix(String url) {
        return url.replaceFirst("/+$", "");
    }
}
