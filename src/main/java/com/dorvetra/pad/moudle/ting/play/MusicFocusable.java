package com.dorvetra.pad.moudle.ting.play;

/** 
 * Interface used to signify the services that can handle the audio focus
 */
public interface MusicFocusable {
	    /** Signals that audio focus was gained. */
	    public void onGainedAudioFocus();
	    
	    /** Signals that audio focus was lost. */
	    public void onLostAudioFocus(boolean canDuck);
}
