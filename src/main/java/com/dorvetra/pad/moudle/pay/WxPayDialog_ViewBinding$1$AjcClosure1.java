package com.dorvetra.pad.moudle.pay;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure handed to the around advice. Running it calls doClickBody with the listener, view and
 * join point held in its state array.
 */
public class WxPayDialog_ViewBinding$1$AjcClosure1 extends AroundClosure {
  public WxPayDialog_ViewBinding$1$AjcClosure1(Object[] states) {
    super(states);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    WxPayDialog_ViewBinding$1.doClickBody((WxPayDialog_ViewBinding$1) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
