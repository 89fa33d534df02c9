/*
 * Lets the around advice resume a collect click: run ignores its argument and unpacks the stored
 * listener, view and join point into CollectClickListener.performClick.
 */
package com.dorvetra.pad.moudle.ting.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CollectClickClosure extends AroundClosure {
    public CollectClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CollectClickListener.performClick(((CollectClickListener)state[0]), ((View)state[1]), ((JoinPoint)state[2]));
        return null;
    }
}
