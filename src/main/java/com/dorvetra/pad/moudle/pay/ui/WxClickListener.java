/*
 * Debounced click listener for the ll_wx view. doClick packs itself, the view and a new join point
 * into a WxClickClosure and passes it to the AspectUtils advice. Only if that advice proceeds does
 * performClick pass the view on to PayDialog.click.
 */
package com.dorvetra.pad.moudle.pay.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WxClickListener extends DebouncingOnClickListener {
  private static JoinPoint.StaticPart clickJoinPoint = null;
  final PayDialog_ViewBinding binding;
  final PayDialog target;

  static {
    initJoinPoints();
  }

  static private void initJoinPoints() {
    // Runs once when the class loads; each click reuses this static part and adds only its own
    // this, target and view.
    Factory factory = new Factory("PayDialog_ViewBinding.java", WxClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.pay.ui.PayDialog_ViewBinding$1", "android.view.View", "p0", "", "void"), 38);
  }

  WxClickListener(PayDialog_ViewBinding PayDialog_ViewBinding, PayDialog target) {
    this.binding = PayDialog_ViewBinding;
    this.target = target;
  }

  final static void performClick(WxClickListener wxClickListener, View view, JoinPoint joinPoint) {
    wxClickListener.target.click(view);
  }

  @Override
  public void doClick(View view) {
    try {
      // the click runs through the AspectUtils around advice
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
      AspectUtils.aspectOf().OnClickListener(new WxClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * Throws any Throwable unchanged, checked or not, without declaring it. The RuntimeException
   * return type only lets doClick write throw rethrow(th); the method never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
