package com.dorvetra.pad.moudle.flexiable;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Each debounced click goes to the OnClickListener advice in AspectUtils. That advice receives a
 * closure which, when run, calls target.click.
 */
class FlexiableActvity_ViewBinding$1 extends DebouncingOnClickListener {
    /**
     * Built once in the static initializer and reused on every click.
     */
    private static JoinPoint.StaticPart doClickJoinPoint = null;
    final FlexiableActvity_ViewBinding outer;
    final FlexiableActvity target;

    static {
        initJoinPoints();
    }

    FlexiableActvity_ViewBinding$1(final FlexiableActvity_ViewBinding outer, FlexiableActvity target) {
        this.outer = outer;
        this.target = target;
    }

    /**
     * The real click body. It is reached only through the closure.
     */
    static final void doClickAroundBody(final FlexiableActvity_ViewBinding$1 listener, android.view.View view, org.aspectj.lang.JoinPoint joinPoint) {
        listener.target.click(view);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FlexiableActvity_ViewBinding.java", FlexiableActvity_ViewBinding$1.class);
        doClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.flexiable.FlexiableActvity_ViewBinding$1", "android.view.View", "p0", "", "void"), 41);
    }

    @Override
    public void doClick(android.view.View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(doClickJoinPoint, (Object) this, (Object) this, (Object) view);
            // The array order must match the indexes read in AjcClosure1.run.
            AspectUtils.aspectOf().OnClickListener(new FlexiableActvity_ViewBinding$1$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable from the advice unchanged, without wrapping checked ones.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
