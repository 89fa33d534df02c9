/*
 * Wires LimitDialog's text field and buy-VIP click handler to views found in a root view, and
 * unbind undoes that wiring. A click passes through DebouncingOnClickListener to doClick, which
 * builds an AspectJ join point and hands AspectUtils' OnClickListener advice a closure. When the
 * advice runs the closure, doClickBody calls onClickpayView on the dialog. preClinit builds the
 * static join point once per class load.
 */
package com.dorvetra.pad.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;
import butterknife.internal.DebouncingOnClickListener;
import com.dorvetra.pad.aop.AspectUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

public class LimitDialog_ViewBinding implements Unbinder {
  private LimitDialog target;

  private View buyVipView;

  @UiThread
  public LimitDialog_ViewBinding(LimitDialog target) {
    // Uses the dialog's decor view as the lookup root, so it must be called after setContentView
    // or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LimitDialog_ViewBinding(final LimitDialog target, View source) {
    this.target = target;

    target.descTextView = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'descTextView'", TextView.class);
    buyVipView = Utils.findRequiredView(source, R.id.rl_buy_vip, "method 'onClickpayView'");
    buyVipView.setOnClickListener(new BuyVipClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LimitDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descTextView = null;

    // Removing the listener drops the view's reference back to this binding and the dialog.
    buyVipView.setOnClickListener(null);
    buyVipView = null;
  }

  static class BuyVipClickListener extends DebouncingOnClickListener {
      private static JoinPoint.StaticPart clickJoinPoint = null;
      final LimitDialog_ViewBinding binding;
      final LimitDialog target;

      static {
          preClinit();
      }

      BuyVipClickListener(LimitDialog_ViewBinding binding, LimitDialog limitDialog) {
          this.binding = binding;
          this.target = limitDialog;
      }

      private static void preClinit() {
          Factory factory = new Factory("LimitDialog_ViewBinding.java", BuyVipClickListener.class);
          clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.custom.LimitDialog_ViewBinding$1", "android.view.View", "p0", "", "void"), 36);
      }

      static final void doClickBody(BuyVipClickListener listener, View view, JoinPoint joinPoint) {
          listener.target.onClickpayView(view);
      }

      @Override
      public void doClick(View p0) {
          try {
              JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, (Object) this, (Object) this, p0);
              AspectUtils aspect = AspectUtils.aspectOf();
              // As with any around advice, the click reaches the dialog only if the advice
              // proceeds by running the closure.
              aspect.OnClickListener(new BuyVipClickClosure(new Object[]{this, p0, joinPoint}).linkClosureAndJoinPoint(69648));
          } catch (Throwable thrown) {
              throw rethrow(thrown);
          }
      }

      // Rethrows any throwable unchecked, as the woven advice may throw checked exceptions.
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
          throw (T) thrown;
      }

    public static class BuyVipClickClosure extends AroundClosure {
        public BuyVipClickClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            // The state indices follow the array built in doClick: listener, clicked view, then
            // join point.
            BuyVipClickListener.doClickBody((BuyVipClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
  }
}
