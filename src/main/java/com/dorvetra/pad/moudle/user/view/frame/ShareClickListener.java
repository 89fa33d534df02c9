/*
 * Sends share button clicks through the AspectUtils OnClickListener advice before they reach
 * SettingFragment.click. DebouncingOnClickListener calls doClick, which builds a join point and
 * stores the listener, view and join point in a ShareClickClosure. It passes the linked join point
 * to the advice. The fragment handler runs only if the advice runs the closure, which calls
 * handleClick. The static join point part is prepared once during class initialization.
 */
package com.dorvetra.pad.moudle.user.view.frame;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareClickListener extends DebouncingOnClickListener {

  final SettingFragment_ViewBinding binding;
final SettingFragment target;

/**
 * Set once in the static initializer and reused for every click on every instance.
 */
private static JoinPoint.StaticPart clickJoinPoint = null;

static{preClinit();}

  ShareClickListener(
    SettingFragment_ViewBinding binding,
SettingFragment target) {
    this.binding = binding;
this.target = target;
  }

  private static void preClinit() {
    Factory factory = new Factory("SettingFragment_ViewBinding.java", ShareClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick",
    "com.dorvetra.pad.moudle.user.view.frame.SettingFragment_ViewBinding$2", "android.view.View", "p0", "", "void"), 51);
  }

  /**
   * Forwards the view to the fragment handler, which picks the share branch by id.
   */
  static final void handleClick(ShareClickListener ajcTarget,View p0,JoinPoint thisJoinPoint){
    ajcTarget.target.click(p0);
  }

  @Override
  public void doClick(View p0) {  try {
  JoinPoint thisJoinPoint = Factory.makeJP(clickJoinPoint, ShareClickListener.this, ShareClickListener.this, p0);
  AspectUtils aspectOf = AspectUtils.aspectOf();
  // Element order must match the casts in ShareClickClosure.run.
  Object[] state = new Object[] {ShareClickListener.this,p0 , thisJoinPoint};
  ShareClickClosure linkClosure = new ShareClickClosure(state);
   aspectOf.OnClickListener(linkClosure.linkClosureAndJoinPoint(69648));
  } catch (Throwable throwable) {
    // Checked and unchecked throwables alike pass through unwrapped.
    throw rethrow(throwable);
  }}

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
