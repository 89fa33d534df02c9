/*
 * Holds a RightClickListener, the clicked View and its JoinPoint as closure state, so that
 * around-advice can resume the click through run.
 */
package com.dorvetra.pad.moudle.video.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RightClickClosure extends AroundClosure {
    public RightClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // These casts rely on the slot order of the array built in RightClickListener.doClick.
        RightClickListener.doClickBody((RightClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
