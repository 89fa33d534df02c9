/*
 * Runs the bound back-click method when the aspect proceeds. It unpacks the listener, the view and
 * the join point that were stored in state. The constructor array must keep this order to match
 * the casts.
 */
package com.dorvetra.pad.moudle.series;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BookSeriesClickClosure extends AroundClosure
{
  public BookSeriesClickClosure(Object[] args){super(args);}

  @Override
  public Object run(Object[] _AjcArgs)
  {
    // Returns null because the bound method is void.
    BookSeriesClickListener._boundMethod((BookSeriesClickListener)state[0], (View)state[1], (JoinPoint)state[2]);

    return null;
  }
}
