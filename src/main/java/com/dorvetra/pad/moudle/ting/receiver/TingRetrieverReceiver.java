/*
 * Forwards the player's selected-item-change broadcast to a CallBack. register subscribes to that
 * single action, onReceive calls onSelectedChange for it, and unRegister on the same Context ends
 * delivery.
 */
package com.dorvetra.pad.moudle.ting.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class TingRetrieverReceiver extends BroadcastReceiver{
	private CallBack callBack = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action, or a null one, is ignored. The callback must be non-null when this
		// branch fires.
		if("com.dorvetra.ting.play.cditem.action.change".equals(intent.getAction())){
			//选中项改变
			callBack.onSelectedChange();
		}
	}
	
	public TingRetrieverReceiver(CallBack callBack){
		this.callBack = callBack;
	}
	
	/**
	 * Returns the same instance that was given to the constructor.
	 */
	public CallBack getCallBack() {
		return callBack;
	}
	
	
	/**
	 * 注册接收器
	 * @param context
	 */
	public void register(Context context){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dorvetra.ting.play.cditem.action.change");
		
		context.registerReceiver(this, intentFilter);
	}
	
	/**
	 * 取消注册接收器
	 * @param context
	 */
	public void unRegister(Context context){
		context.unregisterReceiver(this);
	}
	
	public static interface CallBack{
		
		void onSelectedChange();
	}
}
