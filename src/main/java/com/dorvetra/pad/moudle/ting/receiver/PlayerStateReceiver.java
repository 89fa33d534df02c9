/*
 * Turns the music player's state broadcasts into calls on a CallBack. register subscribes to six
 * player actions, and each one matches one branch of onReceive, so the callback hears of pause,
 * play, preparing, retrieving, stop and completion. unRegister on the same Context stops delivery.
 */
package com.dorvetra.pad.moudle.ting.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class PlayerStateReceiver extends BroadcastReceiver {
	/**
	 * Set once by the constructor. A null value makes onReceive throw on the first matching
	 * broadcast.
	 */
	private CallBack callBack = null;
	
	public PlayerStateReceiver(CallBack callBack){
		this.callBack = callBack;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Actions are tested in order and the first equal one wins. An action that matches none,
		// including a null action, is ignored.
		if("com.dorvetra.ting.play.musicplayer.action.PAUSED".equals(intent.getAction())){
			//暂停
			callBack.onPause();
		}else if("com.dorvetra.ting.play.musicplayer.action.PLAYING".equals(intent.getAction())){
			//正在播放
			callBack.onPlaying();
		}else if("com.dorvetra.ting.play.musicplayer.action.PREPARING".equals(intent.getAction())){
			//正在缓冲
			callBack.onPreparing();
		}else if("com.dorvetra.ting.play.musicplayer.action.RETRIEVING".equals(intent.getAction())){
			//获取数据
			callBack.onRetrieving();
		}else if("com.dorvetra.ting.play.musicplayer.action.STOPPED".equals(intent.getAction())){
			//停止
			callBack.onStopped();
		}else if("com.dorvetra.ting.play.musicplayer.action.COMPLETION".equals(intent.getAction())){
			//播放完成
			callBack.onCompletion();
		}
	}
	

	/**
	 * 注册接收器
	 * @param context
	 */
	public void register(Context context){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dorvetra.ting.play.musicplayer.action.PAUSED");
		intentFilter.addAction("com.dorvetra.ting.play.musicplayer.action.PLAYING");
		intentFilter.addAction("com.dorvetra.ting.play.musicplayer.action.PREPARING");
		intentFilter.addAction("com.dorvetra.ting.play.musicplayer.action.RETRIEVING");
		intentFilter.addAction("com.dorvetra.ting.play.musicplayer.action.STOPPED");
		intentFilter.addAction("com.dorvetra.ting.play.musicplayer.action.COMPLETION");
		// An action added here without a branch in onReceive would still be delivered but would
		// call nothing.
		context.registerReceiver(this, intentFilter);
	}
	
	/**
	 * 取消注册接收器
	 * @param context
	 */
	public void unRegister(Context context){
		// Throws IllegalArgumentException if this receiver is not registered with the context.
		context.unregisterReceiver(this);
	}
	
	public static interface CallBack{
		
		/**
		 * 播放完成
		 */
		void onCompletion();
		
		/**
		 * 获取数据
		 */
		void onRetrieving();
		
		/**
		 * 正在缓冲
		 */
		void onPreparing();
		
		/**
		 * 正在播放
		 */
		void onPlaying();
		
		/**
		 * 暂停
		 */
		void onPause();
		
		/**
		 * 停止
		 */
		void onStopped();
		

		
	}
}
