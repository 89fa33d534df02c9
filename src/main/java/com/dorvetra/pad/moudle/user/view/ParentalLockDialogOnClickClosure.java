/*
 * Closure handed to the click aspect for a ParentalLockDialog key press; running it calls
 * onClickBody with the stored dialog, view and join point, ignoring args.
 */
package com.dorvetra.pad.moudle.user.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ParentalLockDialogOnClickClosure extends AroundClosure {
 public ParentalLockDialogOnClickClosure(Object[] state) {
    super(state);
 }
 @Override
 public Object run(Object[] args) {
    Object[] state = this.state;
    ParentalLockDialog.onClickBody((ParentalLockDialog)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
 }
}
