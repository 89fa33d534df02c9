/*
 * Binds a book-settings popup's views to fields of BookSettingPopupWindow and routes five button
 * clicks back to its click method. The constructor finds each view in the given source and stores
 * it on the target. For the five clickable views it also keeps a private reference and attaches a
 * listener; unbind clears the same fields and detaches those listeners. Each listener passes a
 * click through ButterKnife's debouncing and then the AspectUtils around-advice, and
 * target.click(view) runs only from a closure that advice proceeds into. unbind may run only once,
 * after construction.
 */
package com.dorvetra.pad.moudle.bookplayer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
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

/**
 * The target reference doubles as the bound flag: non-null from the constructor until unbind
 * clears it.
 */
public class BookSettingPopupWindow_ViewBinding implements Unbinder {
    private BookSettingPopupWindow target;
    /**
     * Kept apart from the target's own fields so unbind can still reach the view after those
     * fields are nulled.
     */
    private View viewQibDownload;
    private View viewQibShare;
    private View viewQibCollect;
    private View viewIvAuto;
    private View viewIvSound;

    /**
     * Each lookup uses a required-view helper that throws IllegalStateException naming the quoted
     * description when the id is absent from source, so a layout missing any of these ids fails
     * here, not later as a null field.
     */
    @UiThread
    public BookSettingPopupWindow_ViewBinding(final BookSettingPopupWindow target, View source) {
        this.target = target;

        View view;
        target.content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'content'",
                LinearLayout.class);
        target.downloadTextView = Utils.findRequiredViewAsType(source, R.id.btv_download, "field 'downloadTextView'",
                BrandTextView.class);
        // One lookup serves both the typed field and the click listener; the description names
        // both uses so a failure reports them together.
        view = Utils.findRequiredView(source, R.id.qib_download, "field 'downloadImageButton' and method 'click'");
        target.downloadImageButton = Utils.castView(view,R.id.qib_download, "field 'downloadImageButton'",
                QMUIAlphaImageButton.class);
        viewQibDownload = view;
        // The listener holds this binding and the target; detaching it in unbind drops those
        // references from the view.
        view.setOnClickListener(new DownloadClickListener(this, target));

        target.shareTextView = Utils.findRequiredViewAsType(source, R.id.btv_share, "field 'shareTextView'",
                BrandTextView.class);
        view = Utils.findRequiredView(source, R.id.qib_share, "field 'shareImageButton' and method 'click'");
        target.shareImageButton = Utils.castView(view,R.id.qib_share, "field 'shareImageButton'",
                QMUIAlphaImageButton.class);
        viewQibShare = view;
        view.setOnClickListener(new ShareClickListener(this, target));

        target.collectTextView = Utils.findRequiredViewAsType(source, R.id.btv_collect, "field 'collectTextView'",
                BrandTextView.class);
        view = Utils.findRequiredView(source, R.id.qib_collect, "field 'collectImageButton' and method 'click'");
        target.collectImageButton = Utils.castView(view,R.id.qib_collect, "field 'collectImageButton'",
                QMUIAlphaImageButton.class);
        viewQibCollect = view;
        view.setOnClickListener(new CollectClickListener(this, target));


        // Unlike download, share and collect, these two buttons are plain ImageViews with no
        // paired text view.
        view = Utils.findRequiredView(source, R.id.iv_auto, "field 'autoImage' and method 'click'");
        target.autoImage = Utils.castView(view,R.id.iv_auto, "field 'autoImage'", ImageView.class);
        viewIvAuto = view;
        view.setOnClickListener(new AutoPlayClickListener(this, target));


        view = Utils.findRequiredView(source, R.id.iv_sound, "field 'soundImage' and method 'click'");
        target.soundImage = Utils.castView(view,R.id.iv_sound, "field 'soundImage'", ImageView.class);
        viewIvSound = view;
        view.setOnClickListener(new SoundClickListener(this, target));
    }

    /**
     * Clears the target reference before anything else, so a second call hits the null check and
     * throws instead of touching already-cleared state.
     */
    @Override
    @CallSuper
    public void unbind() {
        BookSettingPopupWindow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.content = null;
        target.downloadTextView = null;
        target.downloadImageButton = null;
        target.shareTextView = null;
        target.shareImageButton = null;
        target.collectTextView = null;
        target.collectImageButton = null;
        target.autoImage = null;
        target.soundImage = null;

        // Listeners are removed through the saved view references, since the target's fields
        // pointing at the same views were nulled just above.
        viewQibDownload.setOnClickListener(null);
        viewQibDownload = null;
        viewQibShare.setOnClickListener(null);
        viewQibShare = null;
        viewQibCollect.setOnClickListener(null);
        viewQibCollect = null;
        viewIvAuto.setOnClickListener(null);
        viewIvAuto = null;
        viewIvSound.setOnClickListener(null);
        viewIvSound = null;
    }

    /**
     * Click handler for the download button; the share, collect, auto and sound listeners below
     * repeat this shape, each with its own static join point and closure class.
     */
    static class DownloadClickListener extends DebouncingOnClickListener {

        /**
         * AspectJ 插入的 :
         * 点击事件的静态切入点
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final BookSettingPopupWindow_ViewBinding binding;
        final BookSettingPopupWindow target;

        static {
            // Runs once when the class loads, so clickJoinPoint is set before any instance can
            // reach doClick.
            DownloadClickListener.initJoinPoint();
        }

        /**
         * AspectJ 插入的 :
         * 点击事件：初始化切入点
         */
        private static void initJoinPoint() {
            // The static part describes executing a doClick that takes one View and returns void;
            // it holds no per-click data and all instances share it.
            Factory factory = new Factory("BookSettingPopupWindow_ViewBinding.java", DownloadClickListener.class);
            DownloadClickListener.clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.bookplayer.ui.BookSettingPopupWindow_ViewBinding$1", "android.view.View", "p0", "", "void"), 44);
        }

        DownloadClickListener(BookSettingPopupWindow_ViewBinding binding, BookSettingPopupWindow target) {
            this.binding = binding;
            this.target = target;
        }

        /**
         * The action itself, reached only through DownloadClickClosure.run, so it executes only if
         * the advice proceeds.
         */
        static final void doClickBody(DownloadClickListener listener, View view, JoinPoint point) {
            listener.target.click(view);
        }

        @Override
        public void doClick(View view) {
            try {
                // A fresh join point per click, with this listener as both this and target and the
                // clicked view as its single argument.
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
                AspectUtils utils = AspectUtils.aspectOf();
                // Slot order matters: run casts index 0 to the listener, 1 to the View and 2 to
                // the JoinPoint.
                Object[] args = new Object[]{this, view, point};
                // The advice receives the closure linked to this join point; proceeding invokes
                // run, so whether target.click happens, and when, is decided inside
                // AspectUtils.OnClickListener.
                utils.OnClickListener((new DownloadClickClosure(args)).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                // Any Throwable from the advice, checked or not, leaves doClick unchanged rather
                // than wrapped.
                throw sneakyThrow(e);
            }
        }

        // 不声明地重新抛出受检异常
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Declared to return RuntimeException only so callers can write throw sneakyThrow(e);
            // the unchecked cast means it always throws and never returns.
            throw (T) thrown;
        }

        /**
         * Captures the three values from doClick in state and replays them as the real click when
         * the advice proceeds.
         */
        public static class DownloadClickClosure extends AroundClosure {
            public DownloadClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                // Reads the state captured at construction and ignores the args passed to run; a
                // change to the slot order in doClick would fail these casts with
                // ClassCastException.
                DownloadClickListener.doClickBody((DownloadClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
                return null;
            }
        }
    }

    /**
     * Same debounced, advice-wrapped flow as the download listener, ending in target.click for the
     * share button.
     */
    static class ShareClickListener extends DebouncingOnClickListener {

        /**
         * AspectJ 插入的 :
         * 点击事件的静态切入点
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final BookSettingPopupWindow_ViewBinding binding;
        final BookSettingPopupWindow target;

        static {
            // Sets this class's own static join point; it is not shared with the other listeners.
            ShareClickListener.initJoinPoint();
        }

        /**
         * AspectJ 插入的 :
         * 点击事件：初始化切入点
         */
        private static void initJoinPoint() {
            Factory factory = new Factory("BookSettingPopupWindow_ViewBinding.java", ShareClickListener.class);
            ShareClickListener.clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                    "1", "doClick", "com.dorvetra.pad.moudle.bookplayer.ui.BookSettingPopupWindow_ViewBinding$2", "android.view.View", "p0", "", "void"), 54);
        }

        ShareClickListener(BookSettingPopupWindow_ViewBinding binding, BookSettingPopupWindow target) {
            this.binding = binding;
            this.target = target;
        }

        static final void doClickBody(ShareClickListener listener, View view, JoinPoint point) {
            // Runs only when the advice proceeds on ShareClickClosure.
            listener.target.click(view);
        }

        @Override
        public void doClick(View view) {
            try {
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
                AspectUtils utils = AspectUtils.aspectOf();
                // Same three-slot layout that ShareClickClosure.run casts back by index.
                Object[] args = new Object[]{this, view, point};
                utils.OnClickListener((new ShareClickClosure(args)).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // 不声明地重新抛出受检异常
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static class ShareClickClosure extends AroundClosure {
            public ShareClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                // State, not the run argument, supplies the listener, view and join point.
                ShareClickListener.doClickBody((ShareClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
                return null;
            }
        }
    }

    /**
     * Collect button listener with the same flow; its click also lands in target.click, which must
     * tell buttons apart by the view passed in.
     */
    static class CollectClickListener extends DebouncingOnClickListener {

        /**
         * AspectJ 插入的 :
         * 点击事件的静态切入点
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final BookSettingPopupWindow_ViewBinding binding;
        final BookSettingPopupWindow target;

        static {
            // Initialised at class load, ahead of the first doClick.
            CollectClickListener.initJoinPoint();
        }

        /**
         * AspectJ 插入的 :
         * 点击事件：初始化切入点
         */
        private static void initJoinPoint() {
            Factory factory = new Factory("BookSettingPopupWindow_ViewBinding.java", CollectClickListener.class);
            CollectClickListener.clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                    "1", "doClick", "com.dorvetra.pad.moudle.bookplayer.ui.BookSettingPopupWindow_ViewBinding$3", "android.view.View", "p0", "", "void"), 64);
        }

        CollectClickListener(BookSettingPopupWindow_ViewBinding binding, BookSettingPopupWindow target) {
            this.binding = binding;
            this.target = target;
        }

        static final void doClickBody(CollectClickListener listener, View view, JoinPoint point) {
            // Runs only when the advice proceeds on CollectClickClosure.
            listener.target.click(view);
        }

        @Override
        public void doClick(View view) {
            try {
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
                AspectUtils utils = AspectUtils.aspectOf();
                Object[] args = new Object[]{this, view, point};
                // The array passed here is what CollectClickClosure.run reads back in the same
                // order.
                utils.OnClickListener((new CollectClickClosure(args)).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // 不声明地重新抛出受检异常
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static class CollectClickClosure extends AroundClosure {
            public CollectClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                CollectClickListener.doClickBody((CollectClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
                return null;
            }
        }
    }

    /**
     * Auto-play icon listener with the same flow as the download listener.
     */
    static class AutoPlayClickListener  extends DebouncingOnClickListener{

        /**
         * AspectJ 插入的 :
         * 点击事件的静态切入点
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final BookSettingPopupWindow_ViewBinding binding;
        final BookSettingPopupWindow target;

        static {
            // Initialised at class load, ahead of the first doClick.
            AutoPlayClickListener.initJoinPoint();
        }

        /**
         * AspectJ 插入的 :
         * 点击事件：初始化切入点
         */
        private static void initJoinPoint() {
            Factory factory = new Factory("BookSettingPopupWindow_ViewBinding.java", AutoPlayClickListener.class);
            AutoPlayClickListener.clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                    "1", "doClick", "com.dorvetra.pad.moudle.bookplayer.ui.BookSettingPopupWindow_ViewBinding$4", "android.view.View", "p0", "", "void"), 73);
        }

        AutoPlayClickListener(BookSettingPopupWindow_ViewBinding binding, BookSettingPopupWindow target) {
            this.binding = binding;
            this.target = target;
        }

        static final void doClickBody(AutoPlayClickListener listener, View view, JoinPoint point) {
            // Runs only when the advice proceeds on AutoPlayClickClosure.
            listener.target.click(view);
        }

        @Override
        public void doClick(View view) {
            try {
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
                AspectUtils utils = AspectUtils.aspectOf();
                Object[] args = new Object[]{this, view, point};
                // The array passed here is what AutoPlayClickClosure.run reads back in the same
                // order.
                utils.OnClickListener((new AutoPlayClickClosure(args)).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // 不声明地重新抛出受检异常
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static class AutoPlayClickClosure extends AroundClosure {
            public AutoPlayClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                AutoPlayClickListener.doClickBody((AutoPlayClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
                return null;
            }
        }
    }

    /**
     * Sound icon listener with the same flow as the download listener.
     */
    static class SoundClickListener extends DebouncingOnClickListener {

        /**
         * AspectJ 插入的 :
         * 点击事件的静态切入点
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final BookSettingPopupWindow_ViewBinding binding;
        final BookSettingPopupWindow target;

        static {
            // Initialised at class load, ahead of the first doClick.
            SoundClickListener.initJoinPoint();
        }

        /**
         * AspectJ 插入的 :
         * 点击事件：初始化切入点
         */
        private static void initJoinPoint() {
            Factory factory = new Factory("BookSettingPopupWindow_ViewBinding.java", SoundClickListener.class);
            SoundClickListener.clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                    "1", "doClick", "com.dorvetra.pad.moudle.bookplayer.ui.BookSettingPopupWindow_ViewBinding$5", "android.view.View", "p0", "", "void"), 82);
        }

        SoundClickListener(BookSettingPopupWindow_ViewBinding binding, BookSettingPopupWindow target) {
            this.binding = binding;
            this.target = target;
        }

        static final void doClickBody(SoundClickListener listener, View view, JoinPoint point) {
            // Runs only when the advice proceeds on SoundClickClosure.
            listener.target.click(view);
        }

        @Override
        public void doClick(View view) {
            try {
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
                AspectUtils utils = AspectUtils.aspectOf();
                Object[] args = new Object[]{this, view, point};
                // The array passed here is what SoundClickClosure.run reads back in the same
                // order.
                utils.OnClickListener((new SoundClickClosure(args)).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // 不声明地重新抛出受检异常
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static class SoundClickClosure extends AroundClosure {
            public SoundClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                // Listener, view and join point come from state in the order doClick stored them.
                SoundClickListener.doClickBody((SoundClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
                return null;
            }
        }
    }
}
