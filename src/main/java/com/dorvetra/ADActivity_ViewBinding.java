/*
 * Looks up ADActivity's views by id, stores them in its fields, and wires the skip label to
 * ADActivity.click; unbind undoes both. Skip taps go through DebouncingOnClickListener, which
 * drops rapid repeats, and then to AspectUtils as a closure whose run calls the activity.
 */
package com.dorvetra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;
import butterknife.internal.DebouncingOnClickListener;
import com.dorvetra.pad.aop.AspectUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

public class ADActivity_ViewBinding implements Unbinder {
  private ADActivity target;

  private View viewTvSkip;

  @UiThread
  public ADActivity_ViewBinding(ADActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ADActivity_ViewBinding(final ADActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view has another type, naming
    // the field in the message.
    target.titleImageView = Utils.findRequiredViewAsType(source, R.id.launch_title, "field 'titleImageView'", ImageView.class);
    target.startImageView = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'startImageView'", ImageView.class);
    // The skip label is fetched once as a plain View so the same object serves as both the field
    // and the click target.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'skipTextView' and method 'click'");
    target.skipTextView = Utils.castView(view, R.id.tv_skip, "field 'skipTextView'", TextView.class);
    // Kept so unbind can remove the listener after the target's field is nulled.
    viewTvSkip = view;
    view.setOnClickListener(new SkipClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ADActivity target = this.target;
    // A second unbind throws here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleImageView = null;
    target.startImageView = null;
    target.skipTextView = null;

    // Clearing the listener drops the view's path back to the activity through the listener.
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
  }

  static class SkipClickListener extends DebouncingOnClickListener {
      private static JoinPoint.StaticPart clickJoinPoint = null;
      final ADActivity_ViewBinding binding;
      final ADActivity target;

      static {
          preClinit();
      }

      private static void preClinit() {
          Factory factory = new Factory("ADActivity_ViewBinding.java", SkipClickListener.class);
          clickJoinPoint = factory.makeSJP("method-execution",
                  factory.makeMethodSig("1", "doClick", "com.dorvetra.ADActivity_ViewBinding$1", "android.view.View",
                  "p0", "", "void"), 39);
      }

      SkipClickListener(ADActivity_ViewBinding binding, ADActivity activity) {
          this.binding = binding;
          this.target = activity;
      }

      // Body of doClick, run through the click aspect
      static final void doClickBody(SkipClickListener self, View view, JoinPoint joinPoint) {
          // Forwards straight to ADActivity.click, which cancels the countdown and opens
          // HomeActivity.
          self.target.click(view);
      }

      @Override
      public void doClick(View view) {
          try {
              // Follows the same pattern as ADActivity's image listener: the view and a join point
              // go into the closure state, AspectUtils receives the closure, and doClickBody runs
              // only when the closure's run is called.
              JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
              AspectUtils aspectUtils = AspectUtils.aspectOf();
              Object[] args = new Object[3];
              args[0] = this;
              args[1] = view;
              args[2] = joinPoint;
              aspectUtils.OnClickListener(new SkipClickClosure(args).linkClosureAndJoinPoint(69648));
          } catch (Throwable throwable) {
              // Passes any Throwable on unchanged without a throws clause.
              throw rethrow(throwable);
          }
      }

      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
          throw (T) thrown;
      }

    public static class SkipClickClosure extends AroundClosure {
        public SkipClickClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            // Indices must match the order doClick fills the array.
            Object[] state = this.state;
            SkipClickListener.doClickBody((SkipClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
  }
}
