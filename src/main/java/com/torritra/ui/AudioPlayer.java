package com.torritra.ui;

import android.app.Activity;

public class AudioPlayer {

    public enum PlayerState {
        INITIALIZED,
        BUFFERING,
        PLAYING,
        PAUSED,
        STOPPED,
        IDLE
    }

    public interface OnAudioStateChangedListener {

        void onAudioStateChanged(PlayerState playerState);
    }

    public AudioPlayer(Activity activity) {
    }

    public boolean initPlayer() {
        return false;
    }

    public void play(String url) {
    }

    public void startPlayer() {
    }

    public void pausePlayer() {
    }

    public void stopPlayer() {
    }

    public void quitPlayer() {
    }

    public boolean isPlaying() {
        return false;
    }

    public PlayerState getPlayerState() {
        return null;
    }

    public void hidePlayer() {
    }

    public void unhidePlayer() {
    }

    public boolean isHidden() {
        return false;
    }
}
