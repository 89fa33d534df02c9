/*
 * Handles clicks on the VIP info area. doClick wraps the click in a join point and a
 * VipInfoClickClosure and passes them to AspectUtils.OnClickListener. The fragment's click runs
 * only when that advice runs the closure, which calls invokeClick. As a DebouncingOnClickListener,
 * it receives clicks through doClick after ButterKnife's debounce filter.
 */
package com.dorvetra.pad.moudle.user.view.frame;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VipInfoClickListener extends DebouncingOnClickListener {
  /**
   * Set up once by preClinit when the class loads and shared by all instances when making join
   * points.
   */
  private static JoinPoint.StaticPart doClickStaticPart = null;
  final PersonalFragment target;
  final PersonalFragment_ViewBinding binding;

  static {
     preClinit(); 
  }
   private static void preClinit() { Factory factory = new Factory("PersonalFragment_ViewBinding.java", VipInfoClickListener.class);
    doClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.user.view.frame.PersonalFragment_ViewBinding$3", "android.view.View", "p0", "", "void"), 62);
   }

  VipInfoClickListener(PersonalFragment_ViewBinding binding, PersonalFragment target) {
    super();
    this.binding = binding;
    this.target = target;
  }

   /**
    * Last step from the closure: passes the clicked view to PersonalFragment.click, which opens
    * the VIP details page.
    */
   static final void invokeClick(VipInfoClickListener o, View p0, JoinPoint thiz) {
    o.target.click(p0);
   }

  // The click is routed through the AspectUtils around-advice before reaching the fragment.
  @Override
  public void doClick(View p0) {
    try {
      JoinPoint point = Factory.makeJP(doClickStaticPart, this, this, p0);
      // linkClosureAndJoinPoint ties the closure to its join point so the advice can reach both.
      AspectUtils.aspectOf().OnClickListener(new VipInfoClickClosure(new Object[] {this, p0, point}).linkClosureAndJoinPoint(69648));
    } catch (java.lang.Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
