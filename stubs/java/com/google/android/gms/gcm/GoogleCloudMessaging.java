// Stand-in for Google Cloud Messaging in Google Play services (no registry serves it): com.google.android.gms.gcm.GoogleCloudMessaging.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return null;
    }

    public String register(String... senderIds) throws IOException {
        return null;
    }
}
