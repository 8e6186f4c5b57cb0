// Stand-in for the Google Analytics v2 SDK (no registry serves it): com.google.analytics.tracking.android.GoogleAnalytics.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        return null;
    }

    public Tracker getTracker(String trackingId) {
        return null;
    }

    public void setDefaultTracker(Tracker tracker) {
    }
}
