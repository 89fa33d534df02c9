/*
 * Carries the listener, view and join point into the click advice, and its run unpacks them in
 * that order and calls SettingClickListener.doClickAroundBody, returning null.
 */
package com.dorvetra.pad.moudle.bookplayer.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SettingClickClosure extends AroundClosure {
  public SettingClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    SettingClickListener.doClickAroundBody((SettingClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
    return null;
  }
}
