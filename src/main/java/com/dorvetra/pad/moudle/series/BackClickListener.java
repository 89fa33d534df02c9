/*
 * Sends clicks on the pay view through an AspectJ around advice before they reach the activity.
 * DebouncingOnClickListener calls doClick, which builds a join point from the static part set up
 * once in the static initializer. It packs this listener, the view and that join point into a
 * BackClickClosure and passes it to AspectUtils.OnClickListener. If the advice proceeds,
 * doClickAround runs target.back(view).
 */
package com.dorvetra.pad.moudle.series;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener extends DebouncingOnClickListener {
  private static JoinPoint.StaticPart clickJoinPoint = null;
  static {
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("SeriesAtivity_ViewBinding.java", BackClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.series.SeriesAtivity_ViewBinding$1", "android.view.View", "p0", "", "void"), 44);
  }

  final SeriesAtivity_ViewBinding outer;
  final SeriesAtivity target;

  BackClickListener(SeriesAtivity_ViewBinding outer, SeriesAtivity target) {
    this.outer = outer;
    this.target = target;
  }

  static final void doClickAround(BackClickListener listener, View p0, JoinPoint joinPoint){listener.target.back(p0);}

  @Override
  public void doClick(View p0) {
    // 构建JoinPoint，交由AspectUtils环绕处理点击
    try {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
      AspectUtils aspectUtils = AspectUtils.aspectOf();
      Object[] state = new Object[]{this, p0, joinPoint};
      aspectUtils.OnClickListener(new BackClickClosure(state).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      // rethrow throws before it can return, so this throw only makes the statement end the
      // method; any Throwable from the advice, checked or not, leaves doClick unwrapped.
      throw rethrow(throwable);
    }
  }

  // 将受检异常原样抛出
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
