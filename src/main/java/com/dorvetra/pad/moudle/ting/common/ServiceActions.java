package com.dorvetra.pad.moudle.ting.common;

/**
 * Holds the action strings sent to the music service, which MusicIntentReceiver uses to forward
 * headset and media-button events.
 */
public class ServiceActions {
	    public static class AudioPlayActions{
        public static final String ACTION_TOGGLE_PLAYBACK = "com.dorvetra.migu.musicservice.action.TOGGLE_PLAYBACK";
        public static final String ACTION_PLAY = "com.dorvetra.migu.musicservice.action.PLAY";
        public static final String ACTION_PAUSE = "com.dorvetra.migu.musicservice.action.PAUSE";
        public static final String ACTION_STOP = "com.dorvetra.migu.musicservice.action.STOP";
        /**
         * The string ends in SKIP, and the previous-track one ends in REWIND, so filters must use
         * these constants' values, not their field names.
         */
        public static final String ACTION_NEXT = "com.dorvetra.migu.musicservice.action.SKIP";
        public static final String ACTION_PREV = "com.dorvetra.migu.musicservice.action.REWIND";
        public static final String ACTION_SELECTED = "com.dorvetra.migu.musicservice.action.ACTION_SELECTED";
        public static final String ACTION_SHUTDOWN_DELAY = "com.dorvetra.migu.musicservice.action.ACTION_SHUTDOWN_DELAY";
    }
	
}
