package com.dorvetra.pad.custom;

import android.view.View;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the empty image. The real body, callback.reload(), runs through AspectUtils'
 * around-advice instead of being called directly.
 */
class LoadingUI$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final LoadingUI this$0;

    LoadingUI$1(LoadingUI loadingUI) {
        this.this$0 = loadingUI;
    }

    /**
     * Runs once at class init and builds the static join-point description that onClick uses on
     * every click.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("LoadingUI.java", LoadingUI$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.custom.LoadingUI$1", "android.view.View", "v", "", "void"), 106);
    }

    /**
     * Holds the actual click action. The closure calls it when the advice proceeds.
     */
    static final void onClick_aroundBody0(LoadingUI$1 listener, View view, JoinPoint joinPoint) {
        listener.this$0.callback.reload();
    }

    @Override
    public void onClick(View view) {
        try {
            // The state order this, view, join point must match the indexes read in
            // LoadingUI$1$AjcClosure1.run.
            Object[] objectArray = new Object[]{this, view, Factory.makeJP(ajc$tjp_0, this, this, view)};
            AspectUtils.aspectOf().OnClickListener(new LoadingUI$1$AjcClosure1(objectArray).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        LoadingUI$1.ajc$preClinit();
    }
}
