package com.dorvetra.pad.moudle.ting.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.model.ResourceSeriesBean;
import com.dorvetra.pad.moudle.ting.MusicHost;
import com.dorvetra.pad.moudle.ting.common.ServiceActions;
import com.dorvetra.pad.moudle.ting.view.AudioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    private MusicHost host;
    private Application app;

    @Before
    public void setUp() {
        host = new MusicHost(RobolectricHooks.server());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** 晚安故事 (s404: 月亮船, 小星星晚安, 森林里的音乐会) playing from its first track. */
    private void playGoodnightStories() {
        AudioActivity.startInsetAudio(MusicHost.album("s404"), 0, app, false, false, 0);
        awaitPlaying(0);
    }

    private void awaitPlaying(int index) {
        host.await("track " + index + " playing", () -> host.state() == MusicService.State.Playing
                && TingRetriever.getInstance().getCurrentIndex() == index);
    }

    private void send(String action) {
        app.startService(new Intent(action).setPackage(app.getPackageName()));
    }

    @Test
    public void cycleModesAtTheEndsOfTheList() {
        playGoodnightStories();
        // Previous on the first track goes round to the last.
        send(ServiceActions.AudioPlayActions.ACTION_PREV);
        awaitPlaying(2);
        // In order mode the album ends after its last track: paused there.
        TingRetriever.getInstance().setCycleType(TingRetriever.CYCLE_TYPE_ORDER);
        host.play(Duration.ofMillis(2500));
        assertEquals(MusicService.State.Paused, host.state());
        assertEquals(2, TingRetriever.getInstance().getCurrentIndex());
        // Next by the user on the last track starts the album again, whatever the mode.
        send(ServiceActions.AudioPlayActions.ACTION_NEXT);
        awaitPlaying(0);
    }

    @Test
    public void sleepTimerPausesPlayback() {
        playGoodnightStories();
        // A short timer stands for the player's 15 minutes (the service counts in real time).
        app.startService(new Intent(ServiceActions.AudioPlayActions.ACTION_SHUTDOWN_DELAY)
                .setPackage(app.getPackageName()).putExtra("time", 300));
        host.await("paused by the timer", () -> host.state() == MusicService.State.Paused);
        assertEquals(0, host.service().getTime());
        // A timer set to 0 is off: nothing pauses the next play.
        app.startService(new Intent(ServiceActions.AudioPlayActions.ACTION_SHUTDOWN_DELAY)
                .setPackage(app.getPackageName()).putExtra("time", 0));
        send(ServiceActions.AudioPlayActions.ACTION_PLAY);
        awaitPlaying(0);
    }

    @Test
    public void unplugPausesAndMediaButtonsSteer() {
        playGoodnightStories();
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        host.await("paused on unplug", () -> host.state() == MusicService.State.Paused);

        mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        awaitPlaying(0);
        // One press is one step: the key's release sends nothing.
        mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        mediaButton(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        awaitPlaying(1);
        host.play(Duration.ofMillis(500));
        assertEquals(1, TingRetriever.getInstance().getCurrentIndex());
        mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
        host.await("paused by the key", () -> host.state() == MusicService.State.Paused);
    }

    private void mediaButton(int action, int code) {
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code)));
    }

    @Test
    public void vipTrackDoesNotPlayForOthers() {
        // 英文儿歌 (s405) ends with a VIP song; the server gives no address to a user without VIP.
        ResourceSeriesBean songs = MusicHost.album("s405");
        assertNull(songs.getContent().get(2).getPlayUrl());
        AudioActivity.startInsetAudio(songs, 2, app, false, false, 0);
        host.await("service stopped", () -> host.service() == null);
        assertNull(TingRetriever.getInstance().getAlbum());
        assertEquals("没有可播放的音频", ShadowToast.getTextOfLatestToast());
    }
}
