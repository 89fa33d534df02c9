package com.dorvetra.pad.utils;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareUtils$4$AjcClosure1 extends AroundClosure
{
  public ShareUtils$4$AjcClosure1(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // State holds the listener, view and join point, in the order ShareUtils$4.onClick stored
    // them.
    ShareUtils$4.onClick_aroundBody0((ShareUtils$4)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
