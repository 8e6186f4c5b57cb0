package com.torritra.ui;

import android.util.DisplayMetrics;

/**
 * Sizes the video overlay: a 16:9 box of 400 by 225 dp, and a margin of 40 dp kept free across
 * the screen's width (at density 2 that is 800 by 450 and 80 pixels). Players tell their
 * OnToggleFullScreenListener when they switch between this box and the full screen.
 */
public class VideoExpander {

    private static final int WIDTH_DP = 400;
    private static final int HEIGHT_DP = 225;
    private static final int MARGIN_DP = 40;

    public interface OnToggleFullScreenListener {

        void onToggleFullScreen(boolean fullscreen);
    }

    public static int getLayoutWidth(DisplayMetrics metrics) {
        return Math.round(WIDTH_DP * metrics.density);
    }

    public static int getLayoutHeight(DisplayMetrics metrics) {
        return Math.round(HEIGHT_DP * metrics.density);
    }

    public static int getLayoutMargin(DisplayMetrics metrics) {
        return Math.round(MARGIN_DP * metrics.density);
    }
}
