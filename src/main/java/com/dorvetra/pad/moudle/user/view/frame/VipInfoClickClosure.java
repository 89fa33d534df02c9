/*
 * Closure handed to the click advice. Its run ignores the passed arguments and takes the listener,
 * the view and the join point from its stored state array to call
 * VipInfoClickListener.invokeClick, then returns null.
 */
package com.dorvetra.pad.moudle.user.view.frame;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipInfoClickClosure extends AroundClosure {
  public VipInfoClickClosure(Object[] args) {
    super(args);
  }

  @Override public java.lang.Object run(java.lang.Object[] args) {
    Object[] state = this.state;
    VipInfoClickListener.invokeClick((VipInfoClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
