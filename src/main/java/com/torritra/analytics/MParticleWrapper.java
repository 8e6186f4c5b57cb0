/*
 * A lazily created singleton with no state but itself: each method builds one debug log line under
 * the same tag by joining its arguments with ", ", so no setup or call order is needed and null
 * arguments print as "null".
 */
package com.torritra.analytics;

import android.content.Context;
import android.util.Log;

/**
 * The app's event log. It forwards to no analytics SDK: every event, screen and timed event is
 * written to the log.
 */
public class MParticleWrapper {

    private static final String TAG = "MParticleWrapper";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static MParticleWrapper sInstance;

    private MParticleWrapper() {
    }

    /**
     * Synchronized so two threads calling at once can't each create an instance.
     */
    public static synchronized MParticleWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new MParticleWrapper();
        }
        return sInstance;
    }

    public void initializeSDK(Context context) {
        Log.d(TAG, "initialized for " + context.getPackageName());
    }

    public void logScreen(String screenName) {
        Log.d(TAG, "logScreen: " + screenName);
    }

    /**
     * The info object is turned into text by string joining, so its toString shows, for example
     * "logEvent: reader, open, null" when info is null.
     */
    public void logEvent(String category, String eventName, Object info) {
        Log.d(TAG, "logEvent: " + category + ", " + eventName + ", " + info);
    }

    public void logPageView(String issueName, String pageNumber) {
        Log.d(TAG, "logPageView: " + issueName + ", " + pageNumber);
    }

    public void logDeepLink(String url) {
        Log.d(TAG, "logDeepLink: " + url);
    }

    public void logStoreFrontEvent(String eventName, String contentType, String url) {
        Log.d(TAG, "logStoreFrontEvent: " + eventName + ", " + contentType + ", " + url);
    }

    public void logTransaction(String eventName, String productId, String price, String productName) {
        Log.d(TAG, "logTransaction: " + eventName + ", " + productId + ", " + price + ", " + productName);
    }

    public void logLinkEvent(String eventName, String issueName, String pageNumber, String linkType, String linkUrl, String linkId, String linkName) {
        Log.d(TAG, "logLinkEvent: " + eventName + ", " + issueName + ", " + pageNumber + ", " + linkType + ", " + linkUrl + ", " + linkId + ", " + linkName);
    }

    /**
     * All eight values, including the offline flag, arrive as strings and are logged in this
     * order.
     */
    public void startTimedEvent(String eventName, String issueName, String pageNumber, String linkType, String linkUrl, String linkId, String isOffline, String linkName) {
        Log.d(TAG, "startTimedEvent: " + eventName + ", " + issueName + ", " + pageNumber + ", " + linkType + ", " + linkUrl + ", " + linkId + ", " + isOffline + ", " + linkName);
    }

    public void endTimedEvent(String eventName) {
        Log.d(TAG, "endTimedEvent: " + eventName);
    }
}
