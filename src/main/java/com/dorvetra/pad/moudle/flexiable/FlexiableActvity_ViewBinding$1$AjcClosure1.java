package com.dorvetra.pad.moudle.flexiable;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Lets the advice run the click body. state holds the listener, the view and the join point in
 * that order, matching the array built in doClick.
 */
public class FlexiableActvity_ViewBinding$1$AjcClosure1 extends AroundClosure {
    public FlexiableActvity_ViewBinding$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        FlexiableActvity_ViewBinding$1.doClickAroundBody(((FlexiableActvity_ViewBinding$1) state[0]), ((android.view.View) state[1]), (JoinPoint) state[2]);
        return null;
    }
}
