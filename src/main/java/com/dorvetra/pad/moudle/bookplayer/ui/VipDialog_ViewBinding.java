/*
 * Attaches debounced click listeners to the back view and the buy-VIP area of a VipDialog. Both
 * route to the dialog's onClickpayView, which tells them apart by view id. Each click is wrapped
 * in an AspectJ around-closure and passed to the AspectUtils advice, which decides whether the
 * handler runs. No dialog fields are assigned, so unbind only detaches the listeners and can run
 * once.
 */
package com.dorvetra.pad.moudle.bookplayer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;
import butterknife.internal.DebouncingOnClickListener;
import com.dorvetra.pad.aop.AspectUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

public class VipDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private VipDialog target;

  private View viewViewBack;

  private View viewRlBuyVip;

  @UiThread
  public VipDialog_ViewBinding(VipDialog target) {
    // Searches from the window decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipDialog_ViewBinding(final VipDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the text names the method in that error.
    view = Utils.findRequiredView(source, R.id.view_back, "method 'onClickpayView'");
    viewViewBack = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_buy_vip, "method 'onClickpayView'");
    viewRlBuyVip = view;
    view.setOnClickListener(new BuyVipClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeat call fails before it reaches the view fields that are already
    // null.
    target = null;

    // Removing the listeners releases their hold on the dialog.
    viewViewBack.setOnClickListener(null);
    viewViewBack = null;
    viewRlBuyVip.setOnClickListener(null);
    viewRlBuyVip = null;
  }

    static class BackClickListener extends DebouncingOnClickListener {
      /**
       * Built once per class at load time and shared by all instances.
       */
      private static JoinPoint.StaticPart clickJoinPoint;

      static {
    	  preClinit();
      }

      private static void preClinit() {
          Factory factory = new Factory("VipDialog_ViewBinding.java", BackClickListener.class);
          clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.bookplayer.ui.VipDialog_ViewBinding$1", "android.view.View", "p0", "", "void"), 36);
      }

      final VipDialog_ViewBinding binding;

      final VipDialog target;

      BackClickListener(VipDialog_ViewBinding binding, VipDialog vipDialog) {
          super();
          this.binding = binding;
          target = vipDialog;
      }

      /**
       * Runs after DebouncingOnClickListener filters repeat clicks. It wraps onClickpayView in a
       * closure with this listener, the view and a new join point for the AspectUtils advice, so
       * the dialog sees the click only if the advice proceeds.
       */
      public void doClick(View p0) {
          try {
              JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, p0);
              AspectUtils.aspectOf().OnClickListener(new BackClickClosure(new Object[]{this, p0, makeJP}).linkClosureAndJoinPoint(69648));
          } catch (Throwable thrown) {
              throw rethrow(thrown);
          }
      }

      static final void doClickBody(BackClickListener self, View p0, JoinPoint joinPoint) {
    	  // Passes the clicked view on so onClickpayView can switch on its id.
    	  self.target.onClickpayView(p0);
      }

      // Rethrows any Throwable without declaring it
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
          // Erased cast: the throwable propagates unchanged, whether checked or not.
          throw (T) thrown;
      }

        public static class BackClickClosure extends AroundClosure {
        	public BackClickClosure(Object[] args) {
        		super(args);
        	}

        	/**
        	 * Uses the captured state, not args; the index order must match the array built in
        	 * doClick.
        	 */
        	public Object run(Object[] args) {
        		Object[] state = this.state;
        		BackClickListener.doClickBody((BackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        		return null;
        	}
        }
    }

    /**
     * Same path as BackClickListener, for the buy area; onClickpayView separates the two by id.
     */
    static class BuyVipClickListener extends DebouncingOnClickListener {
      private static JoinPoint.StaticPart clickJoinPoint;

      static {
    	  preClinit();
      }

      private static void preClinit() {
          Factory factory = new Factory("VipDialog_ViewBinding.java", BuyVipClickListener.class);
          clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.bookplayer.ui.VipDialog_ViewBinding$2", "android.view.View", "p0", "", "void"), 44);
      }

      final VipDialog_ViewBinding binding;

      final VipDialog target;

      BuyVipClickListener(VipDialog_ViewBinding binding, VipDialog vipDialog) {
          super();
          this.binding = binding;
          target = vipDialog;
      }

      /**
       * Identical to BackClickListener.doClick except for the closure type it builds.
       */
      public void doClick(View p0) {
          try {
              JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, p0);
              AspectUtils.aspectOf().OnClickListener(new BuyVipClickClosure(new Object[]{this, p0, makeJP}).linkClosureAndJoinPoint(69648));
          } catch (Throwable thrown) {
              throw rethrow(thrown);
          }
      }

      static final void doClickBody(BuyVipClickListener self, View p0, JoinPoint joinPoint) {
    	  self.target.onClickpayView(p0);
      }

      // Rethrows any Throwable without declaring it
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
          throw (T) thrown;
      }

        public static class BuyVipClickClosure extends AroundClosure {
        	public BuyVipClickClosure(Object[] args) {
        		super(args);
        	}

        	/**
        	 * Unpacks listener, view and join point in the order doClick stored them.
        	 */
        	public Object run(Object[] args) {
        		Object[] state = this.state;
        		BuyVipClickListener.doClickBody((BuyVipClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        		return null;
        	}
        }
    }
}
