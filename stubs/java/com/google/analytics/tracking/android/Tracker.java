// Stand-in for the Google Analytics v2 SDK (no registry serves it): com.google.analytics.tracking.android.Tracker.
// Writes each hit to the log instead of sending it.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

    private static final String TAG = "GoogleAnalytics";

    private final String mTrackingId;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void sendEvent(String category, String action, String label, Long value) {
        Log.d(TAG, mTrackingId + " event: " + category + ", " + action + ", " + label + ", " + value);
    }

    public void setStartSession(boolean startSession) {
        Log.d(TAG, mTrackingId + (startSession ? " session start" : " session end"));
    }

    @Override
    public String toString() {
        return mTrackingId;
    }
}
