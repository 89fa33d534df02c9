package com.dorvetra.pad.moudle.ranklist;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds the listener, the clicked view and the join point at indices 0, 1 and 2; run calls
 * the click body with them.
 */
public class RankAdapter$1$AjcClosure1 extends AroundClosure {
    public RankAdapter$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RankAdapter$1.onClick_aroundBody0((RankAdapter$1)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
