package com.torritra.ui;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Plays the audio links of a page with one MediaPlayer. Each change of state is reported to the
 * activity, which is the player's OnAudioStateChangedListener, on the main thread once the call
 * that caused it has returned: the reader stores its next audio link after initPlayer returns
 * and plays it when INITIALIZED arrives.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private static final String TAG = AudioPlayer.class.getSimpleName();

    public enum PlayerState {
        IDLE,
        INITIALIZED,
        BUFFERING,
        PLAYING,
        PAUSED,
        STOPPED
    }

    public interface OnAudioStateChangedListener {

        void onAudioStateChanged(PlayerState playerState);
    }

    private final OnAudioStateChangedListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private PlayerState mState = PlayerState.IDLE;
    private boolean mPrepared = false;
    private boolean mHidden = false;

    public AudioPlayer(Activity activity) {
        mListener = (OnAudioStateChangedListener) activity;
    }

    /**
     * Makes the player ready for a new URL. Audio that it drops while buffering, playing or paused
     * is reported as STOPPED before INITIALIZED, so the link that played it is told.
     */
    public boolean initPlayer() {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setOnPreparedListener(this);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnErrorListener(this);
            } else {
                mMediaPlayer.reset();
                if (mState == PlayerState.BUFFERING || mState == PlayerState.PLAYING || mState == PlayerState.PAUSED) {
                    setState(PlayerState.STOPPED);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot set up the player", e);
            return false;
        }
        mPrepared = false;
        setState(PlayerState.INITIALIZED);
        return true;
    }

    /** Buffers the URL and plays it when ready; only after initPlayer, with no stop between. */
    public void play(String url) {
        if (mMediaPlayer == null || mState != PlayerState.INITIALIZED) {
            return;
        }
        try {
            mMediaPlayer.setDataSource(url);
            setState(PlayerState.BUFFERING);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + url, e);
            mMediaPlayer.reset();
            setState(PlayerState.STOPPED);
        }
    }

    /** Resumes paused audio; audio paused while buffering starts once it is ready. */
    public void startPlayer() {
        if (mState != PlayerState.PAUSED) {
            return;
        }
        if (mPrepared) {
            mMediaPlayer.start();
            setState(PlayerState.PLAYING);
        } else {
            setState(PlayerState.BUFFERING);
        }
    }

    public void pausePlayer() {
        if (mState == PlayerState.PLAYING) {
            mMediaPlayer.pause();
            setState(PlayerState.PAUSED);
        } else if (mState == PlayerState.BUFFERING) {
            setState(PlayerState.PAUSED);
        }
    }

    public void stopPlayer() {
        if (mMediaPlayer == null || mState == PlayerState.IDLE || mState == PlayerState.STOPPED) {
            return;
        }
        mMediaPlayer.reset();
        mPrepared = false;
        setState(PlayerState.STOPPED);
    }

    /** Frees the player; nothing more is reported. */
    public void quitPlayer() {
        mHandler.removeCallbacksAndMessages(null);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mState = PlayerState.IDLE;
    }

    public boolean isPlaying() {
        return mState == PlayerState.PLAYING;
    }

    public PlayerState getPlayerState() {
        return mState;
    }

    public void hidePlayer() {
        mHidden = true;
    }

    public void unhidePlayer() {
        mHidden = false;
    }

    public boolean isHidden() {
        return mHidden;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        if (mState == PlayerState.BUFFERING) {
            mp.start();
            setState(PlayerState.PLAYING);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.reset();
        mPrepared = false;
        setState(PlayerState.STOPPED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "playback error " + what + "/" + extra);
        mp.reset();
        mPrepared = false;
        setState(PlayerState.STOPPED);
        return true;
    }

    private void setState(final PlayerState state) {
        mState = state;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAudioStateChanged(state);
            }
        });
    }
}
