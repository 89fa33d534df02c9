package com.dorvetra.pad.custom;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LimitDialog_ViewBinding$1 extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final LimitDialog_ViewBinding this$0;
    final LimitDialog val$target;

    static {
        preClinit();
    }

    LimitDialog_ViewBinding$1(LimitDialog_ViewBinding this$0, LimitDialog limitDialog) {
        this.this$0 = this$0;
        this.val$target = limitDialog;
    }

    private static void preClinit() {
        Factory factory = new Factory("LimitDialog_ViewBinding.java", LimitDialog_ViewBinding$1.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.custom.LimitDialog_ViewBinding$1", "android.view.View", "p0", "", "void"), 36);
    }

    static final void doClick_aroundBody0(LimitDialog_ViewBinding$1 listener, View view, JoinPoint joinPoint) {
        listener.val$target.onClickpayView(view);
    }

    @Override
    public void doClick(View p0) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, (Object) this, (Object) this, p0);
            AspectUtils aspect = AspectUtils.aspectOf();
            aspect.OnClickListener(new LimitDialog_ViewBinding$1$AjcClosure1(new Object[]{this, p0, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchecked, as the woven advice may throw checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
