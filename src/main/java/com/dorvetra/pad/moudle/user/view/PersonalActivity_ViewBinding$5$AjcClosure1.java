package com.dorvetra.pad.moudle.user.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks the state array in the order doClick builds it: listener, view, join point.
 */
public class PersonalActivity_ViewBinding$5$AjcClosure1 extends AroundClosure {
    public PersonalActivity_ViewBinding$5$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PersonalActivity_ViewBinding$5.performClick((PersonalActivity_ViewBinding$5) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
