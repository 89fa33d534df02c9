/*
 * Carries a limit row click into AspectJ around advice: run() unpacks the stored listener, view
 * and join point and calls LimitClickListener.handleClick.
 */
package com.dorvetra.pad.moudle.user.view.frame;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LimitClickClosure extends AroundClosure {

    public LimitClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args parameter is not read; indexes 0 to 2 follow the array built in
        // LimitClickListener.doClick.
        LimitClickListener.handleClick((LimitClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
