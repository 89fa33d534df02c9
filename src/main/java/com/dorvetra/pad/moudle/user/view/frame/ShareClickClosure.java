/*
 * Carries a share button click into AspectJ around advice; run() unpacks the stored listener, view
 * and join point and calls ShareClickListener.handleClick.
 */
package com.dorvetra.pad.moudle.user.view.frame;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareClickClosure extends AroundClosure {

    public ShareClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads only the array from construction, laid out by ShareClickListener.doClick.
        ShareClickListener.handleClick((ShareClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
