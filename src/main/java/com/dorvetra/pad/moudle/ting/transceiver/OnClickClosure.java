/*
 * Carries the adapter, the clicked view and the join point captured in onClick, so that the
 * aspect's around advice can run the click handler through run.
 */
package com.dorvetra.pad.moudle.ting.transceiver;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        TransceiverAdapter.handleOnClick((TransceiverAdapter) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
