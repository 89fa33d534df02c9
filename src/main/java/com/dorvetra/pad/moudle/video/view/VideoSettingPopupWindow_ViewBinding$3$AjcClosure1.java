package com.dorvetra.pad.moudle.video.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Ignores run's argument and replays its stored state in order: listener, view, join point.
 */
public class VideoSettingPopupWindow_ViewBinding$3$AjcClosure1 extends AroundClosure {
    public VideoSettingPopupWindow_ViewBinding$3$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        VideoSettingPopupWindow_ViewBinding$3.doClickAroundBody0((VideoSettingPopupWindow_ViewBinding$3) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
