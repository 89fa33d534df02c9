/*
 * Holds the login button's listener, view and join point, and when run passes them to
 * LoginButtonClickListener.invokeOnClick.
 */
package com.dorvetra.pad.moudle.user.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginButtonClickClosure extends AroundClosure{

    public LoginButtonClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter goes unused; the three values come from state, set when the closure
        // was constructed.
        LoginButtonClickListener.invokeOnClick((LoginButtonClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
