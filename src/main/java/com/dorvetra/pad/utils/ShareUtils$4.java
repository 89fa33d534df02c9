package com.dorvetra.pad.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dorvetra.pad.aop.AspectUtils;
import com.dorvetra.xingbookpad.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * One listener for both share buttons. It keeps the shareDialog arguments so share2Wx gets them at
 * click time.
 */
class ShareUtils$4
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final ShareUtils shareUtils;
  final Context context;
  final String imageUrl;
  final String comment;
  final String title;
  final String url;
  final String transaction;
  final Dialog dialog;

  static
  {
    ajc$preClinit();
  }

  ShareUtils$4(ShareUtils shareUtils, Context context, String imageUrl, String comment, String title, String url, String transaction, Dialog dialog)
  {
    this.shareUtils = shareUtils;
    this.context = context;
    this.imageUrl = imageUrl;
    this.comment = comment;
    this.title = title;
    this.url = url;
    this.transaction = transaction;
    this.dialog = dialog;
  }

  private static void ajc$preClinit()
  {
    Factory factory = new Factory("ShareUtils.java", ShareUtils$4.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.utils.ShareUtils$4", "android.view.View", "view", "", "void"), 199);
  }

  static final void onClick_aroundBody0(ShareUtils$4 listener, View view, JoinPoint joinPoint)
  {
    // The friend button shares to a chat session (true), the cycle button to the timeline (false),
    // and any other id is ignored.
    switch (view.getId())
    {
    case R.id.share_wechat_friend:
      listener.shareUtils.share2Wx(listener.context, true, listener.imageUrl, listener.comment, listener.title, listener.url, listener.transaction);
      // The share dialog closes once share2Wx returns. The picture may still be loading behind the
      // separate loading dialog.
      listener.dialog.dismiss();
      break;
    case R.id.share_wechat_cycle:
      listener.shareUtils.share2Wx(listener.context, false, listener.imageUrl, listener.comment, listener.title, listener.url, listener.transaction);
      listener.dialog.dismiss();
      break;
    default:
      break;
    }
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
      // The share runs only if the AspectUtils advice calls through the closure. The array order
      // must match what the closure reads.
      aspectUtils.OnClickListener(new ShareUtils$4$AjcClosure1(arrayOfObject).linkClosureAndJoinPoint(69648));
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
