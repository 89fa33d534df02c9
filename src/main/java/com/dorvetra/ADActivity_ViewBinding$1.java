package com.dorvetra;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Skip-label listener. The debouncing base drops rapid repeat clicks before doClick is reached.
 */
class ADActivity_ViewBinding$1 extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ADActivity_ViewBinding this$0;
    final ADActivity val$target;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ADActivity_ViewBinding.java", ADActivity_ViewBinding$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "doClick", "com.dorvetra.ADActivity_ViewBinding$1", "android.view.View",
                "p0", "", "void"), 39);
    }

    ADActivity_ViewBinding$1(ADActivity_ViewBinding binding, ADActivity activity) {
        this.this$0 = binding;
        this.val$target = activity;
    }

    // Body of doClick, run through the click aspect
    static final void doClick_aroundBody0(ADActivity_ViewBinding$1 ajc$this, View view, JoinPoint joinPoint) {
        // Calls ADActivity.click, which cancels the countdown and opens HomeActivity.
        ajc$this.val$target.click(view);
    }

    @Override
    public void doClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            AspectUtils aspectUtils = AspectUtils.aspectOf();
            Object[] args = new Object[3];
            args[0] = this;
            args[1] = view;
            args[2] = joinPoint;
            // The aspect decides whether the body runs; if it never proceeds, click() is not
            // called.
            aspectUtils.OnClickListener(new ADActivity_ViewBinding$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Rethrows any Throwable unwrapped, checked ones included.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
