/*
 * Wraps the close-icon listener, clicked view and join point in its state and, when run, hands
 * them to PopCloseClickListener.doClickBody.
 */
package com.dorvetra.pad.moudle.home.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PopCloseClickClosure extends AroundClosure {

    public PopCloseClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The arguments to run are ignored; the state order must match the array built in doClick:
        // listener, view, join point.
        PopCloseClickListener.doClickBody((PopCloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
