package com.dorvetra.pad.moudle.report;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the bind button. Quick repeated clicks are debounced before doClick, and each
 * click then passes through AspectUtils.
 */
class ReportActivity_ViewBinding$2 extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final ReportActivity_ViewBinding outer;
    final ReportActivity target;

    static {
        // The join point description is built once per class, not per click.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ReportActivity_ViewBinding.java", ReportActivity_ViewBinding$2.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.report.ReportActivity_ViewBinding$2", "android.view.View", "p0", "", "void"), 58);
    }

    ReportActivity_ViewBinding$2(ReportActivity_ViewBinding outer, ReportActivity target) {
        this.outer = outer;
        this.target = target;
    }

    final static void invokeOnClick(ReportActivity_ViewBinding$2 listener, View view, JoinPoint point) {
        // Reached only when the closure runs.
        listener.target.OnClick(view);
    }

    @Override
    public void doClick(View p0) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
            AspectUtils aspectUtils = AspectUtils.aspectOf();
            Object[] state = {this, p0, joinPoint};
            // Whether OnClick runs is decided by AspectUtils.OnClickListener through this closure.
            aspectUtils.OnClickListener(new ReportActivity_ViewBinding$2$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever escaped unchanged, including checked throwables.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared return value is never produced. It lets callers write throw
        // sneakyThrow(...) so the branch ends for the compiler.
        throw (T) thrown;
    }
}
