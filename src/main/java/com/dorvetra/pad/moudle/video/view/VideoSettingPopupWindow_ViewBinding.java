/*
 * Binds the video settings popup's layout to its fields and wires its five image buttons to one
 * click handler. The constructor looks up every view in the given source by id and assigns it to
 * the popup. It also keeps each clickable button in a private field and attaches a debouncing
 * listener to it. unbind reverses both steps and may run only once. No listener calls the popup
 * directly: each builds an AspectJ join point and hands a closure to the AspectUtils aspect, and
 * only that closure's run calls the popup's click with the tapped view.
 */
package com.dorvetra.pad.moudle.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.pad.custom.BrandTextView;
import com.dorvetra.xingbookpad.R;
import butterknife.internal.DebouncingOnClickListener;
import com.dorvetra.pad.aop.AspectUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoSettingPopupWindow_ViewBinding implements Unbinder {
  /**
   * Popup being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private VideoSettingPopupWindow target;

  /**
   * Kept so unbind can detach the listener from the same view object, since the popup's own button
   * field is cleared before that happens.
   */
  private View downloadImageButtonView;

  private View shareImageButtonView;

  private View collectImageButtonView;

  private View lockImageButtonView;

  private View playModelImageButtonView;

  /**
   * Must run on the UI thread with a source whose hierarchy holds all eleven ids. findRequiredView
   * and findRequiredViewAsType throw an IllegalStateException naming the field when an id is
   * absent, and castView throws when the view has another type. A layout change that drops or
   * retypes a view therefore fails here at bind time rather than at first use.
   */
  @UiThread
  public VideoSettingPopupWindow_ViewBinding(final VideoSettingPopupWindow target, View source) {
    this.target = target;

    // Reused for each of the five buttons: the raw view is looked up once, cast for the popup's
    // field and kept uncast for unbind.
    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'content'", LinearLayout.class);
    target.downloadTextView = Utils.findRequiredViewAsType(source, R.id.btv_download, "field 'downloadTextView'", BrandTextView.class);
    view = Utils.findRequiredView(source, R.id.qib_download, "field 'downloadImageButton' and method 'click'");
    target.downloadImageButton = Utils.castView(view, R.id.qib_download, "field 'downloadImageButton'", QMUIAlphaImageButton.class);
    downloadImageButtonView = view;
    // Every listener captures this binding and the popup. All five end in the same popup click
    // method, passing along whichever view was tapped.
    view.setOnClickListener(new DownloadClickListener(this, target));
    target.shareTextView = Utils.findRequiredViewAsType(source, R.id.btv_share, "field 'shareTextView'", BrandTextView.class);
    view = Utils.findRequiredView(source, R.id.qib_share, "field 'shareImageButton' and method 'click'");
    target.shareImageButton = Utils.castView(view, R.id.qib_share, "field 'shareImageButton'", QMUIAlphaImageButton.class);
    shareImageButtonView = view;
    view.setOnClickListener(new ShareClickListener(this, target));
    target.collectTextView = Utils.findRequiredViewAsType(source, R.id.btv_collect, "field 'collectTextView'", BrandTextView.class);
    view = Utils.findRequiredView(source, R.id.qib_collect, "field 'collectImageButton' and method 'click'");
    target.collectImageButton = Utils.castView(view, R.id.qib_collect, "field 'collectImageButton'", QMUIAlphaImageButton.class);
    collectImageButtonView = view;
    view.setOnClickListener(new CollectClickListener(this, target));
    target.lockTextView = Utils.findRequiredViewAsType(source, R.id.btv_lock, "field 'lockTextView'", BrandTextView.class);
    view = Utils.findRequiredView(source, R.id.qib_lock, "field 'lockImageButton' and method 'click'");
    target.lockImageButton = Utils.castView(view, R.id.qib_lock, "field 'lockImageButton'", QMUIAlphaImageButton.class);
    lockImageButtonView = view;
    view.setOnClickListener(new LockClickListener(this, target));
    target.playModelTextView = Utils.findRequiredViewAsType(source, R.id.btv_play_model, "field 'playModelTextView'", BrandTextView.class);
    view = Utils.findRequiredView(source, R.id.qib_play_model, "field 'playModelTImageButton' and method 'click'");
    target.playModelTImageButton = Utils.castView(view, R.id.qib_play_model, "field 'playModelTImageButton'", QMUIAlphaImageButton.class);
    playModelImageButtonView = view;
    view.setOnClickListener(new PlayModeClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before anything else, so a repeated call sees null and throws
    // instead of clearing the fields a second time.
    VideoSettingPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the popup's view fields read as null, so any popup code that runs after unbinding
    // must not rely on them.
    target.content = null;
    target.downloadTextView = null;
    target.downloadImageButton = null;
    target.shareTextView = null;
    target.shareImageButton = null;
    target.collectTextView = null;
    target.collectImageButton = null;
    target.lockTextView = null;
    target.lockImageButton = null;
    target.playModelTextView = null;
    target.playModelTImageButton = null;

    // Removing each listener drops its reference to the popup from button views that may outlive
    // this binding.
    downloadImageButtonView.setOnClickListener(null);
    downloadImageButtonView = null;
    shareImageButtonView.setOnClickListener(null);
    shareImageButtonView = null;
    collectImageButtonView.setOnClickListener(null);
    collectImageButtonView = null;
    lockImageButtonView.setOnClickListener(null);
    lockImageButtonView = null;
    playModelImageButtonView.setOnClickListener(null);
    playModelImageButtonView = null;
  }

    /**
     * Handles the download button. The other four listener classes below have the same shape and
     * differ only in their closure type and the join point they build.
     */
    static class DownloadClickListener extends DebouncingOnClickListener {
        /**
         * Static part of the join point, shared by every instance of this class. The static
         * initializer fills it once at class load, before any click can reach doClick.
         */
        private static JoinPoint.StaticPart clickJoinPoint;
        final VideoSettingPopupWindow_ViewBinding binding;
        final VideoSettingPopupWindow target;

        DownloadClickListener(VideoSettingPopupWindow_ViewBinding binding, VideoSettingPopupWindow target) {
            this.binding = binding;
            this.target = target;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("VideoSettingPopupWindow_ViewBinding.java", DownloadClickListener.class);
            // Describes the doClick execution for the AspectJ runtime; built once and reused for
            // every click.
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.video.view.VideoSettingPopupWindow_ViewBinding$1", "android.view.View", "p0", "", "void"), 43);
        }

        static {
            initJoinPoints();
        }

        /**
         * The real click body, reached only through the closure: it forwards the tapped view to
         * the popup.
         */
        static final void doClickAroundBody0(DownloadClickListener listener, View p0, JoinPoint joinPoint) {
            listener.target.click(p0);
        }

        // The click is routed through the AspectUtils click advice
        @Override
        public void doClick(View view) {
            try {
                // A fresh join point for each click carries this listener as both this and target,
                // and the view as its single argument.
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
                // Nothing reaches the popup unless the advice proceeds with this closure. The
                // state array order (listener, view, join point) must match the casts in the
                // closure's run.
                AspectUtils.aspectOf().OnClickListener(new DownloadClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable th) {
                // The throw keyword only satisfies the compiler: sneakyThrow always throws, so
                // checked throwables from the advice leave doClick unwrapped.
                throw sneakyThrow(th);
            }
        }

        // Rethrows any throwable unchanged without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Around closure whose state array holds the listener, view and join point in that order.
         */
        public static class DownloadClickClosure extends AroundClosure {
            public DownloadClickClosure(Object[] args) {
                super(args);
            }

            /**
             * Ignores the args parameter and uses the state captured at construction. It returns
             * null because doClick is void.
             */
            public Object run(Object[] args) {
                Object[] state = this.state;
                DownloadClickListener.doClickAroundBody0((DownloadClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
                return null;
            }
        }
    }

    /**
     * Handles the share button in the same way as the download listener, with its own static join
     * point and closure.
     */
    static class ShareClickListener extends DebouncingOnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint;
        final VideoSettingPopupWindow_ViewBinding binding;
        final VideoSettingPopupWindow target;

        ShareClickListener(VideoSettingPopupWindow_ViewBinding binding, VideoSettingPopupWindow target) {
            this.binding = binding;
            this.target = target;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("VideoSettingPopupWindow_ViewBinding.java", ShareClickListener.class);
            // Built once per class by the static initializer below, so each listener class
            // describes its own doClick.
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.video.view.VideoSettingPopupWindow_ViewBinding$2", "android.view.View", "p0", "", "void"), 53);
        }

        static {
            initJoinPoints();
        }

        static final void doClickAroundBody0(ShareClickListener listener, View p0, JoinPoint joinPoint) {
            listener.target.click(p0);
        }

        // The click is routed through the AspectUtils click advice
        @Override
        public void doClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
                // The closure state order here must also match the casts in ShareClickClosure's
                // run.
                AspectUtils.aspectOf().OnClickListener(new ShareClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        // Rethrows any throwable unchanged without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Unpacks listener, view and join point from its state and runs the share click body.
         */
        public static class ShareClickClosure extends AroundClosure {
            public ShareClickClosure(Object[] args) {
                super(args);
            }

            public Object run(Object[] args) {
                Object[] state = this.state;
                ShareClickListener.doClickAroundBody0((ShareClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
                return null;
            }
        }
    }

    /**
     * Handles the collect button through the same join point, advice and closure path as the other
     * buttons.
     */
    static class CollectClickListener extends DebouncingOnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint;
        final VideoSettingPopupWindow_ViewBinding binding;
        final VideoSettingPopupWindow target;

        CollectClickListener(VideoSettingPopupWindow_ViewBinding binding, VideoSettingPopupWindow target) {
            this.binding = binding;
            this.target = target;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("VideoSettingPopupWindow_ViewBinding.java", CollectClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.video.view.VideoSettingPopupWindow_ViewBinding$3", "android.view.View", "p0", "", "void"), 63);
        }

        static {
            initJoinPoints();
        }

        /**
         * Forwards the tapped collect button to the popup's shared click method.
         */
        static final void doClickAroundBody0(CollectClickListener listener, View p0, JoinPoint joinPoint) {
            listener.target.click(p0);
        }

        // The click is routed through the AspectUtils click advice
        @Override
        public void doClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
                // The popup sees this click only if the aspect advice proceeds with the closure.
                AspectUtils.aspectOf().OnClickListener(new CollectClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        // Rethrows any throwable unchanged without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Its run casts state entries by position, so the array built in doClick must keep this
         * order.
         */
        public static class CollectClickClosure extends AroundClosure {
            public CollectClickClosure(Object[] args) {
                super(args);
            }

            public Object run(Object[] args) {
                Object[] state = this.state;
                CollectClickListener.doClickAroundBody0((CollectClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
                return null;
            }
        }
    }

    /**
     * Handles the lock button, again routing each click through the aspect before the popup.
     */
    static class LockClickListener extends DebouncingOnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint;
        final VideoSettingPopupWindow_ViewBinding binding;
        final VideoSettingPopupWindow target;

        LockClickListener(VideoSettingPopupWindow_ViewBinding binding, VideoSettingPopupWindow target) {
            this.binding = binding;
            this.target = target;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("VideoSettingPopupWindow_ViewBinding.java", LockClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.video.view.VideoSettingPopupWindow_ViewBinding$4", "android.view.View", "p0", "", "void"), 73);
        }

        static {
            initJoinPoints();
        }

        /**
         * Forwards the tapped lock button to the popup's shared click method.
         */
        static final void doClickAroundBody0(LockClickListener listener, View p0, JoinPoint joinPoint) {
            listener.target.click(p0);
        }

        // The click is routed through the AspectUtils click advice
        @Override
        public void doClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
                // A new closure is created for each click, so no state carries over between
                // clicks.
                AspectUtils.aspectOf().OnClickListener(new LockClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        // Rethrows any throwable unchanged without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Unpacks the captured state and runs the lock click body; returns null.
         */
        public static class LockClickClosure extends AroundClosure {
            public LockClickClosure(Object[] args) {
                super(args);
            }

            public Object run(Object[] args) {
                Object[] state = this.state;
                LockClickListener.doClickAroundBody0((LockClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
                return null;
            }
        }
    }

    /**
     * Handles the play model button, the last of the five, with the same debounce, aspect and
     * closure chain.
     */
    static class PlayModeClickListener extends DebouncingOnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint;
        final VideoSettingPopupWindow_ViewBinding binding;
        final VideoSettingPopupWindow target;

        PlayModeClickListener(VideoSettingPopupWindow_ViewBinding binding, VideoSettingPopupWindow target) {
            this.binding = binding;
            this.target = target;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("VideoSettingPopupWindow_ViewBinding.java", PlayModeClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.video.view.VideoSettingPopupWindow_ViewBinding$5", "android.view.View", "p0", "", "void"), 83);
        }

        static {
            initJoinPoints();
        }

        /**
         * Forwards the tapped play model button to the popup's shared click method.
         */
        static final void doClickAroundBody0(PlayModeClickListener listener, View p0, JoinPoint joinPoint) {
            listener.target.click(p0);
        }

        // The click is routed through the AspectUtils click advice
        @Override
        public void doClick(View view) {
            try {
                // Builds the per-click join point from the static part that the class initializer
                // prepared.
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
                AspectUtils.aspectOf().OnClickListener(new PlayModeClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable th) {
                // Any throwable from the advice or the popup's click propagates unchanged to the
                // caller of doClick.
                throw sneakyThrow(th);
            }
        }

        // Rethrows any throwable unchanged without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Its run casts state entries by position, matching the array built in doClick above.
         */
        public static class PlayModeClickClosure extends AroundClosure {
            public PlayModeClickClosure(Object[] args) {
                super(args);
            }

            /**
             * Uses only the captured state and never the args parameter; returns null because the
             * click has no result.
             */
            public Object run(Object[] args) {
                Object[] state = this.state;
                PlayModeClickListener.doClickAroundBody0((PlayModeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
                return null;
            }
        }
    }
}
