/*
 * Routes clicks on the dialog's outer rl_main layer to ParentalLockDialog.touchOutSide.
 * ButterKnife's debouncing listener calls doClick. doClick builds a join point from the static
 * part prepared at class load and hands a closure to the AspectUtils click advice. doClickBody,
 * run by that closure, calls touchOutSide on the target.
 */
package com.dorvetra.pad.moudle.user.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ParentalLockDialogTouchOutListener extends DebouncingOnClickListener {
    final ParentalLockDialog_ViewBinding binding;
    final ParentalLockDialog target;
    /**
     * Describes doClick's execution; built once by preClinit and shared by every click.
     */
    private static JoinPoint.StaticPart doClickJoinPoint;

    ParentalLockDialogTouchOutListener(ParentalLockDialog_ViewBinding binding, ParentalLockDialog target) {
        this.binding = binding;
        this.target = target;
    }

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("ParentalLockDialog_ViewBinding.java", ParentalLockDialogTouchOutListener.class);
        doClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.user.view.ParentalLockDialog_ViewBinding$1", "android.view.View", "p0", "", "void"), 41);
    }

    // Click handling proper, run by the click aspect through ParentalLockDialogTouchOutClosure
    static final void doClickBody(ParentalLockDialogTouchOutListener self, View p0, JoinPoint joinPoint) {
        self.target.touchOutSide(p0);
    }

    @Override
    public void doClick(View p0) {
        try {
            // The state order of listener, view and join point must match the casts in
            // ParentalLockDialogTouchOutClosure.run.
            JoinPoint makeJP = Factory.makeJP(doClickJoinPoint, this, this, p0);
            AspectUtils aspectOf = AspectUtils.aspectOf();
            Object[] state = {this, p0, makeJP};
            aspectOf.OnClickListener(new ParentalLockDialogTouchOutClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the throwable is rethrown as is.
        throw (T) thrown;
    }
}
