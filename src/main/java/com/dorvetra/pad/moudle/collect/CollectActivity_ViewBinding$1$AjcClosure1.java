package com.dorvetra.pad.moudle.collect;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure. run() passes the listener, view and join point held in state to the real
 * click body.
 */
public class CollectActivity_ViewBinding$1$AjcClosure1 extends AroundClosure {
    public CollectActivity_ViewBinding$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CollectActivity_ViewBinding$1.doClickAroundBody((CollectActivity_ViewBinding$1)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
