/*
 * Connects ReportActivity's annotated fields and handlers to the views of its layout. The
 * constructor looks up each required view by id and assigns it to the activity's field. It wires a
 * long press on the code image to OnLongClick and routes clicks on the bind button through
 * BindClickListener. unbind reverses all of this, and it may be called once. A bind-button click
 * reaches the activity's OnClick only if AspectUtils runs the closure it is given.
 */
package com.dorvetra.pad.moudle.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ReportActivity_ViewBinding implements Unbinder {

  private ReportActivity target;

  private View imCodeView;

  private View reportBindBtnView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or has another view type, so the layout must
    // contain every one of these ids.
    target.reportTimeStart = Utils.findRequiredViewAsType(source, R.id.report_time_start, "field 'reportTimeStart'", TextView.class);
    target.reportTimeNow = Utils.findRequiredViewAsType(source, R.id.report_time_now, "field 'reportTimeNow'", TextView.class);
    target.reportBookNum = Utils.findRequiredViewAsType(source, R.id.report_book_num, "field 'reportBookNum'", TextView.class);
    target.reportBookTime = Utils.findRequiredViewAsType(source, R.id.report_book_time, "field 'reportBookTime'", TextView.class);
    target.reportVideoNum = Utils.findRequiredViewAsType(source, R.id.report_video_num, "field 'reportVideoNum'", TextView.class);
    target.reportVideoTime = Utils.findRequiredViewAsType(source, R.id.report_video_time, "field 'reportVideoTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_code, "field 'imCode' and method 'OnLongClick'");
    target.imCode = Utils.castView(view, R.id.im_code, "field 'imCode'", ImageView.class);
    // The raw view is kept so that unbind can detach its listener.
    imCodeView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnLongClick(p0);
      }
    });
    target.reportLogin = Utils.findRequiredViewAsType(source, R.id.report_login, "field 'reportLogin'", LinearLayout.class);
    target.bindWx = Utils.findRequiredViewAsType(source, R.id.report_bind_wx, "field 'bindWx'", RelativeLayout.class);
    target.isCenter = Utils.findRequiredViewAsType(source, R.id.main, "field 'isCenter'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.report_bind_btn, "method 'OnClick'");
    reportBindBtnView = view;
    view.setOnClickListener(new BindClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A second call throws instead of doing nothing; target is cleared first so that any later
    // call detects it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportTimeStart = null;
    target.reportTimeNow = null;
    target.reportBookNum = null;
    target.reportBookTime = null;
    target.reportVideoNum = null;
    target.reportVideoTime = null;
    target.imCode = null;
    target.reportLogin = null;
    target.bindWx = null;
    target.isCenter = null;

    // Detaching the listeners removes their references to the activity.
    imCodeView.setOnLongClickListener(null);
    imCodeView = null;
    reportBindBtnView.setOnClickListener(null);
    reportBindBtnView = null;
  }

    /**
     * Debounced listener for the bind button that hands each click to AspectUtils instead of
     * calling the activity directly.
     */
    static class BindClickListener extends DebouncingOnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final ReportActivity_ViewBinding outer;
        final ReportActivity target;

        static {
            // The static join point description is built once, when the class loads, and every
            // click shares it.
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("ReportActivity_ViewBinding.java", BindClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.report.ReportActivity_ViewBinding$2", "android.view.View", "p0", "", "void"), 58);
        }

        BindClickListener(ReportActivity_ViewBinding outer, ReportActivity target) {
            this.outer = outer;
            this.target = target;
        }

        /**
         * Last step of a click, reached through BindClickClosure.run.
         */
        final static void invokeOnClick(BindClickListener listener, View view, JoinPoint point) {
            listener.target.OnClick(view);
        }

        @Override
        public void doClick(View p0) {
            try {
                // Each click gets its own join point and a state array of listener, view and join
                // point, in the order that BindClickClosure.run unpacks.
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
                AspectUtils aspectUtils = AspectUtils.aspectOf();
                Object[] state = {this, p0, joinPoint};
                aspectUtils.OnClickListener(new BindClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Any throwable from the aspect or the handler reaches the click dispatcher
                // unchanged.
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows any throwable unchecked, without wrapping it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Carries the state array built in doClick; run ignores its own args parameter and calls
         * invokeOnClick with that array's entries.
         */
        public static class BindClickClosure extends AroundClosure {
            public BindClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                BindClickListener.invokeOnClick((BindClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
                return null;
            }
        }
    }
}
