package com.dorvetra.pad.moudle.video.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Debounced listener for the download button. Clicks reach the target only through the advice.
 */
class VideoSettingPopupWindow_ViewBinding$1 extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final VideoSettingPopupWindow_ViewBinding binding;
    final VideoSettingPopupWindow target;

    VideoSettingPopupWindow_ViewBinding$1(VideoSettingPopupWindow_ViewBinding binding, VideoSettingPopupWindow target) {
        this.binding = binding;
        this.target = target;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VideoSettingPopupWindow_ViewBinding.java", VideoSettingPopupWindow_ViewBinding$1.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.video.view.VideoSettingPopupWindow_ViewBinding$1", "android.view.View", "p0", "", "void"), 43);
    }

    static {
        // The static join point is built once per class load and shared by every click.
        initJoinPoints();
    }

    /**
     * Runs only when the advice proceeds. The join point argument is not used.
     */
    static final void doClickAroundBody0(VideoSettingPopupWindow_ViewBinding$1 listener, View p0, JoinPoint joinPoint) {
        listener.target.click(p0);
    }

    // The click is routed through the AspectUtils click advice
    @Override
    public void doClick(View view) {
        try {
            // Each click gets a new join point that carries this listener and the clicked view.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            AspectUtils.aspectOf().OnClickListener(new VideoSettingPopupWindow_ViewBinding$1$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // doClick cannot declare checked exceptions, so any throwable from the advice leaves
            // as is.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
