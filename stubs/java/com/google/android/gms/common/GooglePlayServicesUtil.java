// Stand-in for Google Play services base (no registry serves it): com.google.android.gms.common.GooglePlayServicesUtil.
// Play services are always taken as present.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
