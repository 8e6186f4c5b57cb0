package com.torritra.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torritra.ui.AudioPlayer.PlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    public static class Host extends Activity implements AudioPlayer.OnAudioStateChangedListener {
        final List<PlayerState> states = new ArrayList<PlayerState>();

        @Override
        public void onAudioStateChanged(PlayerState playerState) {
            states.add(playerState);
        }
    }

    @Test
    public void playsPausesAndResumesReportingEachState() {
        String url = "http://resources.publisher.example/audio/track.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AudioPlayer player = new AudioPlayer(host);

        assertTrue(player.initPlayer());
        assertTrue(host.states.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(PlayerState.INITIALIZED), host.states);

        player.play(url);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        player.pausePlayer();
        player.startPlayer();
        player.stopPlayer();
        player.play(url);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(PlayerState.INITIALIZED, PlayerState.BUFFERING, PlayerState.PLAYING,
                PlayerState.PAUSED, PlayerState.PLAYING, PlayerState.STOPPED), host.states);
        player.quitPlayer();
    }
}
