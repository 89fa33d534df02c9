/*
 * Relays music-service play-state broadcasts to a caller-supplied CallBack. register subscribes to
 * the stop, start and pause actions, onReceive maps each arriving action to one callback method,
 * and unRegister on the same Context ends delivery.
 */
package com.dorvetra.pad.moudle.ting.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class MusicServiceStateReceiver extends BroadcastReceiver {
	
	private CallBack callBack = null;
	
	public MusicServiceStateReceiver(CallBack callBack){
		this.callBack = callBack;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Comparing from the constant side means an intent with a null action matches no branch
		// instead of throwing.
		if("com.dorvetra.migu.musicservice.action.PAUSE".equals(intent.getAction())){
			//暂停
			callBack.onPause();
		}else if("com.dorvetra.migu.musicservice.action.START".equals(intent.getAction())){
			//开始
			callBack.onStart();
		}else if("com.dorvetra.migu.musicservice.action.STOP".equals(intent.getAction())){
			//停止
			callBack.onStop();
		}else if("com.dorvetra.migu.music.action.LAYOUTPARAMS_CHANGE".equals(intent.getAction())){
			//布局参数改变，不做处理
		}
	}

	/**
	 * 注册接收器
	 * @param context
	 */
	public void register(Context context){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dorvetra.migu.musicservice.action.STOP");
		intentFilter.addAction("com.dorvetra.migu.musicservice.action.START");
		intentFilter.addAction("com.dorvetra.migu.musicservice.action.PAUSE");
		context.registerReceiver(this, intentFilter);
	}
	
	/**
	 * 取消注册接收器
	 * @param context
	 */
	public void unRegister(Context context){
		// Android throws IllegalArgumentException if this receiver is not registered, so pair each
		// register with exactly one call here.
		context.unregisterReceiver(this);
	}
	
	public static interface CallBack{
		
		void onStop();
		
		void onPause();
		
		void onStart();
		
		void onLayoutParamsChange(int left,int top);
		
	}
	
}
