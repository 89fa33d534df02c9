package com.dorvetra.pad.moudle.collect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Debounced click listener for the series tab. Each click passes through AspectUtils'
 * OnClickListener advice before changeType runs.
 */
class CollectActivity_ViewBinding$4 extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final CollectActivity_ViewBinding binding;
    final CollectActivity target;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join-point descriptor once at class load, and doClick reuses it for every
     * click.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("CollectActivity_ViewBinding.java", CollectActivity_ViewBinding$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.collect.CollectActivity_ViewBinding$4",
                "android.view.View", "p0", "", "void"), 74);
    }

    @Override
    public void doClick(View p0) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, p0);
            // The advice gets a closure over this, p0 and the join point. changeType runs only
            // when the advice proceeds through that closure.
            AspectUtils.aspectOf().OnClickListener(new CollectActivity_ViewBinding$4$AjcClosure1(new Object[]{this, p0, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    CollectActivity_ViewBinding$4(CollectActivity_ViewBinding collectActivity_ViewBinding, CollectActivity collectActivity) {
        this.binding = collectActivity_ViewBinding;
        this.target = collectActivity;
    }

    static final void doClickAroundBody(CollectActivity_ViewBinding$4 listener, View view, JoinPoint joinPoint) {
        listener.target.changeType(view);
    }

    // Rethrows the advice's throwable unchanged, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
