package com.dorvetra.pad.custom.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure whose run() invokes the onClick body with the stored listener, view and join
 * point.
 */
public class BannerAdapter$1$AjcClosure1 extends AroundClosure { 
	public BannerAdapter$1$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		BannerAdapter$1.onClick_aroundBody0((BannerAdapter$1)state[0],(View)state[1],(JoinPoint)state[2]);
		return null;
	}
}
