/*
 * AspectJ closure that keeps the listener, view and join point in its state; run ignores its own
 * args and hands those three to WxClickListener.performClick, then returns null.
 */
package com.dorvetra.pad.moudle.pay.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WxClickClosure extends AroundClosure {
    public WxClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        WxClickListener.performClick((WxClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
