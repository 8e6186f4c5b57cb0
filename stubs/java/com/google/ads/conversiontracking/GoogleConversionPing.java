// Stand-in for the Google AdWords conversion tracking SDK (no registry serves it): com.google.ads.conversiontracking.GoogleConversionPing.
package com.google.ads.conversiontracking;

import android.content.Context;

public class GoogleConversionPing {

    public static void recordConversionPing(Context context, String conversionId, String label, String value, boolean isRepeatable) {
    }
}
