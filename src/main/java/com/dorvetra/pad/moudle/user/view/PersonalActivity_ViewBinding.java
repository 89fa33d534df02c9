/*
 * Binds the views of PersonalActivity's layout into its fields and wires six clickable views so
 * that each tap goes through AspectUtils advice before reaching the activity's click(View) method.
 * The constructor looks up each view by id under a root view, stores it in the activity, keeps its
 * own reference to each clickable view and installs one listener per view. unbind() may succeed
 * only once and reverses that work: it clears the activity's fields and detaches every listener.
 * Each listener's doClick builds a join point and hands the advice a closure holding the listener,
 * the view and that join point. When run, the closure calls performClick, which forwards to
 * target.click.
 */
package com.dorvetra.pad.moudle.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;
import butterknife.internal.DebouncingOnClickListener;
import com.dorvetra.pad.aop.AspectUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the activity until unbind(); a null target means the bindings are already cleared.
 */
public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  /**
   * Each clickable view is kept here apart from the activity's field, so unbind() can still reach
   * it to remove its listener after the activity's fields are nulled.
   */
  private View personalTabClickView;
  private View collectTabClickView;
  private View orderTabClickView;
  private View settingTabClickView;
  private View loginClickView;
  private View exitLoginClickView;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole window; the
   * content view must already be set or the required lookups fail.
   */
  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is absent and castView throws when the view is not of the
   * given class; the quoted description is only used in those error messages.
   */
  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    // view is reused for each clickable id: it is found once, cast into the activity's field,
    // remembered for unbind() and given its listener.
    View view;
    // The frame layout gets no listener, so no private reference to it is kept.
    target.connentFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_connent, "field 'connentFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_personal, "field 'personalTabView' and method 'click'");
    target.personalTabView = Utils.castView(view, R.id.ll_personal, "field 'personalTabView'", LinearLayout.class);
    personalTabClickView = view;
    // The listener gets the activity directly, so it does not depend on this.target, which
    // unbind() sets to null.
    view.setOnClickListener(new PersonalTabClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'collectTabView' and method 'click'");
    target.collectTabView = Utils.castView(view, R.id.ll_collect, "field 'collectTabView'", LinearLayout.class);
    collectTabClickView = view;
    view.setOnClickListener(new CollectTabClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'orderTabView' and method 'click'");
    target.orderTabView = Utils.castView(view, R.id.ll_order, "field 'orderTabView'", LinearLayout.class);
    orderTabClickView = view;
    view.setOnClickListener(new OrderTabClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'settingTabView' and method 'click'");
    target.settingTabView = Utils.castView(view, R.id.ll_setting, "field 'settingTabView'", LinearLayout.class);
    settingTabClickView = view;
    view.setOnClickListener(new SettingTabClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginButton' and method 'click'");
    target.loginButton = Utils.castView(view, R.id.btn_login, "field 'loginButton'", RelativeLayout.class);
    loginClickView = view;
    view.setOnClickListener(new LoginClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.exit_login_btn, "field 'exitLoginButton' and method 'click'");
    target.exitLoginButton = Utils.castView(view, R.id.exit_login_btn, "field 'exitLoginButton'", Button.class);
    exitLoginClickView = view;
    view.setOnClickListener(new ExitLoginClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // Only a second call reaches here, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connentFrameLayout = null;
    target.personalTabView = null;
    target.collectTabView = null;
    target.orderTabView = null;
    target.settingTabView = null;
    target.loginButton = null;
    target.exitLoginButton = null;

    // Detaching the listeners releases the activity from the views, since each listener holds the
    // activity in its own target field.
    personalTabClickView.setOnClickListener(null);
    personalTabClickView = null;
    collectTabClickView.setOnClickListener(null);
    collectTabClickView = null;
    orderTabClickView.setOnClickListener(null);
    orderTabClickView = null;
    settingTabClickView.setOnClickListener(null);
    settingTabClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    exitLoginClickView.setOnClickListener(null);
    exitLoginClickView = null;
  }

    /**
     * Handles taps on ll_personal. DebouncingOnClickListener decides whether a tap reaches
     * doClick; taps it suppresses never reach the advice.
     */
    static class PersonalTabClickListener extends DebouncingOnClickListener {

        final PersonalActivity_ViewBinding outer;
        /**
         * Static description of doClick's execution, built once in the static initializer and
         * shared by every instance; makeJP joins it with the live objects on each click.
         */
        private static JoinPoint.StaticPart clickJoinPoint;

        final PersonalActivity target;
        PersonalTabClickListener(PersonalActivity_ViewBinding binding, PersonalActivity activity) {
            target = activity;
            outer = binding;
        }

        // The click is routed through the AspectUtils around advice before reaching the activity.
        @Override
        public void doClick(View p0) {
            try {
                // A fresh join point per click, with this listener as both this and target and the
                // tapped view as its only argument.
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, p0);
                AspectUtils utils = AspectUtils.aspectOf();
                // The order listener, view, join point must match the casts in the closure's run
                // on state[0], state[1] and state[2]; reordering them causes a ClassCastException.
                Object[] os = {this, p0, point};
                // The advice receives the closure; the activity's click runs only when the advice
                // proceeds, which calls the closure's run.
                utils.OnClickListener(new PersonalTabClickClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                // Any Throwable from the advice or from click, checked or not, is rethrown
                // unchanged.
                throw rethrow(thrown);
            }
        }

        /**
         * The last step of the chain; joinPoint is not read, only the listener's target and the
         * view.
         */
        final static void performClick(PersonalTabClickListener listener, View view, JoinPoint joinPoint) {
            listener.target.click(view);
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            // Runs when the class is initialized, which happens before any instance exists, so
            // doClick never sees clickJoinPoint unset.
            Factory factory = new Factory("PersonalActivity_ViewBinding.java", PersonalTabClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.user.view.PersonalActivity_ViewBinding$1", "android.view.View", "p0", "", "void"), 50);
        }

        /**
         * Leads the advice back to the listener; its state is the object array built in doClick.
         */
        public static class PersonalTabClickClosure extends AroundClosure {
            public PersonalTabClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                PersonalTabClickListener.performClick((PersonalTabClickListener) state[0], (View) state[1],
                        (JoinPoint) state[2]);
                return null;
            }
        }
    }

    /**
     * Same chain as for the personal tab, for ll_collect: a join point and a
     * CollectTabClickClosure go to the advice, and proceeding ends in the activity's click.
     */
    static class CollectTabClickListener extends DebouncingOnClickListener {

        final PersonalActivity_ViewBinding outer;
        private static JoinPoint.StaticPart clickJoinPoint;

        final PersonalActivity target;
        CollectTabClickListener(PersonalActivity_ViewBinding binding, PersonalActivity activity) {
            target = activity;
            outer = binding;
        }

        // The click is routed through the AspectUtils around advice before reaching the activity.
        @Override
        public void doClick(View p0) {
            try {
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, p0);
                AspectUtils utils = AspectUtils.aspectOf();
                // The order must match the casts in CollectTabClickClosure.run.
                Object[] os = {this, p0, point};
                utils.OnClickListener(new CollectTabClickClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        final static void performClick(CollectTabClickListener listener, View view, JoinPoint joinPoint) {
            listener.target.click(view);
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            Factory factory = new Factory("PersonalActivity_ViewBinding.java", CollectTabClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.user.view.PersonalActivity_ViewBinding$2", "android.view.View", "p0", "", "void"), 59);
        }

        public static class CollectTabClickClosure extends AroundClosure {
            public CollectTabClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                CollectTabClickListener.performClick((CollectTabClickListener) state[0], (View) state[1],
                        (JoinPoint) state[2]);
                return null;
            }
        }
    }

    /**
     * Same chain as for the personal tab, for ll_order, through OrderTabClickClosure.
     */
    static class OrderTabClickListener extends DebouncingOnClickListener {

        final PersonalActivity_ViewBinding outer;
        private static JoinPoint.StaticPart clickJoinPoint;

        final PersonalActivity target;
        OrderTabClickListener(PersonalActivity_ViewBinding binding, PersonalActivity activity) {
            target = activity;
            outer = binding;
        }

        // The click is routed through the AspectUtils around advice before reaching the activity.
        @Override
        public void doClick(View p0) {
            try {
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, p0);
                AspectUtils utils = AspectUtils.aspectOf();
                // The order must match the casts in OrderTabClickClosure.run.
                Object[] os = {this, p0, point};
                utils.OnClickListener(new OrderTabClickClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        final static void performClick(OrderTabClickListener listener, View view, JoinPoint joinPoint) {
            listener.target.click(view);
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            Factory factory = new Factory("PersonalActivity_ViewBinding.java", OrderTabClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.user.view.PersonalActivity_ViewBinding$3", "android.view.View", "p0", "", "void"), 68);
        }

        public static class OrderTabClickClosure extends AroundClosure {
            public OrderTabClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                OrderTabClickListener.performClick((OrderTabClickListener) state[0], (View) state[1],
                        (JoinPoint) state[2]);
                return null;
            }
        }
    }

    /**
     * Same chain as for the personal tab, for ll_setting, through SettingTabClickClosure.
     */
    static class SettingTabClickListener extends DebouncingOnClickListener {

        final PersonalActivity_ViewBinding outer;
        private static JoinPoint.StaticPart clickJoinPoint;

        final PersonalActivity target;
        SettingTabClickListener(PersonalActivity_ViewBinding binding, PersonalActivity activity) {
            target = activity;
            outer = binding;
        }

        // The click is routed through the AspectUtils around advice before reaching the activity.
        @Override
        public void doClick(View p0) {
            try {
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, p0);
                AspectUtils utils = AspectUtils.aspectOf();
                Object[] os = {this, p0, point};
                utils.OnClickListener(new SettingTabClickClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        final static void performClick(SettingTabClickListener listener, View view, JoinPoint joinPoint) {
            listener.target.click(view);
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            Factory factory = new Factory("PersonalActivity_ViewBinding.java", SettingTabClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.user.view.PersonalActivity_ViewBinding$4", "android.view.View", "p0", "", "void"), 77);
        }

        public static class SettingTabClickClosure extends AroundClosure {
            public SettingTabClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                SettingTabClickListener.performClick((SettingTabClickListener) state[0], (View) state[1],
                        (JoinPoint) state[2]);
                return null;
            }
        }
    }

    /**
     * Same chain as for the personal tab, for btn_login, through LoginClickClosure.
     */
    static class LoginClickListener extends DebouncingOnClickListener {

        final PersonalActivity_ViewBinding outer;
        private static JoinPoint.StaticPart clickJoinPoint;

        final PersonalActivity target;
        LoginClickListener(PersonalActivity_ViewBinding binding, PersonalActivity activity) {
            target = activity;
            outer = binding;
        }

        // The click is routed through the AspectUtils around advice before reaching the activity.
        @Override
        public void doClick(View p0) {
            try {
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, p0);
                AspectUtils utils = AspectUtils.aspectOf();
                Object[] os = {this, p0, point};
                utils.OnClickListener(new LoginClickClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        final static void performClick(LoginClickListener listener, View view, JoinPoint joinPoint) {
            listener.target.click(view);
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            Factory factory = new Factory("PersonalActivity_ViewBinding.java", LoginClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.user.view.PersonalActivity_ViewBinding$5", "android.view.View", "p0", "", "void"), 86);
        }

        public static class LoginClickClosure extends AroundClosure {
            public LoginClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                LoginClickListener.performClick((LoginClickListener) state[0], (View) state[1],
                        (JoinPoint) state[2]);
                return null;
            }
        }
    }

    /**
     * Same chain as for the personal tab, for exit_login_btn, through ExitLoginClickClosure.
     */
    static class ExitLoginClickListener extends DebouncingOnClickListener {

        final PersonalActivity_ViewBinding outer;
        private static JoinPoint.StaticPart clickJoinPoint;

        final PersonalActivity target;
        ExitLoginClickListener(PersonalActivity_ViewBinding binding, PersonalActivity activity) {
            target = activity;
            outer = binding;
        }

        // The click is routed through the AspectUtils around advice before reaching the activity.
        @Override
        public void doClick(View p0) {
            try {
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, p0);
                AspectUtils utils = AspectUtils.aspectOf();
                Object[] os = {this, p0, point};
                // The activity's click runs only if the advice proceeds through the closure.
                utils.OnClickListener(new ExitLoginClickClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        final static void performClick(ExitLoginClickListener listener, View view, JoinPoint joinPoint) {
            listener.target.click(view);
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            Factory factory = new Factory("PersonalActivity_ViewBinding.java", ExitLoginClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.user.view.PersonalActivity_ViewBinding$6", "android.view.View", "p0", "", "void"), 95);
        }

        public static class ExitLoginClickClosure extends AroundClosure {
            public ExitLoginClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                ExitLoginClickListener.performClick((ExitLoginClickListener) state[0], (View) state[1],
                        (JoinPoint) state[2]);
                return null;
            }
        }
    }
}
