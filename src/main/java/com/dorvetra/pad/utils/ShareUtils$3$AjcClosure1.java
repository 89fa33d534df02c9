package com.dorvetra.pad.utils;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Lets the around advice run the wrapped click body, using the state saved by
 * ShareUtils$3.onClick.
 */
public class ShareUtils$3$AjcClosure1 extends AroundClosure
{
  public ShareUtils$3$AjcClosure1(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    ShareUtils$3.onClick_aroundBody0((ShareUtils$3)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
