/*
 * Opens VideoPlayer with a URL extra and checks which view fills playerHolder: a CustomVideoView
 * for a media file and a CustomWebView for a YouTube watch URL. Tapping the video toggles full
 * screen, and a background tap closes the player only when it is not full screen.
 * CustomWebView.getVideoParamsOrNull is also checked on a page URL and on null.
 */
package com.torritra.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.torritra.dsnmagazine.R;
import com.torritra.views.CustomVideoView;
import com.torritra.views.CustomWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /**
     * Builds and sets up a fresh activity each time, so both URLs can be tested in the same
     * method.
     */
    private VideoPlayer open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class).putExtra(VideoPlayer.VIDEO_URL_EXTRA, url);
        return Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
    }

    @Test
    public void playsTogglesFullScreenAndClosesOnBackgroundTap() {
        VideoPlayer player = open("http://resources.publisher.example/video/clip.mp4");
        View video = ((FrameLayout) player.findViewById(R.id.playerHolder)).getChildAt(0);
        assertTrue(video instanceof CustomVideoView);
        assertEquals("http://resources.publisher.example/video/clip.mp4", shadowOf((CustomVideoView) video).getVideoPath());

        // The first tap enters full screen with an opaque black background and the border hidden.
        video.performClick();
        assertTrue(((CustomVideoView) video).isFullScreen());
        assertEquals(0xFF000000, ((ColorDrawable) player.findViewById(R.id.background).getBackground()).getColor());
        assertEquals(View.GONE, player.findViewById(R.id.border).getVisibility());
        // While full screen, a background tap leaves the player open.
        player.findViewById(R.id.background).performClick();
        assertFalse(player.isFinishing());

        // A second tap leaves full screen and shows the border again, so the next background tap
        // finishes the player.
        video.performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.border).getVisibility());
        player.findViewById(R.id.background).performClick();
        assertTrue(player.isFinishing());

        VideoPlayer web = open("https://www.youtube.com/watch?v=abc123XYZ_-");
        View webView = ((FrameLayout) web.findViewById(R.id.playerHolder)).getChildAt(0);
        assertTrue(webView instanceof CustomWebView);
        // The v parameter of the watch URL must appear as the videoId in the HTML the web view
        // loaded.
        assertTrue(shadowOf((CustomWebView) webView).getLastLoadDataWithBaseURL().data.contains("videoId:'abc123XYZ_-'"));
        // A page URL that is not a video, and null, both give null.
        assertNull(CustomWebView.getVideoParamsOrNull("https://www.publisher.example/page.html"));
        assertNull(CustomWebView.getVideoParamsOrNull(null));
    }
}
