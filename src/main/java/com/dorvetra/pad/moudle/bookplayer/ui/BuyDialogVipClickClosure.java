/*
 * AspectJ around-closure for the buy-VIP click: run unpacks the listener, view and join point held
 * in state and passes them to BuyDialogVipClickListener.doClickBody.
 */
package com.dorvetra.pad.moudle.bookplayer.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BuyDialogVipClickClosure extends AroundClosure {
  public BuyDialogVipClickClosure(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    BuyDialogVipClickListener.doClickBody((BuyDialogVipClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
