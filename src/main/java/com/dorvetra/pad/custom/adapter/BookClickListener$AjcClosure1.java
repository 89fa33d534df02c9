package com.dorvetra.pad.custom.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for the click advice. Its state holds the listener, the clicked view and the join point,
 * in that order.
 */
public class BookClickListener$AjcClosure1 extends AroundClosure {
    public BookClickListener$AjcClosure1(Object[] __args) {
        super(__args);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        java.lang.Object[] state = getState();
        BookClickListener.onClickBody((BookClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
