/*
 * Debouncing click listener that BuyDialog_ViewBinding attaches to the view_back view. doClick
 * does not call the dialog directly. It builds a join point, packs the listener, view and join
 * point into a BuyDialogPayClickClosure, and hands that closure to AspectUtils.OnClickListener.
 * Only the closure's run reaches doClickBody, which forwards the view to the dialog's
 * onClickpayView.
 */
package com.dorvetra.pad.moudle.bookplayer.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BuyDialogPayClickListener extends DebouncingOnClickListener {
  final BuyDialog_ViewBinding outer;

  final BuyDialog target;
  
  /**
   * Built once in the static initializer; each doClick pairs it with the current listener and
   * clicked view to make the join point.
   */
  private static JoinPoint.StaticPart clickStaticPart;
  
  static final void doClickBody(BuyDialogPayClickListener listener, View view, JoinPoint joinPoint) {
    listener.target.onClickpayView(view);
  }

  static {
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("BuyDialog_ViewBinding.java",BuyDialogPayClickListener.class);
    clickStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1","doClick","com.dorvetra.pad.moudle.bookplayer.ui.BuyDialog_ViewBinding$1","android.view.View","p0","","void"),40);
  }
  
  BuyDialogPayClickListener(BuyDialog_ViewBinding binding, BuyDialog dialog) {
    this.outer = binding;
    this.target = dialog;
  }

  public void doClick(View view) {
    try {
      JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
      AspectUtils aspectUtils = AspectUtils.aspectOf();
      Object[] args = new Object[3];
      args[0] = this;
      args[1] = view;
      args[2] = joinPoint;
      // Whether the dialog method runs depends on AspectUtils.OnClickListener, because doClickBody
      // is reached only through this closure's run.
      aspectUtils.OnClickListener(new BuyDialogPayClickClosure(args).linkClosureAndJoinPoint(69648));
      return;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    } 
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
