/*
 * AspectJ around-closure that holds the listener, the clicked view and the join point in its state
 * array. When run, it passes them to the original click body, ignores args and returns null.
 */
package com.dorvetra.pad.moudle.home.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddVipDialogClickClosure extends AroundClosure {
    public AddVipDialogClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AddVipDialogClickListener.doClickAroundBody((AddVipDialogClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
