package com.torritra.util;

import android.content.Context;

public class MiscUtils {

    public static boolean checkConnection(Context context) {
        return false;
    }

    public static String getVersionCode(Context context) {
        return null;
    }

    public static String getAppFlavor() {
        return null;
    }
}
