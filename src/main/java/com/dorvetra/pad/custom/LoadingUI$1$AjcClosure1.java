package com.dorvetra.pad.custom;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for the empty-image click. run ignores args and unpacks state as listener, view, join
 * point.
 */
public class LoadingUI$1$AjcClosure1 extends AroundClosure {
    public LoadingUI$1$AjcClosure1(Object[] b) {
        super(b);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LoadingUI$1.onClick_aroundBody0((LoadingUI$1)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
