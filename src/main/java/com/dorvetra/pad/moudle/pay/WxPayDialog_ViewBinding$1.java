package com.dorvetra.pad.moudle.pay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Debounced click listener for the code image. Further clicks are ignored until the debouncer
 * re-enables itself.
 */
class WxPayDialog_ViewBinding$1 extends DebouncingOnClickListener {
  private static JoinPoint.StaticPart clickJoinPoint = null;

  final WxPayDialog_ViewBinding outer;

  final WxPayDialog target;

  WxPayDialog_ViewBinding$1(WxPayDialog_ViewBinding binding, WxPayDialog wxPayDialog) {
    this.outer = binding;
    this.target = wxPayDialog;
  }

  // Routes the click through the AspectUtils around advice before it reaches the dialog.
  @Override
  public void doClick(View p0) {
    try {
      JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, p0);
      AspectUtils aspectOf = AspectUtils.aspectOf();
      Object[] objArr = {this, p0, makeJP};
      // The dialog's click runs only if the advice proceeds through the closure.
      aspectOf.OnClickListener(new WxPayDialog_ViewBinding$1$AjcClosure1(objArr).linkClosureAndJoinPoint(69648));
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  static final void doClickBody(WxPayDialog_ViewBinding$1 listener, View p0, JoinPoint joinPoint) {
    listener.target.click(p0);
  }

  static {
    // The static join point part is built once at class load and reused by every doClick.
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("WxPayDialog_ViewBinding.java", WxPayDialog_ViewBinding$1.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.pay.WxPayDialog_ViewBinding$1", "android.view.View", "p0", "", "void"), 38);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
    // The unchecked cast is erased, so any Throwable from the advice propagates unwrapped, even a
    // checked one.
    throw (T) e;
  }
}
