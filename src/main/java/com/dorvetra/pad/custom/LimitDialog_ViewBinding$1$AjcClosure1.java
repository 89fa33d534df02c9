package com.dorvetra.pad.custom;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LimitDialog_ViewBinding$1$AjcClosure1 extends AroundClosure {
    public LimitDialog_ViewBinding$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        LimitDialog_ViewBinding$1.doClick_aroundBody0((LimitDialog_ViewBinding$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
