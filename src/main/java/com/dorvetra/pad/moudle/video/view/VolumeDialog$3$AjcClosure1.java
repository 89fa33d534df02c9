package com.dorvetra.pad.moudle.video.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VolumeDialog$3$AjcClosure1 extends AroundClosure {
    public VolumeDialog$3$AjcClosure1(Object[] args) {
        super(args);

    }

    /**
     * Unpacks state in the order onClick packs it: listener, clicked view, join point. Returns
     * null because onClick is void.
     */
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        VolumeDialog$3.onClickBody((VolumeDialog$3) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
