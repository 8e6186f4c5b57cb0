package com.torritra.ui;

import android.util.DisplayMetrics;

public class VideoExpander {

    public interface OnToggleFullScreenListener {

        void onToggleFullScreen(boolean fullscreen);
    }

    public static int getLayoutWidth(DisplayMetrics metrics) {
        return 0;
    }

    public static int getLayoutHeight(DisplayMetrics metrics) {
        return 0;
    }

    public static int getLayoutMargin(DisplayMetrics metrics) {
        return 0;
    }
}
