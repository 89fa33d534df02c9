/*
 * Wraps the background listener, clicked view and join point in its state and, when run, hands
 * them to PopBgClickListener.doClickBody.
 */
package com.dorvetra.pad.moudle.home.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PopBgClickClosure extends AroundClosure {

    public PopBgClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The arguments to run are ignored; the state order matches the array built in doClick:
        // listener, view, join point.
        PopBgClickListener.doClickBody((PopBgClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
