/*
 * Handles clicks on the series screen's back row. The debouncing base class calls doClick, which
 * builds a join point and a closure for the call and hands them to the AspectUtils OnClickListener
 * advice. If the advice proceeds, the closure calls _boundMethod, which forwards the clicked view
 * to the activity's OnClick. The static description of the join point is built once, when the
 * class loads.
 */
package com.dorvetra.pad.moudle.series;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BookSeriesClickListener extends DebouncingOnClickListener {
  final BookSeriesActivity_ViewBinding outer;

  final BookSeriesActivity target;

  /**
   * Shared by all instances. It is set once by preClinit in the static initializer, before any
   * click can happen.
   */
  private static JoinPoint.StaticPart joinPoint = null;

  private static void preClinit() {
    Factory factory = new Factory("BookSeriesActivity_ViewBinding.java", BookSeriesClickListener.class);
    // Describes doClick as a method execution with one View parameter that returns void. The
    // values are metadata exposed to the advice and do not affect which method runs.
    joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.series.BookSeriesActivity_ViewBinding$1", "android.view.View", "p0", "", "void"), 42);
  }

  BookSeriesClickListener(BookSeriesActivity_ViewBinding outer, BookSeriesActivity target) {
    this.outer = outer;
    this.target = target;
  }

  static final void _boundMethod(BookSeriesClickListener proxy, View p0, JoinPoint jointPoint){
    proxy.target.OnClick(p0);
  }

  @Override
  public void doClick(View p0) {
      try {
          // A fresh join point is made for each click, with this listener as both this and target
          // and the clicked view as its only argument.
          JoinPoint joinPoint = Factory.makeJP(BookSeriesClickListener.joinPoint, this, this, p0);
          AspectUtils aspectUtils = AspectUtils.aspectOf();
          ProceedingJoinPoint closure = new BookSeriesClickClosure(new Object[]{
                  this, p0, joinPoint}).linkClosureAndJoinPoint(69648);
          aspectUtils.OnClickListener(closure);
      } catch (Throwable t) {
          // Any throwable from the advice, checked ones included, leaves doClick unchanged.
          // rethrow throws before it returns, so this throw statement never completes on its own.
          throw rethrow(t);
      }

  }

  // rethrows the original throwable without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    preClinit();
  }
}
