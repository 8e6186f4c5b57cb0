package com.torritra.analytics;

import android.content.Context;

public class MParticleWrapper {

    private static MParticleWrapper sInstance;

    private MParticleWrapper() {
    }

    public static synchronized MParticleWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new MParticleWrapper();
        }
        return sInstance;
    }

    public void initializeSDK(Context context) {
    }

    public void logScreen(String screenName) {
    }

    public void logEvent(String category, String eventName, Object info) {
    }

    public void logPageView(String issueName, String pageNumber) {
    }

    public void logDeepLink(String url) {
    }

    public void logStoreFrontEvent(String eventName, String contentType, String url) {
    }

    public void logTransaction(String eventName, String productId, String price, String productName) {
    }

    public void logLinkEvent(String eventName, String issueName, String pageNumber, String linkType, String linkUrl, String linkId, String linkName) {
    }

    public void startTimedEvent(String eventName, String issueName, String pageNumber, String linkType, String linkUrl, String linkId, String isOffline, String linkName) {
    }

    public void endTimedEvent(String eventName) {
    }
}
