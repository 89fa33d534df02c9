package com.dorvetra.pad.moudle.report;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the bind button click once the around advice proceeds.
 */
public class ReportActivity_ViewBinding$2$AjcClosure1 extends AroundClosure {
    public ReportActivity_ViewBinding$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slot order must match the array built in doClick: listener, view, join point.
        Object[] state = this.state;
        ReportActivity_ViewBinding$2.invokeOnClick((ReportActivity_ViewBinding$2)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
