package com.dorvetra.pad.moudle.ting.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * When the advice proceeds, calls handleClick with the listener, view and join point stored by
 * onClick, in that order.
 */
public class MusicListPopupwindow$MusicAdapter$2$AjcClosure1 extends AroundClosure {
	public MusicListPopupwindow$MusicAdapter$2$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		MusicListPopupwindow$MusicAdapter$2.handleClick((MusicListPopupwindow$MusicAdapter$2) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
