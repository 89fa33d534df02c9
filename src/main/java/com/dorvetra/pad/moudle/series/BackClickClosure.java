/*
 * Carries the listener, the clicked view and the join point so that, when the around advice
 * proceeds, run hands them to BackClickListener.doClickAround and returns null.
 */
package com.dorvetra.pad.moudle.series;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackClickClosure extends AroundClosure {
    public BackClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BackClickListener.doClickAround((BackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
