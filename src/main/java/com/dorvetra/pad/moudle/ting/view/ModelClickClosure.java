/*
 * Lets the around advice resume a model click: run ignores its argument and passes the stored
 * listener, view and join point to ModelClickListener.performClick.
 */
package com.dorvetra.pad.moudle.ting.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModelClickClosure extends AroundClosure {
    public ModelClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ModelClickListener.performClick(((ModelClickListener)state[0]), ((View)state[1]), ((JoinPoint)state[2]));
        return null;
    }
}
