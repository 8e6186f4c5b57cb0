// Stand-in for the Google Analytics v2 SDK (no registry serves it): com.google.analytics.tracking.android.GAServiceManager.
package com.google.analytics.tracking.android;

public class GAServiceManager {

    public static GAServiceManager getInstance() {
        return null;
    }

    public void setDispatchPeriod(int dispatchPeriodInSeconds) {
    }
}
