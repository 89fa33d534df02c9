package com.dorvetra.pad.moudle.bookplayer.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BookSettingPopupWindow_ViewBinding$2$AjcClosure1 extends AroundClosure {
    public BookSettingPopupWindow_ViewBinding$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Order must match doClick's args array: listener, clicked view, join point; otherwise
        // these casts fail.
        BookSettingPopupWindow_ViewBinding$2.doClick_aroundBody0((BookSettingPopupWindow_ViewBinding$2) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
