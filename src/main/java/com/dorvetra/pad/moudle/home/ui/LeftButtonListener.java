/*
 * Debounced click listener for the dialog's left button. Each click goes through the AspectJ
 * around advice in AspectUtils.OnClickListener. The advice receives a LeftButtonClosure, and
 * running that closure calls handleClick, which passes the view to MedalDialog.onViewClicked. The
 * static join point part is built once, when the class is loaded.
 */
package com.dorvetra.pad.moudle.home.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LeftButtonListener extends DebouncingOnClickListener {
  private static JoinPoint.StaticPart joinPoint = null;
  static {
    initJoinPoints();
  }
  private final MedalDialog_ViewBinding binding;
  final MedalDialog target;


  private static void initJoinPoints() {
    Factory factory = new Factory("MedalDialog_ViewBinding.java", LeftButtonListener.class);
    // Describes the click as the execution of doClick(View) on MedalDialog_ViewBinding$1, so the
    // advice sees it under that signature.
    joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.home.ui.MedalDialog_ViewBinding$1", "android.view.View", "p0", "", "void"), 46);
  }

  @Override
  public void doClick(View p0) {
    try {
      // A new join point is made on each click, with this listener as both this and target and the
      // view as its only argument.
      JoinPoint joinPoint1 = Factory.makeJP(joinPoint, this, this,p0);
      AspectUtils aspectOf = AspectUtils.aspectOf();
      Object[] args = {this,p0,joinPoint1};
      // The dialog sees the click only if the advice runs the closure, because nothing else here
      // calls handleClick.
      aspectOf.OnClickListener(new LeftButtonClosure(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable thrown) {
      // Checked throwables from the advice are rethrown as they are, without being wrapped.
      throw sneakyRethrow(thrown);
    }
  }


  LeftButtonListener(MedalDialog_ViewBinding binding, MedalDialog medalDialog) {
    this.binding = binding;
    target = medalDialog;
  }

  static final void handleClick(LeftButtonListener p0, View p1,JoinPoint joinPoint) {
      p0.target.onViewClicked(p1);
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
