package com.dorvetra.pad.moudle.ting.play;

import android.content.ComponentName;
import android.media.AudioManager;

/**
 * Registers the receiver of media button events (MusicIntentReceiver) with the AudioManager, so
 * that the play, pause, next and previous keys reach the music service while it plays.
 */
public class MediaButtonHelper {

    private MediaButtonHelper() {
    }

    /**
     * Registering again with the same component only makes it the receiver again; the service
     * unregisters it in onDestroy.
     */
    @SuppressWarnings("deprecation")
    public static void registerMediaButtonEventReceiverCompat(AudioManager audioManager,
                                                              ComponentName receiver) {
        audioManager.registerMediaButtonEventReceiver(receiver);
    }
}
