package com.dorvetra;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure: run() calls the real onClick body with the listener, view and join point
 * held in state.
 */
public class ADActivity$1$AjcClosure1 extends AroundClosure {
    public ADActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ADActivity$1.onClick_aroundBody0((ADActivity$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
