package com.torritra.ui;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the video overlay: a 16:9 box of 400 by 225 dp, and a margin of 40 dp kept free across
 * the screen's width (at density 2 that is 800 by 450 and 80 pixels). An instance switches a
 * player's view between the size it was given and the full screen, and tells the player's
 * OnToggleFullScreenListener.
 */
public class VideoExpander {

    private static final int WIDTH_DP = 400;
    private static final int HEIGHT_DP = 225;
    private static final int MARGIN_DP = 40;

    public interface OnToggleFullScreenListener {

        void onToggleFullScreen(boolean fullscreen);
    }

    private final View mView;
    private OnToggleFullScreenListener mListener;
    private boolean mFullScreen = false;
    private int mOverlayWidth;
    private int mOverlayHeight;

    public VideoExpander(View view) {
        mView = view;
    }

    public void setOnToggleFullScreenListener(OnToggleFullScreenListener listener) {
        mListener = listener;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public void toggleFullScreen() {
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        if (mFullScreen) {
            params.width = mOverlayWidth;
            params.height = mOverlayHeight;
        } else {
            mOverlayWidth = params.width;
            mOverlayHeight = params.height;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mFullScreen = !mFullScreen;
        mView.setLayoutParams(params);
        if (mListener != null) {
            mListener.onToggleFullScreen(mFullScreen);
        }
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
