package com.dorvetra.pad.moudle.ting.play;

import android.content.Context;
import android.media.AudioManager;

/**
 * Convenience class to deal with audio focus. This class deals with everything
 * related to audio focus: it can request and abandon focus, and will intercept
 * focus change events and deliver them to a MusicFocusable interface.
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
	AudioManager mAM;
	MusicFocusable mFocusable; // Object that will actually respond to changes
								// in audio focus

	public AudioFocusHelper(Context ctx, MusicFocusable focusable) {
		mAM = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		mFocusable = focusable;
	}

	/** Requests audio focus. Returns whether request was successful or not. */
	public boolean requestFocus() {
		// Asks for long-term focus on the music stream; any result other than GRANTED returns
		// false.
		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAM.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}

	/** Abandons audio focus. Returns whether request was successful or not. */
	public boolean abandonFocus() {
		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAM.abandonAudioFocus(this);
	}

	/** Called by AudioManager on audio focus changes. We implement this by
	 * calling our MusicFocusable appropriately to relay the message. */
	@Override
	public void onAudioFocusChange(int focusChange) {
		// With no focusable set, focus changes are ignored.
		if (mFocusable == null) {
			return;
		}
		// Other focus values, such as transient gains, are not handled.
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
			// resume playback
			try {
				mFocusable.onGainedAudioFocus();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		case AudioManager.AUDIOFOCUS_LOSS:
			// Lost focus for an unbounded amount of time: stop playback
			mFocusable.onLostAudioFocus(false);
			break;
		// A short loss is reported the same way as a permanent one (canDuck false); only CAN_DUCK
		// passes true.
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			// Lost focus for a short time, but we have to stop playback
			mFocusable.onLostAudioFocus(false);
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			// Lost focus for a short time, but it's ok to keep playing
			// at an attenuated level
			mFocusable.onLostAudioFocus(true);
			break;
		}
	}
}
