/*
 * Closure holding the exit button's listener, clicked view and join point; running it passes the
 * click on to ExitButtonListener.handleClick.
 */
package com.dorvetra.pad.moudle.home.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class  ExitButtonClosure extends AroundClosure {

    public ExitButtonClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Ignores the args parameter and reads the array given to the constructor, in the order
        // listener, view, join point.
        Object[] state = this.state;
        ExitButtonListener.handleClick((ExitButtonListener) state[0],(View) state[1],(JoinPoint)state[2]);
        return null;
    }
}
