/*
 * Carries the state of one Resource23Adapter click so that the around-advice can run the handler
 * through run.
 */
package com.dorvetra.pad.custom.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Resource23ClickClosure extends AroundClosure
{

    public Resource23ClickClosure(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] parameters)
    {
        Object[] state = getState();
        // The order must be listener, view, join point, matching Resource23ClickListener.onClick;
        // parameters is not read.
        Resource23ClickListener.onClickBody((Resource23ClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
