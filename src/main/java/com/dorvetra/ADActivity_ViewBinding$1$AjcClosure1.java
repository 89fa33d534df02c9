package com.dorvetra;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure whose run() forwards the held listener, view and join point to the real
 * doClick body.
 */
public class ADActivity_ViewBinding$1$AjcClosure1 extends AroundClosure {
    public ADActivity_ViewBinding$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ADActivity_ViewBinding$1.doClick_aroundBody0((ADActivity_ViewBinding$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
