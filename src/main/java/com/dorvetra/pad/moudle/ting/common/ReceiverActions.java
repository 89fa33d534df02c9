/*
 * Holds the broadcast action strings for audio playback state: preparing, playing, retrieving,
 * paused, stopped, completion, selected-item change and layout change, plus pause, start and stop
 * commands. Receivers must match these exact strings. ACTION_MUSICSERVICE_PAUSE and
 * ACTION_MUSICSERVICE_STOP carry the same strings as ServiceActions' ACTION_PAUSE and ACTION_STOP,
 * so a filter for one of these actions also catches intents sent with the other.
 */
package com.dorvetra.pad.moudle.ting.common;

/**
 * AudioPlay Service 发出的广播
 */
public class ReceiverActions {
    
    public static class AudioPlayActions{
        /**
         * Broadcast when the selected item changes; its prefix differs from the musicplayer
         * actions below, so a filter that lists only those will not receive it.
         */
        public static final String ACTION_RETRIEVER_SELECTED_CHANGE = "com.dorvetra.ting.play.cditem.action.change";
        /**
         * 准备播放 
         */
        public static final String ACTION_PLAYER_PREPARING = "com.dorvetra.ting.play.musicplayer.action.PREPARING";
        /**
         * 开始播放了(准备播放后会有一个缓冲时间，到真正播放的时候将发出此广播)
         */
        public static final String ACTION_PLAYER_PLAYING = "com.dorvetra.ting.play.musicplayer.action.PLAYING";
        /**
         *从播放中暂停到另外一个AudioItem这时候不会发准备播放广播
         */
        public static final String ACTION_PLAYER_RETRIEVING = "com.dorvetra.ting.play.musicplayer.action.RETRIEVING";
        
        /**
         * 停止播放
         */
        public static final String ACTION_PLAYER_STOPPED = "com.dorvetra.ting.play.musicplayer.action.STOPPED";
        
        /**
         * 暂停播放
         */
        public static final String ACTION_PLAYER_PAUSED = "com.dorvetra.ting.play.musicplayer.action.PAUSED";
        /**
         * 当前音频播放完毕
         */
        public static final String ACTION_PLAYER_COMPLETION = "com.dorvetra.ting.play.musicplayer.action.COMPLETION";
        
        /**
         * Unlike the rest, this uses the "com.dorvetra.migu.music" prefix; receivers match on the
         * exact string.
         */
        public static final String ACTION_MUSIC_LAYOUTPARAMS_CHANGE = "com.dorvetra.migu.music.action.LAYOUTPARAMS_CHANGE";
    
        /**
         * 暂停音频播放
         */
        public static final String ACTION_MUSICSERVICE_PAUSE = "com.dorvetra.migu.musicservice.action.PAUSE";
        /**
         * 开始音频播放
         */
        public static final String ACTION_MUSICSERVICE_START = "com.dorvetra.migu.musicservice.action.START";
        /**
         * 停止音频播放
         */
        public static final String ACTION_MUSICSERVICE_STOP = "com.dorvetra.migu.musicservice.action.STOP";

    }
    
}
