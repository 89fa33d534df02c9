package com.dorvetra.pad.utils;

import android.app.Dialog;
import android.view.View;

import com.dorvetra.pad.aop.AspectUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the share dialog's cancel button. The click passes through AspectUtils advice
 * before the dialog is dismissed.
 */
class ShareUtils$3
  implements View.OnClickListener
{
  /**
   * Static join-point descriptor, built once in the static initializer.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final ShareUtils shareUtils;
  final Dialog dialog;

  static
  {
    ajc$preClinit();
  }

  ShareUtils$3(ShareUtils shareUtils, Dialog dialog)
  {
    this.shareUtils = shareUtils;
    this.dialog = dialog;
  }

  private static void ajc$preClinit()
  {
    Factory factory = new Factory("ShareUtils.java", ShareUtils$3.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.utils.ShareUtils$3", "android.view.View", "view", "", "void"), 193);
  }

  /**
   * Body reached through the closure; it only dismisses the dialog.
   */
  static final void onClick_aroundBody0(ShareUtils$3 listener, View view, JoinPoint joinPoint)
  {
    listener.dialog.dismiss();
  }

  // Routes the click through the AspectUtils around advice.
  @Override
  public void onClick(View view)
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      AspectUtils aspectUtils = AspectUtils.aspectOf();
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = this;
      arrayOfObject[1] = view;
      arrayOfObject[2] = joinPoint;
      // The dismiss runs only if the AspectUtils advice calls through the closure. The array order
      // of listener, view and join point must match what the closure reads.
      aspectUtils.OnClickListener(new ShareUtils$3$AjcClosure1(arrayOfObject).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
