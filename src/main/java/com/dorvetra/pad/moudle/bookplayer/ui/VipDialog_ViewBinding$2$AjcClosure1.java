package com.dorvetra.pad.moudle.bookplayer.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the listener, clicked view and join point into the around advice for an rl_buy_vip
 * click.
 */
public class VipDialog_ViewBinding$2$AjcClosure1 extends AroundClosure {
	public VipDialog_ViewBinding$2$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		// The state order must match the array built in doClick: listener, view, join point.
		VipDialog_ViewBinding$2.doClickBody((VipDialog_ViewBinding$2) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
