/*
 * Holds the listener, view and join point for the around-advice; run ignores its argument, calls
 * SureClickListener.doClickAround with that state, and returns null.
 */
package com.dorvetra.pad.moudle.user.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SureClickClosure extends AroundClosure {
    public SureClickClosure(Object[] objArr) {
        super(objArr);
    }

    public Object run(Object[] objArr) {
        SureClickListener.doClickAround((SureClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
