/*
 * Around-closure that carries a listener, clicked view and join point, and runs the audio
 * listener's click body when the advice proceeds.
 */
package com.dorvetra.pad.moudle.user.view.frame;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AudioClickClosure extends AroundClosure {
  public AudioClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object result = null;
    Object[] state = this.state;
    // Slot order is listener, view, join point, matching the array built in
    // AudioClickListener.doClick.
    AudioClickListener.doClickImpl((AudioClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return result;
  }
}
