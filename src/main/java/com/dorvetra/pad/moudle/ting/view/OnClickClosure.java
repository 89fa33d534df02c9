/*
 * Wraps a TingIconView click as an AspectJ around-closure. run unpacks the view, the clicked View
 * and the join point from state, then calls onClickBody.
 */
package com.dorvetra.pad.moudle.ting.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TingIconView.onClickBody((TingIconView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
