/*
 * Routes clicks on the popup background through AspectUtils before they reach
 * OperateDialog.OnClick. The base class's onClick calls doClick, which filters out rapid repeat
 * clicks. doClick builds a join point from the static part prepared at class load, wraps the
 * listener, view and join point in a PopBgClickClosure, and passes the linked join point to the
 * aspect's OnClickListener. The dialog's handler runs through doClickBody only if the aspect
 * proceeds the join point.
 */
package com.dorvetra.pad.moudle.home.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PopBgClickListener extends DebouncingOnClickListener {
    final OperateDialog target;
    final OperateDialog_ViewBinding binding;

    PopBgClickListener(OperateDialog_ViewBinding binding, OperateDialog dialog) {
        this.binding = binding;
        this.target = dialog;
    }

    /**
     * Reached through PopBgClickClosure.run; the join point argument is not used here.
     */
    static final void doClickBody(PopBgClickListener self, View view, JoinPoint point) {
        self.target.OnClick(view);
    }

    @Override
    public void doClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            AspectUtils aspect = AspectUtils.aspectOf();
            ProceedingJoinPoint joinPoint = new PopBgClickClosure( new Object[]{this, view, point}).linkClosureAndJoinPoint(69648);
            aspect.OnClickListener(joinPoint);
        } catch (Throwable thrown) {
            // Checked throwables from the aspect leave doClick unchanged, since doClick cannot
            // declare them.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Set once by the static initializer below, so it is ready before any doClick call uses it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void preClinit() {
        Factory factory = new Factory("OperateDialog_ViewBinding.java", PopBgClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "doClick", "com.dorvetra.pad.moudle.home.ui.OperateDialog_ViewBinding$2",
                "android.view.View", "p0", "", "void"), 51);
    }

    static {
        preClinit();
    }
}
