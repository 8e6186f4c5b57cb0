// Stand-in for the stream SDK (no registry serves it): com.mazdigital.mazsdk.StreamSDK, a social
// sharing service. Its settings, help and stream panel are plain dialogs; a clip asks its
// ClipMetaDataProvider for the share data and offers it to the apps that take ACTION_SEND.
package com.mazdigital.mazsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class StreamSDK {

    private static Configuration sConfiguration = new Configuration();
    private static final List<String> sStream = new ArrayList<String>();

    public static void init(Configuration configuration) {
        sConfiguration = configuration;
    }

    /** The stand-in draws no clip frame of its own, so it never consumes a touch. */
    public static boolean onDispatchTouchEvent(Activity activity, MotionEvent event) {
        return false;
    }

    public static void onActivityPaused(Activity activity) {
    }

    public static void showStreamHelp(Activity activity) {
        show(activity, "How to Stream", "Tap the scissors to clip a page and share it. "
                + "Your clips are listed in the stream panel.");
    }

    public static void showStreamSettings(Context context) {
        show(context, sConfiguration.mBrandName + " Stream Settings", "Sharing through the apps on this device.");
    }

    /**
     * Clips the area clipRect of the activity's window (the whole window when null) and shares the
     * data the provider gives for it through an ACTION_SEND chooser.
     */
    public static boolean createClip(Activity activity, Rect clipRect, ClipMetaDataProvider provider) {
        ClipMetaDataProvider.ClipDataForClip clip = new ClipMetaDataProvider.ClipDataForClip();
        clip.mClipRect = new Rect();
        activity.getWindow().getDecorView().getGlobalVisibleRect(clip.mClipRect);
        if (clipRect != null) {
            clip.mClipRect.set(clipRect);
        }
        ClipMetaDataProvider.StreamClipData data = provider.getStreamMetaData(clip);
        if (data == null) {
            // a screen without clip data (the store) shares the clip under the brand's name alone
            data = new ClipMetaDataProvider.StreamClipData();
            data.mSharingSubject = sConfiguration.mBrandName;
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[] { data.mSharingText, data.mAlternateUrl, data.mSourceUrl }) {
            if (part != null && part.length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, data.mSharingSubject);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        sStream.add(text.length() > 0 ? text.toString() : String.valueOf(data.mSharingSubject));
        activity.startActivity(Intent.createChooser(send, "Stream"));
        return true;
    }

    /** The stream panel: the clips shared so far. */
    public static boolean showStreamPanel(Activity activity) {
        StringBuilder list = new StringBuilder();
        for (String clip : sStream) {
            list.append(clip).append("\n\n");
        }
        show(activity, "My Stream", list.length() > 0 ? list.toString().trim() : "No clips yet.");
        return true;
    }

    private static void show(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static class Configuration {
        String mBrandName = "";
    }

    public static class ConfigurationBuilder {
        private final Configuration mConfiguration = new Configuration();

        public ConfigurationBuilder(Context context) {
        }

        public ConfigurationBuilder setAPIKey(String apiKey) {
            return this;
        }

        public ConfigurationBuilder setBrand(String brand) {
            return this;
        }

        public ConfigurationBuilder setBrandName(String brandName) {
            mConfiguration.mBrandName = brandName;
            return this;
        }

        public ConfigurationBuilder setBrandIconResourceId(int resourceId) {
            return this;
        }

        public ConfigurationBuilder setDefaultSuggestedHashtags(List<String> hashtags) {
            return this;
        }

        public Configuration build() {
            return mConfiguration;
        }
    }
}
