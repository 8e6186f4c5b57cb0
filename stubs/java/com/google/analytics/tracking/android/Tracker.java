// Stand-in for the Google Analytics v2 SDK (no registry serves it): com.google.analytics.tracking.android.Tracker.
package com.google.analytics.tracking.android;

public class Tracker {

    public void sendEvent(String category, String action, String label, Long value) {
    }

    public void setStartSession(boolean startSession) {
    }
}
