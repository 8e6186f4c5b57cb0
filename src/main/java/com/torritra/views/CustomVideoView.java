package com.torritra.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.torritra.ui.VideoExpander;

/**
 * A VideoView that shows a progress bar until its video is ready and switches between the size
 * it was given and the full screen when tapped or asked to.
 */
public class CustomVideoView extends VideoView implements MediaPlayer.OnPreparedListener, View.OnClickListener {

    private ProgressBar mProgressBar;
    private VideoExpander.OnToggleFullScreenListener mToggleListener;
    private boolean mFullScreen = false;
    private int mOverlayWidth;
    private int mOverlayHeight;

    public CustomVideoView(Context context) {
        super(context);
        setOnPreparedListener(this);
        setOnClickListener(this);
    }

    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void setOnToggleFullScreenListener(VideoExpander.OnToggleFullScreenListener listener) {
        mToggleListener = listener;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public void toggleFullScreen() {
        ViewGroup.LayoutParams params = getLayoutParams();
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
        setLayoutParams(params);
        if (mToggleListener != null) {
            mToggleListener.onToggleFullScreen(mFullScreen);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        toggleFullScreen();
    }
}
