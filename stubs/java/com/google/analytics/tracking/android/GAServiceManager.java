// Stand-in for the Google Analytics v2 SDK (no registry serves it): com.google.analytics.tracking.android.GAServiceManager.
// Nothing is dispatched: the trackers write their hits to the log.
package com.google.analytics.tracking.android;

import android.util.Log;

public class GAServiceManager {

    private static final GAServiceManager sInstance = new GAServiceManager();

    public static GAServiceManager getInstance() {
        return sInstance;
    }

    public void setDispatchPeriod(int dispatchPeriodInSeconds) {
        Log.d("GoogleAnalytics", "dispatch period " + dispatchPeriodInSeconds + " s");
    }
}
