/*
 * Connects CollectActivity's layout to its fields and sends four tab clicks through an aspect
 * before they reach changeType. The two-argument constructor finds each required view in source
 * and stores it on the activity. For the book, video, audio and series tabs it also keeps the view
 * here and attaches a listener. Each listener's doClick builds a join point and hands a closure to
 * AspectUtils' click advice, and the closure's run calls changeType with the clicked view. unbind
 * undoes the constructor, clearing the activity's fields and detaching the listeners, and may be
 * called only once.
 */
package com.dorvetra.pad.moudle.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.xingbookpad.R;
import butterknife.internal.DebouncingOnClickListener;
import com.dorvetra.pad.aop.AspectUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the activity only between construction and unbind; a null target marks the bindings as
 * already cleared.
 */
public class CollectActivity_ViewBinding implements Unbinder {
    private CollectActivity target;
    /**
     * The four tab views are kept here, apart from the activity's fields, so unbind can still
     * remove their listeners after it has nulled the activity's references.
     */
    private View viewTxtBook;
    private View viewTxtVideo;
    private View viewTxtAudio;
    private View viewTxtSeries;

    @UiThread
    public CollectActivity_ViewBinding(CollectActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set before this runs, or the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectActivity_ViewBinding(final CollectActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws IllegalStateException naming the quoted field when the id
        // is not found under source, so a layout missing any of these ids fails here rather than
        // later with a null field.
        target.mainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.main, "field 'mainRelativeLayout'", RelativeLayout.class);
        target.collectRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'collectRecyclerView'", RecyclerView.class);
        // The tabs are found as plain views and cast in a separate step because the same view both
        // fills a field and receives the click listener; the description string names both uses
        // for the error message.
        view = Utils.findRequiredView(source, R.id.txt_book, "field 'bookTextView' and method 'changeType'");
        target.bookTextView = Utils.castView(view, R.id.txt_book, "field 'bookTextView'", TextView.class);
        viewTxtBook = view;
        // The listener holds the activity itself, so the view keeps the activity reachable until
        // unbind detaches it.
        view.setOnClickListener(new BookTabClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.txt_video, "field 'videoTextView' and method 'changeType'");
        target.videoTextView = Utils.castView(view, R.id.txt_video, "field 'videoTextView'", TextView.class);
        viewTxtVideo = view;
        view.setOnClickListener(new VideoTabClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.txt_audio, "field 'audioTextView' and method 'changeType'");
        target.audioTextView = Utils.castView(view, R.id.txt_audio, "field 'audioTextView'", TextView.class);
        viewTxtAudio = view;
        view.setOnClickListener(new AudioTabClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.txt_series, "field 'seriesTextView' and method 'changeType'");
        target.seriesTextView = Utils.castView(view, R.id.txt_series, "field 'seriesTextView'", TextView.class);
        viewTxtSeries = view;
        view.setOnClickListener(new SeriesTabClickListener(this, target));
        // backButton gets no listener here, so its clicks are not routed through this binding.
        target.backButton = Utils.findRequiredViewAsType(source, R.id.back_tab, "field 'backButton'", QMUIAlphaImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields below, so any later call fails the check above even if a step
        // below throws.
        this.target = null;

        target.mainRelativeLayout = null;
        target.collectRecyclerView = null;
        target.bookTextView = null;
        target.videoTextView = null;
        target.audioTextView = null;
        target.seriesTextView = null;
        target.backButton = null;

        // Removing the listeners drops the path from each tab view back to the activity through
        // its listener.
        viewTxtBook.setOnClickListener(null);
        viewTxtBook = null;
        viewTxtVideo.setOnClickListener(null);
        viewTxtVideo = null;
        viewTxtAudio.setOnClickListener(null);
        viewTxtAudio = null;
        viewTxtSeries.setOnClickListener(null);
        viewTxtSeries = null;
    }

    /**
     * Sends book-tab clicks through the click advice before changeType; the video, audio and
     * series listeners below repeat this shape with their own static part.
     */
    static class BookTabClickListener extends DebouncingOnClickListener {
        /**
         * Built once per class in the static initializer and shared by every instance; it
         * describes the doClick execution that each click's join point refers to.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CollectActivity_ViewBinding binding;
        final CollectActivity target;

        static {
            preClinit();
        }

        private static void preClinit() {
            // The signature strings name doClick with one View parameter and a void return,
            // matching the method below, so advice that reads the join point sees that method.
            Factory factory = new Factory("CollectActivity_ViewBinding.java", BookTabClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.collect.CollectActivity_ViewBinding$1",
                    "android.view.View", "p0", "", "void"), 47);
        }

        @Override
        public void doClick(View p0) {
            try {
                // A new join point is made per click, with this listener as both this and target
                // and the clicked view as its only argument.
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
                // The state array order (listener, view, join point) must match the indexes read
                // in run, and changeType is reached only if the advice runs the closure.
                AspectUtils.aspectOf().OnClickListener(new BookTabClickClosure(new Object[]{this, p0, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        BookTabClickListener(CollectActivity_ViewBinding collectActivity_ViewBinding, CollectActivity collectActivity) {
            this.binding = collectActivity_ViewBinding;
            this.target = collectActivity;
        }

        static final void doClickAroundBody(BookTabClickListener listener, View view, JoinPoint joinPoint) {
            // Passes the tapped view rather than a tab index, so changeType must tell the tabs
            // apart from the view itself.
            listener.target.changeType(view);
        }

        // Rethrows the advice's throwable unchanged, without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static class BookTabClickClosure extends AroundClosure {
            public BookTabClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                // Reads the array captured at construction and ignores the args passed to run, so
                // the listener and view that were clicked are the ones used.
                Object[] state = this.state;
                BookTabClickListener.doClickAroundBody((BookTabClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
                return null;
            }
        }
    }

    /**
     * Same flow as the book listener, but attached to txt_video with its own static part.
     */
    static class VideoTabClickListener extends DebouncingOnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CollectActivity_ViewBinding binding;
        final CollectActivity target;

        static {
            preClinit();
        }

        private static void preClinit() {
            Factory factory = new Factory("CollectActivity_ViewBinding.java", VideoTabClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.collect.CollectActivity_ViewBinding$2",
                    "android.view.View", "p0", "", "void"), 56);
        }

        @Override
        public void doClick(View p0) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
                AspectUtils.aspectOf().OnClickListener(new VideoTabClickClosure(new Object[]{this, p0, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        VideoTabClickListener(CollectActivity_ViewBinding collectActivity_ViewBinding, CollectActivity collectActivity) {
            this.binding = collectActivity_ViewBinding;
            this.target = collectActivity;
        }

        static final void doClickAroundBody(VideoTabClickListener listener, View view, JoinPoint joinPoint) {
            // Every tab reaches the same changeType; only the view passed in differs.
            listener.target.changeType(view);
        }

        // Rethrows the advice's throwable unchanged, without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static class VideoTabClickClosure extends AroundClosure {
            public VideoTabClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                VideoTabClickListener.doClickAroundBody((VideoTabClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
                return null;
            }
        }
    }

    /**
     * Same flow as the book listener, but attached to txt_audio with its own static part.
     */
    static class AudioTabClickListener extends DebouncingOnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CollectActivity_ViewBinding binding;
        final CollectActivity target;

        static {
            preClinit();
        }

        private static void preClinit() {
            Factory factory = new Factory("CollectActivity_ViewBinding.java", AudioTabClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.collect.CollectActivity_ViewBinding$3",
                    "android.view.View", "p0", "", "void"), 65);
        }

        @Override
        public void doClick(View p0) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
                AspectUtils.aspectOf().OnClickListener(new AudioTabClickClosure(new Object[]{this, p0, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        AudioTabClickListener(CollectActivity_ViewBinding collectActivity_ViewBinding, CollectActivity collectActivity) {
            this.binding = collectActivity_ViewBinding;
            this.target = collectActivity;
        }

        static final void doClickAroundBody(AudioTabClickListener listener, View view, JoinPoint joinPoint) {
            listener.target.changeType(view);
        }

        // Rethrows the advice's throwable unchanged, without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static class AudioTabClickClosure extends AroundClosure {
            public AudioTabClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                // The casts here depend on the array order built in doClick above.
                AudioTabClickListener.doClickAroundBody((AudioTabClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
                return null;
            }
        }
    }

    /**
     * Same flow as the book listener, but attached to txt_series with its own static part.
     */
    static class SeriesTabClickListener extends DebouncingOnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CollectActivity_ViewBinding binding;
        final CollectActivity target;

        static {
            preClinit();
        }

        private static void preClinit() {
            Factory factory = new Factory("CollectActivity_ViewBinding.java", SeriesTabClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.collect.CollectActivity_ViewBinding$4",
                    "android.view.View", "p0", "", "void"), 74);
        }

        @Override
        public void doClick(View p0) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
                AspectUtils.aspectOf().OnClickListener(new SeriesTabClickClosure(new Object[]{this, p0, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        SeriesTabClickListener(CollectActivity_ViewBinding collectActivity_ViewBinding, CollectActivity collectActivity) {
            this.binding = collectActivity_ViewBinding;
            this.target = collectActivity;
        }

        static final void doClickAroundBody(SeriesTabClickListener listener, View view, JoinPoint joinPoint) {
            listener.target.changeType(view);
        }

        // Rethrows the advice's throwable unchanged, without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static class SeriesTabClickClosure extends AroundClosure {
            public SeriesTabClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                SeriesTabClickListener.doClickAroundBody((SeriesTabClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
                return null;
            }
        }
    }
}
