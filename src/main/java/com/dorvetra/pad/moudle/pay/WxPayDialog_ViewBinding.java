/*
 * Binds WxPayDialog's view fields to views in its layout and routes taps on the code image to
 * WxPayDialog.click through an AspectJ around advice in AspectUtils. The constructor looks up each
 * view by id and casts it to the field's type. unbind nulls every field and removes the click
 * listener. A click flows from doClick through AspectUtils.OnClickListener with a
 * PayCodeClickClosure, whose run calls doClickBody, which calls target.click.
 */
package com.dorvetra.pad.moudle.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;
import butterknife.internal.DebouncingOnClickListener;
import com.dorvetra.pad.aop.AspectUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

public class WxPayDialog_ViewBinding implements Unbinder {
  private WxPayDialog target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View viewImPayCode;

  @UiThread
  public WxPayDialog_ViewBinding(WxPayDialog target) {
    // Searches from the window's decor view, so it must run after setContentView, as it does when
    // onCreate calls ButterKnife.bind(this).
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxPayDialog_ViewBinding(final WxPayDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using this description in the message.
    view = Utils.findRequiredView(source, R.id.im_pay_code, "field 'codeImageView' and method 'click'");
    target.codeImageView = Utils.castView(view, R.id.im_pay_code, "field 'codeImageView'", ImageView.class);
    viewImPayCode = view;
    // The debouncing base class calls doClick for a tap, and doClick passes it through the aspect.
    view.setOnClickListener(new PayCodeClickListener(this, target));
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'nameTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'priceTextView'", TextView.class);
    target.priceExTextView = Utils.findRequiredViewAsType(source, R.id.txt_price_ex, "field 'priceExTextView'", TextView.class);
    target.noticeTextView = Utils.findRequiredViewAsType(source, R.id.txt_notice, "field 'noticeTextView'", TextView.class);
    target.payView = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'payView'", RelativeLayout.class);
    target.sucessView = Utils.findRequiredViewAsType(source, R.id.rl_sucess, "field 'sucessView'", RelativeLayout.class);
    target.nameSucTextView = Utils.findRequiredViewAsType(source, R.id.txt_name_suc, "field 'nameSucTextView'", TextView.class);
    target.priceSucTextView = Utils.findRequiredViewAsType(source, R.id.txt_price_suc, "field 'priceSucTextView'", TextView.class);
    target.priceSucExTextView = Utils.findRequiredViewAsType(source, R.id.txt_price_ex_suc, "field 'priceSucExTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxPayDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeImageView = null;
    target.nameTextView = null;
    target.priceTextView = null;
    target.priceExTextView = null;
    target.noticeTextView = null;
    target.payView = null;
    target.sucessView = null;
    target.nameSucTextView = null;
    target.priceSucTextView = null;
    target.priceSucExTextView = null;

    // Detaches the listener so the view no longer holds this binding and its dialog.
    viewImPayCode.setOnClickListener(null);
    viewImPayCode = null;
  }

    static class PayCodeClickListener extends DebouncingOnClickListener {
      /**
       * Filled once by the static initializer and shared by every listener instance.
       */
      private static JoinPoint.StaticPart clickJoinPoint = null;

      final WxPayDialog_ViewBinding outer;

      final WxPayDialog target;

      PayCodeClickListener(WxPayDialog_ViewBinding binding, WxPayDialog wxPayDialog) {
        this.outer = binding;
        this.target = wxPayDialog;
      }

      // Routes the click through the AspectUtils around advice before it reaches the dialog.
      @Override
      public void doClick(View p0) {
        try {
          // Builds the runtime join point for this call from the static part, with this listener
          // as this and target and the view as the argument.
          JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, p0);
          AspectUtils aspectOf = AspectUtils.aspectOf();
          Object[] objArr = {this, p0, makeJP};
          // The advice receives the closure; target.click runs only if the advice proceeds into
          // the closure.
          aspectOf.OnClickListener(new PayCodeClickClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
          // Rethrows whatever the advice raised without wrapping it.
          throw rethrow(th);
        }
      }

      /**
       * The click body the advice wraps, forwarding the view to the dialog.
       */
      static final void doClickBody(PayCodeClickListener listener, View p0, JoinPoint joinPoint) {
        listener.target.click(p0);
      }

      static {
        initJoinPoints();
      }

      private static void initJoinPoints() {
        Factory factory = new Factory("WxPayDialog_ViewBinding.java", PayCodeClickListener.class);
        // Describes doClick's method signature so the advice can inspect the join point.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.pay.WxPayDialog_ViewBinding$1", "android.view.View", "p0", "", "void"), 38);
      }

      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
      }

        public static class PayCodeClickClosure extends AroundClosure {
          public PayCodeClickClosure(Object[] states) {
            super(states);
          }

          @Override
          public Object run(Object[] args) {
            // The state layout is fixed as listener, view, join point, matching objArr built in
            // doClick.
            Object[] state = this.state;
            PayCodeClickListener.doClickBody((PayCodeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
          }
        }
    }
}
