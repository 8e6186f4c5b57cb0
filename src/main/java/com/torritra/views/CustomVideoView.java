package com.torritra.views;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.torritra.ui.VideoExpander;

public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public void setProgressBar(ProgressBar progressBar) {
    }

    public void setOnToggleFullScreenListener(VideoExpander.OnToggleFullScreenListener listener) {
    }

    public boolean isFullScreen() {
        return false;
    }

    public void toggleFullScreen() {
    }
}
