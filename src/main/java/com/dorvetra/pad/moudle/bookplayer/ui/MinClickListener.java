/*
 * Puts clicks on the min button through the AspectUtils click advice before the activity's click
 * method sees them. doClick bundles the listener, the view and a join point, made from the static
 * part set at class load, into a MinClickClosure for the advice. If the advice runs the closure,
 * doClickAroundBody hands the view to target.click.
 */
package com.dorvetra.pad.moudle.bookplayer.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MinClickListener extends DebouncingOnClickListener {
  /**
   * Created by preClinit during class initialization, so it exists before the first doClick.
   */
  private static JoinPoint.StaticPart clickJoinPoint;

  final XBookPlayerActivity_ViewBinding binding;

  final XBookPlayerActivity target;

  MinClickListener(XBookPlayerActivity_ViewBinding binding,
      XBookPlayerActivity target) {
    this.binding = binding;
    this.target = target;
  }

  /**
   * Called when a view has been clicked.
   *
   * @param v The view that was clicked
   */
  @Override
  public void doClick(View v) {
    try {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
      AspectUtils utils = AspectUtils.aspectOf();
      // MinClickClosure.run casts slot 0 to the listener, slot 1 to the view and slot 2 to the
      // join point.
      Object[] state = {this, v, joinPoint};
      utils.OnClickListener(new MinClickClosure(state).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      // Advice failures are rethrown as the same throwable.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    preClinit();
  }

  static private void preClinit() {
    Factory factory = new Factory("XBookPlayerActivity_ViewBinding.java", MinClickListener
    .class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig
    ("1", "doClick", "com.dorvetra.pad.moudle.bookplayer.ui.XBookPlayerActivity_ViewBinding$" +
                    "3", "android.view.View", "p0", "", "void"), 79);
  }

  final static void doClickAroundBody(
      MinClickListener minClickListener,
      View v, JoinPoint joinPoint) {
    minClickListener.target.click(v);
  }

}
