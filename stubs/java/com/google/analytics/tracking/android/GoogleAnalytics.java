// Stand-in for the Google Analytics v2 SDK (no registry serves it): com.google.analytics.tracking.android.GoogleAnalytics.
// Hands out trackers that write their hits to the log.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker getTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public void setDefaultTracker(Tracker tracker) {
        Log.d("GoogleAnalytics", "default tracker " + tracker);
    }
}
