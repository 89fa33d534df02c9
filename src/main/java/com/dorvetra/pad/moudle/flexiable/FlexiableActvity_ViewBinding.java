/*
 * Binds FlexiableActvity's views and sends clicks on the back-to-top view through an around-advice
 * before they reach the activity's click method. The constructor finds four views under source and
 * assigns them to the activity's fields, and it throws if any id is missing or has the wrong type.
 * unbind clears those fields and the click listener. A click runs BackClickListener.doClick, which
 * passes a join point and a BackClickClosure to the AspectUtils advice. The closure's run then
 * calls doClickAroundBody and target.click, so click runs only if the advice proceeds. The parent
 * DebouncingOnClickListener also drops rapid repeated clicks.
 */
package com.dorvetra.pad.moudle.flexiable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.pad.custom.XBRecyclerView;
import com.dorvetra.pad.utils.LoadMoreLayout;
import com.dorvetra.xingbookpad.R;
import butterknife.internal.DebouncingOnClickListener;
import com.dorvetra.pad.aop.AspectUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

public class FlexiableActvity_ViewBinding implements Unbinder {
  private FlexiableActvity target;

  private View viewLlBackFirst;

  @UiThread
  public FlexiableActvity_ViewBinding(FlexiableActvity target) {
    // This form binds against the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlexiableActvity_ViewBinding(final FlexiableActvity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XBRecyclerView.class);
    target.mainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.main, "field 'mainRelativeLayout'", RelativeLayout.class);
    // A single lookup serves both the field and the click listener, which is why the description
    // names both for the error message.
    view = Utils.findRequiredView(source, R.id.ll_back_first, "field 'backLiner' and method 'click'");
    target.backLiner = Utils.castView(view, R.id.ll_back_first, "field 'backLiner'", LinearLayout.class);
    // Kept so unbind can detach the listener after the activity's field has been cleared.
    viewLlBackFirst = view;
    view.setOnClickListener(new BackClickListener(this, target));
    target.loadMoreLayout = Utils.findRequiredViewAsType(source, R.id.flex_load_more, "field 'loadMoreLayout'", LoadMoreLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlexiableActvity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mainRelativeLayout = null;
    target.backLiner = null;
    target.loadMoreLayout = null;

    viewLlBackFirst.setOnClickListener(null);
    viewLlBackFirst = null;
  }

    static class BackClickListener extends DebouncingOnClickListener {
        /**
         * A static join point shared by every listener instance. The static initializer builds it
         * before any doClick can run.
         */
        private static JoinPoint.StaticPart doClickJoinPoint = null;
        final FlexiableActvity_ViewBinding outer;
        final FlexiableActvity target;

        static {
            initJoinPoints();
        }

        BackClickListener(final FlexiableActvity_ViewBinding outer, FlexiableActvity target) {
            this.outer = outer;
            this.target = target;
        }

        /**
         * Reached only from BackClickClosure.run, using the listener and view taken from the
         * closure state.
         */
        static final void doClickAroundBody(final BackClickListener listener, android.view.View view, org.aspectj.lang.JoinPoint joinPoint) {
            listener.target.click(view);
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("FlexiableActvity_ViewBinding.java", BackClickListener.class);
            doClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.flexiable.FlexiableActvity_ViewBinding$1", "android.view.View", "p0", "", "void"), 41);
        }

        @Override
        public void doClick(android.view.View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(doClickJoinPoint, (Object) this, (Object) this, (Object) view);
                // The order of the closure state must match the casts in BackClickClosure.run:
                // listener, then view, then join point.
                AspectUtils.aspectOf().OnClickListener(new BackClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable from the advice unchanged, without wrapping checked ones.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * run ignores its args parameter and reads the state captured at construction, so
         * proceeding from the advice always forwards the original listener and view.
         */
        public static class BackClickClosure extends AroundClosure {
            public BackClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                BackClickListener.doClickAroundBody(((BackClickListener) state[0]), ((android.view.View) state[1]), (JoinPoint) state[2]);
                return null;
            }
        }
    }
}
