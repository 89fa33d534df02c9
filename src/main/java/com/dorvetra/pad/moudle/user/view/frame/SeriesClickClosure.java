/*
 * Around-closure that holds a listener, clicked view and join point, and runs the series
 * listener's click body when the advice proceeds.
 */
package com.dorvetra.pad.moudle.user.view.frame;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SeriesClickClosure extends AroundClosure {
  public SeriesClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object result = null;
    Object[] state = this.state;
    // Slot order is listener, view, join point, matching the array built in
    // SeriesClickListener.doClick.
    SeriesClickListener.doClickImpl((SeriesClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return result;
  }
}
