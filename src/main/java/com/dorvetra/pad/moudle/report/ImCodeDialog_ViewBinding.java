/*
 * Wires the save, share and cancel buttons of an ImCodeDialog to its onViewClicked handler, and
 * removes that wiring on unbind. The constructors look up each button by id and attach one
 * listener class per button. On a click that passes ButterKnife's debouncing, each listener builds
 * a join point and a closure and passes them to the OnClickListener advice of the AspectUtils
 * aspect. When that advice proceeds, the closure calls the listener's static doClickBody, which
 * forwards the view to the dialog. The three listener classes differ only in the button they serve
 * and their static join-point data.
 */
package com.dorvetra.pad.moudle.report;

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

public class ImCodeDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private ImCodeDialog target;

  /**
   * This and the next two view fields are kept so unbind can detach the listeners from the same
   * views.
   */
  private View viewSave;

  private View viewShare;

  private View viewCancel;

  @UiThread
  public ImCodeDialog_ViewBinding(ImCodeDialog target) {
    // The dialog form used by ButterKnife.bind(dialog) searches the dialog window's decor view, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImCodeDialog_ViewBinding(final ImCodeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the id and this description, if the
    // view is absent. A layout missing any of the three ids therefore fails at bind time.
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    viewSave = view;
    // Each listener holds the binding and the dialog, so both stay reachable while the view keeps
    // its listener.
    view.setOnClickListener(new SaveClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new ShareClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new CancelClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ImCodeDialog target = this.target;
    // Stops a second unbind, since by then the view fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching a listener before nulling its field lets the dialog and the binding be collected
    // even if the views outlive them.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }

    /**
     * Click listener for the save button; doClick routes each click through the aspect before it
     * reaches the dialog.
     */
    static class SaveClickListener extends DebouncingOnClickListener {
        final ImCodeDialog target;
        /**
         * A static join-point description shared by every instance and filled once in the static
         * initializer.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        static {
            preClinit();
        }
        private static void preClinit() {
            Factory factory = new Factory("ImCodeDialog_ViewBinding.java", SaveClickListener.class);
            // Describes doClick as a public void method that takes one View parameter.
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.report.ImCodeDialog_ViewBinding$1", "android.view.View", "p0", "", "void"), 38);
        }
        final ImCodeDialog_ViewBinding outer;
        /**
         * Static, so the closure can call it with the listener taken from its state array; the
         * join-point parameter is not read here.
         */
        static final void doClickBody(SaveClickListener self, android.view.View p0, JoinPoint thisJoinPoint){
                ImCodeDialog target;
                target=self.target;
                target.onViewClicked(p0);
            }
        @Override
        public void doClick(android.view.View p0){
                try {
                    // A new join point is made for each click, with this listener as both this and
                    // target and the clicked view as its one argument.
                    JoinPoint thisJoinPoint= Factory.makeJP(clickJoinPoint, this, this, p0);
                    // The closure's state array holds the listener, the view and the join point in
                    // that order, which matches the casts in its run method. onViewClicked runs
                    // only if the advice proceeds.
                    AspectUtils.aspectOf().OnClickListener(new SaveClickClosure(new Object[]{this,p0,thisJoinPoint}).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    // rethrow lets any throwable from the advice, checked or not, propagate
                    // unchanged even though doClick declares no exceptions.
                    throw rethrow(throwable);
                }
            }

        // Rethrows any throwable from the around advice without wrapping it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased at run time, so the original throwable is thrown as it is.
            // The return type only lets callers write throw rethrow(...).
            throw (T) thrown;
        }

            SaveClickListener(ImCodeDialog_ViewBinding outer, ImCodeDialog dialog) {
            this.outer=outer;
            this.target=dialog;

        }

        /**
         * run ignores its args parameter; it reads the state array captured at construction and
         * passes its three entries to doClickBody.
         */
        public static class SaveClickClosure extends AroundClosure { public SaveClickClosure(Object[] args) { super(args); } public Object run(Object[] args) { Object[] state = this.state; {SaveClickListener.doClickBody((SaveClickListener)state[0], (android.view.View)state[1], (org.aspectj.lang.JoinPoint)state[2]);}return null; } }
    }

    /**
     * Same pattern as the save listener, for the share button.
     */
    static class ShareClickListener extends DebouncingOnClickListener {
        final ImCodeDialog target;
        private static JoinPoint.StaticPart clickJoinPoint = null;
        static {
            preClinit();
        }
        private static void preClinit() {
            Factory factory = new Factory("ImCodeDialog_ViewBinding.java", ShareClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.report.ImCodeDialog_ViewBinding$2", "android.view.View", "p0", "", "void"), 46);
        }
        final ImCodeDialog_ViewBinding outer;
        static final void doClickBody(ShareClickListener self, android.view.View p0, JoinPoint thisJoinPoint){
                ImCodeDialog target;
                target=self.target;
                target.onViewClicked(p0);
            }
        @Override
        public void doClick(android.view.View p0){
                try {
                    JoinPoint thisJoinPoint= Factory.makeJP(clickJoinPoint, this, this, p0);
                    AspectUtils.aspectOf().OnClickListener(new ShareClickClosure(new Object[]{this,p0,thisJoinPoint}).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

        // Rethrows any throwable from the around advice without wrapping it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

            ShareClickListener(ImCodeDialog_ViewBinding outer, ImCodeDialog dialog) {
            this.outer=outer;
            this.target=dialog;

        }

        public static class ShareClickClosure extends AroundClosure { public ShareClickClosure(Object[] args) { super(args); } public Object run(Object[] args) { Object[] state = this.state; {ShareClickListener.doClickBody((ShareClickListener)state[0], (android.view.View)state[1], (org.aspectj.lang.JoinPoint)state[2]);}return null; } }
    }

    /**
     * Same pattern again, for the cancel button, whose handler dismisses the dialog.
     */
    static class CancelClickListener extends DebouncingOnClickListener {
        final ImCodeDialog target;
        private static JoinPoint.StaticPart clickJoinPoint = null;
        static {
            preClinit();
        }
        private static void preClinit() {
            Factory factory = new Factory("ImCodeDialog_ViewBinding.java", CancelClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.report.ImCodeDialog_ViewBinding$3", "android.view.View", "p0", "", "void"), 54);
        }
        final ImCodeDialog_ViewBinding outer;
        static final void doClickBody(CancelClickListener self, android.view.View p0, JoinPoint thisJoinPoint){
                ImCodeDialog target;
                target=self.target;
                target.onViewClicked(p0);
            }
        @Override
        public void doClick(android.view.View p0){
                try {
                    JoinPoint thisJoinPoint= Factory.makeJP(clickJoinPoint, this, this, p0);
                    AspectUtils.aspectOf().OnClickListener(new CancelClickClosure(new Object[]{this,p0,thisJoinPoint}).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

        // Rethrows any throwable from the around advice without wrapping it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

            CancelClickListener(ImCodeDialog_ViewBinding outer, ImCodeDialog dialog) {
            this.outer=outer;
            this.target=dialog;

        }

        public static class CancelClickClosure extends AroundClosure { public CancelClickClosure(Object[] args) { super(args); } public Object run(Object[] args) { Object[] state = this.state; {CancelClickListener.doClickBody((CancelClickListener)state[0], (android.view.View)state[1], (org.aspectj.lang.JoinPoint)state[2]);}return null; } }
    }
}
