/*
 * Lets AspectJ around advice run an XTabButton click body: run unpacks the state array in the
 * order onClick builds it (button, view, join point) and returns null.
 */
package com.dorvetra.pad.moudle.home.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        XTabButton onclicklistener = (XTabButton)state[0];
        View view = (View)state[1];
        JoinPoint joinPoint = (JoinPoint)state[2];
        XTabButton.onClickAroundBody(onclicklistener,view,joinPoint);

        return null;
    }
}
