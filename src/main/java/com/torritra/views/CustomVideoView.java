package com.torritra.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.torritra.ui.VideoExpander;

/**
 * A VideoView that shows a progress bar until its video is ready and switches between the size
 * it was given and the full screen when tapped or asked to.
 */
public class CustomVideoView extends VideoView implements MediaPlayer.OnPreparedListener, View.OnClickListener {

    private ProgressBar mProgressBar;
    private final VideoExpander mExpander = new VideoExpander(this);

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
        mExpander.setOnToggleFullScreenListener(listener);
    }

    public boolean isFullScreen() {
        return mExpander.isFullScreen();
    }

    public void toggleFullScreen() {
        mExpander.toggleFullScreen();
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
