/*
 * Handles clicks on the play button and routes each one through the AspectUtils around-advice
 * before VideoPlayActivity.click runs. The static block records one join-point description for
 * doClick when the class loads. Each click puts this listener, the view and a new JoinPoint into a
 * PlayClickClosure. Running that closure calls doClickBody, which hands the view to the activity.
 */
package com.dorvetra.pad.moudle.video.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayClickListener extends DebouncingOnClickListener {
  final VideoPlayActivity_ViewBinding outer;
  final VideoPlayActivity target;

  PlayClickListener(VideoPlayActivity_ViewBinding outer, VideoPlayActivity target) {
    this.outer=outer;
    this.target=target;
  }

  private static void preClinit() {
    Factory factory = new Factory("VideoPlayActivity_ViewBinding.java", PlayClickListener.class);
    methodJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "doClick",
            "com.dorvetra.pad.moudle.video.view.VideoPlayActivity_ViewBinding$2", "android.view.View",
            "p0", "", "void"), 73);
  }

  /**
   * Called only from PlayClickClosure.run. The activity learns from the view which button was
   * pressed.
   */
  static final void doClickBody(PlayClickListener playClickListener, View view, JoinPoint proceedingJoinPoint) {
    playClickListener.target.click(view);
  }

  @Override
  public void doClick(View aView) {
        // Route the click through the AspectUtils around-advice.
        try {
            JoinPoint makeJP = Factory.makeJP(methodJoinPoint, this, this, aView);
            AspectUtils aspectOf = AspectUtils.aspectOf();
            Object[] objArr = new Object[]{this, aView, makeJP};
            aspectOf.OnClickListener(new PlayClickClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Lets a checked Throwable from the advice escape doClick, which declares none, with
            // its type unchanged.
            throw rethrow(th);
        }
  }

  // Rethrows any throwable without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  static {
    preClinit();
  }
  /**
   * This field has no initializer, so the value the static block above assigned is not
   * overwritten.
   */
  private static JoinPoint.StaticPart methodJoinPoint;
}
