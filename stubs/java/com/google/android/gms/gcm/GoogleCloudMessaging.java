// Stand-in for Google Cloud Messaging in Google Play services (no registry serves it): com.google.android.gms.gcm.GoogleCloudMessaging.
// register gives a made-up registration id and writes it to the log; no message ever arrives.
package com.google.android.gms.gcm;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging sInstance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleCloudMessaging();
        }
        return sInstance;
    }

    public String register(String... senderIds) throws IOException {
        String id = "stand-in-" + UUID.randomUUID();
        Log.d("GoogleCloudMessaging", "register " + java.util.Arrays.toString(senderIds) + ": " + id);
        return id;
    }
}
