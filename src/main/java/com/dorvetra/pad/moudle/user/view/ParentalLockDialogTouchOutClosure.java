/*
 * Closure handed to the click aspect for a touch outside ParentalLockDialog; running it calls
 * doClickBody with the stored listener, view and join point, ignoring args.
 */
package com.dorvetra.pad.moudle.user.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ParentalLockDialogTouchOutClosure extends AroundClosure {
 public ParentalLockDialogTouchOutClosure(Object[] state) {
    super(state);
 }
 @Override
 public Object run(Object[] args) {
    Object[] state = this.state;
    ParentalLockDialogTouchOutListener.doClickBody((ParentalLockDialogTouchOutListener)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
 }
}
