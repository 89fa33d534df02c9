/*
 * Plays bundled raw sounds through one MediaPlayer held by a singleton. Each play call creates a
 * new player from the application context and starts it right away, stopMediaPlayer stops and
 * releases the current one, and a buffering callback releases it once buffering reports 100
 * percent.
 */
package com.dorvetra.pad.utils;

import android.media.MediaPlayer;

import com.dorvetra.pad.XPadApplication;
import com.dorvetra.xingbookpad.R;

public class SoundsUtil implements MediaPlayer.OnBufferingUpdateListener {

    /**
     * Raw resource ids meant to be passed as ResId to either playMediaPlayer overload.
     */
    public static final int SOUND_OPEN_APP = R.raw.start_sound;
    public static final int SOUND_BOOK_OVER = R.raw.book_over;
    public static final int SOUND_LIMIT_TIME = R.raw.limit_time;
    public static final int SOUND_TIP = R.raw.tip;
    public static final int SOUND_ACHIEVE_LOGIN = R.raw.achieve_login;
    public static final int SOUND_ACHIEVE_NO_LOGIN = R.raw.achieve_no_login;

    private MediaPlayer mediaPlayer;

    public static SoundsUtil getInstance() {
        return SoundsHolder.instance;
    }

    private SoundsUtil() {

    }

    public void playMediaPlayer(int ResId) {
        // The limit_time sound leaves a still-playing previous sound running under it; any other
        // previous player is released. After that, stopMediaPlayer reaches only the new player.
        if (mediaPlayer != null && !(ResId == R.raw.limit_time && mediaPlayer.isPlaying())) {
            mediaPlayer.release();
        }
        // create prepares the player synchronously, so start can follow at once.
        mediaPlayer = MediaPlayer.create(XPadApplication.getInstance(), ResId);
        mediaPlayer.start();
    }

    public void playMediaPlayer(int ResId, MediaPlayer.OnCompletionListener onCompletionListener) {
        // This overload releases the previous player before replacing it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(XPadApplication.getInstance(), ResId);
        // The completion listener is attached before start, so it fires for this sound's playback.
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.start();
    }

    /**
     * Once the field is null, further calls do nothing until a play call creates a new player.
     */
    public void stopMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        LogUtil.d("播放" + percent);
        if (percent == 100) {
            // Releases the player held in the field, the one made by the latest play call, and
            // clears it so stopMediaPlayer will not release it again.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private static class SoundsHolder {
        static SoundsUtil instance = new SoundsUtil();
    }
}
