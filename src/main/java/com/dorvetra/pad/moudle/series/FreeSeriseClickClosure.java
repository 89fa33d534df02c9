/*
 * Runs the bound back method when the aspect proceeds. It casts state back to the listener, the
 * view and the join point, in the order they were packed in doClick.
 */
package com.dorvetra.pad.moudle.series;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FreeSeriseClickClosure extends AroundClosure
{
  public FreeSeriseClickClosure(Object[] args){super(args);}

  @Override
  public Object run(Object[] _AjcArgs)
  {
    // Returns null because the bound method is void.
    FreeSeriseClickListener._boundMethod((FreeSeriseClickListener)state[0], (View)state[1], (JoinPoint)state[2]);

    return null;
  }
}
