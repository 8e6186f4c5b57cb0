package com.torritra.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.torritra.ui.VideoExpander;

public class CustomWebView extends WebView {

    public static class VideoParams {
    }

    public CustomWebView(Context context) {
        super(context);
    }

    public static VideoParams getVideoParamsOrNull(String url) {
        return null;
    }

    public void setVideoParams(VideoParams videoParams) {
    }

    public void setProgressBar(ProgressBar progressBar) {
    }

    public void setOnToggleFullScreenListener(VideoExpander.OnToggleFullScreenListener listener) {
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
    }

    public void start() {
    }

    public void seekTo(int position) {
    }

    public int getCurrentPosition() {
        return 0;
    }

    public void stopPlayback() {
    }

    public boolean isFullScreen() {
        return false;
    }

    public void toggleFullScreen() {
    }
}
