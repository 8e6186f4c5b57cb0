/*
 * Plays a YouTube video inside a WebView by loading a small HTML page built on YouTube's iframe
 * API, with a JavaScript bridge object named host carrying the player's events back to Java. start
 * loads that page with the stored video id. The page reads its start second from the bridge,
 * reports the current time every half second into mPosition, and calls back when the player is
 * ready and when the video ends. The ready and ended callbacks are posted to the view's thread,
 * while the position field is written by the bridge and read from the UI. A gesture detector fed
 * from onTouchEvent turns a double tap into a full-screen toggle.
 */
package com.torritra.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.torritra.ui.VideoExpander;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A web player for YouTube videos: it loads the video in YouTube's embedded player, keeps the
 * position the page reports, calls the completion listener (with no MediaPlayer) when the video
 * ends, and switches between the size it was given and the full screen on a double tap.
 */
public class CustomWebView extends WebView {

    /** The video a web player shows. */
    public static class VideoParams {
        final String mVideoId;

        VideoParams(String videoId) {
            mVideoId = videoId;
        }
    }

    /** youtube.com/watch?v=ID, youtube.com/embed/ID, youtube.com/v/ID and youtu.be/ID. */
    private static final Pattern YOUTUBE_URL = Pattern.compile(
            "^https?://(?:www\\.|m\\.)?(?:youtube\\.com/(?:watch\\?(?:[^#]*&)?v=|embed/|v/)|youtu\\.be/)([\\w-]+)",
            Pattern.CASE_INSENSITIVE);

    /**
     * start replaces the VIDEO_ID token with the matched id. The timer polls getCurrentTime every
     * 500 ms, and only once the player object exposes it.
     */
    private static final String PLAYER_PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<style>html,body,#player{margin:0;width:100%;height:100%;background:#000}</style></head><body>"
            + "<div id=\"player\"></div><script>var player;"
            + "function onYouTubeIframeAPIReady(){player=new YT.Player('player',{width:'100%',height:'100%',"
            + "videoId:'VIDEO_ID',playerVars:{autoplay:1,playsinline:1,start:host.startSeconds()},"
            + "events:{onReady:function(e){e.target.playVideo();host.onReady();},"
            + "onStateChange:function(e){if(e.data==YT.PlayerState.ENDED)host.onEnded();}}});"
            + "setInterval(function(){if(player.getCurrentTime)host.onTime(player.getCurrentTime());},500);}"
            + "</script><script src=\"https://www.youtube.com/iframe_api\"></script></body></html>";

    private VideoParams mParams;
    private ProgressBar mProgressBar;
    private final VideoExpander mExpander = new VideoExpander(this);
    private MediaPlayer.OnCompletionListener mCompletionListener;
    private final GestureDetector mGestures;
    /**
     * Milliseconds. It is volatile because the bridge writes it on the web view's own thread,
     * while seekTo and getCurrentPosition use it on the UI thread.
     */
    private volatile int mPosition = 0;
    /**
     * True from the page's onReady until the next start or stopPlayback. Only in that window can
     * seekTo reach the player script.
     */
    private boolean mReady = false;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public CustomWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // Lets the page's autoplay and its playVideo call run without a tap.
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setWebChromeClient(new WebChromeClient());
        // The player page script calls this object as the global host.
        addJavascriptInterface(new PlayerBridge(), "host");
        // Only double taps are acted on here; onTouchEvent still hands every event to the WebView.
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                toggleFullScreen();
                return true;
            }
        });
    }

    /** The video of a web player URL; null for any other URL or null. */
    public static VideoParams getVideoParamsOrNull(String url) {
        if (url == null) {
            return null;
        }
        Matcher m = YOUTUBE_URL.matcher(url.trim());
        return m.find() ? new VideoParams(m.group(1)) : null;
    }

    public void setVideoParams(VideoParams videoParams) {
        mParams = videoParams;
    }

    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    public void setOnToggleFullScreenListener(VideoExpander.OnToggleFullScreenListener listener) {
        mExpander.setOnToggleFullScreenListener(listener);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    public void start() {
        // Without params there is no video id to put into the page.
        if (mParams == null) {
            return;
        }
        // Cleared until the new page reports ready. Seeks made in between are only stored, and the
        // page picks them up through startSeconds.
        mReady = false;
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        // The youtube.com base URL gives the inline page that origin when it loads the iframe API
        // script.
        loadDataWithBaseURL("https://www.youtube.com/", PLAYER_PAGE.replace("VIDEO_ID", mParams.mVideoId),
                "text/html", "utf-8", null);
    }

    public void seekTo(int position) {
        mPosition = position;
        if (mReady) {
            // The player takes seconds, so 90500 ms becomes seekTo(90.5,true); the true allows a
            // seek past the buffered data.
            loadUrl("javascript:player.seekTo(" + (position / 1000f) + ",true)");
        }
    }

    public int getCurrentPosition() {
        return mPosition;
    }

    public void stopPlayback() {
        mReady = false;
        // Replacing the page ends the player and its timer; the last reported position stays in
        // mPosition.
        loadUrl("about:blank");
    }

    public boolean isFullScreen() {
        return mExpander.isFullScreen();
    }

    public void toggleFullScreen() {
        mExpander.toggleFullScreen();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored, so the WebView still handles every touch.
        mGestures.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /** Called by the player page, on a thread of the web view's own. */
    public class PlayerBridge {

        @JavascriptInterface
        public int startSeconds() {
            // Whole seconds: a stored 90500 ms resumes at 90 s.
            return mPosition / 1000;
        }

        @JavascriptInterface
        public void onTime(double seconds) {
            // Truncated to whole milliseconds; it overwrites any value that seekTo stored earlier.
            mPosition = (int) (seconds * 1000);
        }

        @JavascriptInterface
        public void onReady() {
            // Posted so that mReady and the progress bar change on the view's own thread.
            post(new Runnable() {
                @Override
                public void run() {
                    mReady = true;
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onEnded() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mCompletionListener != null) {
                        // There is no MediaPlayer behind this view, so the listener receives null.
                        mCompletionListener.onCompletion(null);
                    }
                }
            });
        }
    }
}
