package com.dorvetra.pad.moudle.video.view;

import android.view.View;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the dialog's root layout. Every click passes through the AspectUtils aspect
 * before the dismiss body can run.
 */
class VolumeDialog$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    final VolumeDialog dialog;

    static {
        // The static join point is built once at class initialization and reused for every click.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("VolumeDialog.java", VolumeDialog$3.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.moudle.video.view.VolumeDialog$3", "android.view.View", "v", "", "void"), 134);
    }

    VolumeDialog$3(VolumeDialog this$0) {
        this.dialog = this$0;
    }

    /**
     * The actual click action, reached only when the aspect proceeds with the closure.
     */
    static final void onClickBody(VolumeDialog$3 instance, View v, JoinPoint joinPoint) {
        instance.dialog.dismiss();
    }

    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(VolumeDialog$3.joinPoint, this, this, v);
            AspectUtils.aspectOf().OnClickListener(new VolumeDialog$3$AjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable propagates unchanged and onClick needs
        // no throws clause.
        throw (T) thrown;
    }
}
