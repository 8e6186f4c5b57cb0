// Stand-in for the Google AdWords conversion tracking SDK (no registry serves it): com.google.ads.conversiontracking.GoogleConversionPing.
// Writes the conversion to the log instead of sending it.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class GoogleConversionPing {

    public static void recordConversionPing(Context context, String conversionId, String label, String value, boolean isRepeatable) {
        Log.d("GoogleConversionPing", "conversion " + conversionId + ", " + label + ", " + value + ", repeatable " + isRepeatable);
    }
}
