package com.dorvetra.pad.moudle.download.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that runs the listener's click body. state must hold the listener, the view and the join
 * point, in that order.
 */
public class DownloadActivity_ViewBinding$1$AjcClosure1 extends AroundClosure {
	public DownloadActivity_ViewBinding$1$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		DownloadActivity_ViewBinding$1.doClickAroundBody((DownloadActivity_ViewBinding$1) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
