/*
 * Handles clicks on the video type view of the favourites screen and sends each one that the
 * ButterKnife debouncing base passes on through the AspectUtils click advice. The static
 * join-point description is built once when the class loads. doClick then packs the listener, view
 * and a fresh join point into a VideoClickClosure, and FavoriteFragment.changeType runs only if
 * the advice proceeds through that closure.
 */
package com.dorvetra.pad.moudle.user.view.frame;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class VideoClickListener extends DebouncingOnClickListener {

  /**
   * Assigned only in preClinit and reused for every join point this class creates.
   */
  private static JoinPoint.StaticPart clickJoinPoint;

  final FavoriteFragment_ViewBinding binding;
  final FavoriteFragment target;

  static {
    preClinit();
  }

  private static void preClinit() {
    Factory factory = new Factory("FavoriteFragment_ViewBinding.java", VideoClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.dorvetra.pad.moudle.user.view.frame.FavoriteFragment_ViewBinding$2", "android.view.View", "p0", "", "void"), 53);
  }

  VideoClickListener(FavoriteFragment_ViewBinding binding, FavoriteFragment target) {
    this.binding = binding;
    this.target = target;
  }

  static final void doClickImpl(VideoClickListener listener, final View p0, JoinPoint joinPoint) {
    listener.target.changeType(p0);
  }

  // Routes the click through the click advice of AspectUtils.
  @Override
  public void doClick(final View p0) {
    try {
      // A new join point for each click, with this listener as both this and target and the view
      // as its one argument.
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
      AspectUtils aspect = AspectUtils.aspectOf();
      // The array order must match the casts in VideoClickClosure.run.
      AroundClosure closure = new VideoClickClosure(new Object[]{this, p0, joinPoint});
      aspect.OnClickListener(closure.linkClosureAndJoinPoint(69648));
    } catch (final Throwable e) {
      // Throwables from the advice or the click body leave unchanged, checked ones included.
      throw rethrow(e);
    }
  }

  // Rethrows any throwable unchanged without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
