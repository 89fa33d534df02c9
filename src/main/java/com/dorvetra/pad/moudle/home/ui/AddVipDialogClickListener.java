/*
 * Click listener for the dialog's close button, with an AspectJ around hook. doClick builds a join
 * point and hands a closure to the OnClickListener advice of AspectUtils. If the advice proceeds,
 * the closure reaches doClickAroundBody, which calls the dialog's OnClick. ButterKnife's
 * DebouncingOnClickListener filters rapid repeat clicks before doClick is reached.
 */
package com.dorvetra.pad.moudle.home.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddVipDialogClickListener extends DebouncingOnClickListener {
  private static JoinPoint.StaticPart clickJoinPoint = null;
  final AddVipDialog target;
  final AddVipDialog_ViewBinding binding;

  AddVipDialogClickListener(AddVipDialog_ViewBinding binding, AddVipDialog target) {
    this.binding = binding;
    this.target = target;
  }

  private static void clickPreClinit() {
    org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AddVipDialog_ViewBinding.java", AddVipDialogClickListener.class);
    // Describes the doClick execution signature. It is built once in the static initializer, so
    // each click only has to create the dynamic join point.
    clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.home.ui.AddVipDialog_ViewBinding$1", "android.view.View", "p0", "", "void"), 40);
  }

  @Override
  public void doClick(View p0) {
    try {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
      AspectUtils.aspectOf().OnClickListener(new AddVipDialogClickClosure(new Object[]{
              this,
              p0,
              joinPoint}).linkClosureAndJoinPoint(69648));

    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  static final void doClickAroundBody(AddVipDialogClickListener listener, View p0, JoinPoint joinPoint) {
    listener.target.OnClick();
  }

  // Rethrows any throwable unchanged without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    clickPreClinit();
  }


}
