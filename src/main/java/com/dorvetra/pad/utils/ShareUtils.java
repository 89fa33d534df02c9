/*
 * Shares content to WeChat and offers a chooser dialog for it. share2Wx shows a loading dialog,
 * gets an optional bitmap (decoded from a local path, fetched through the Fresco pipeline for http
 * URLs, or none), and hands it to share4BitmapSaveComplete. That method builds either a webpage
 * message with a thumbnail or a bare image message, sends it to a chat session or the timeline,
 * and hides the dialog. The isCancel flag and the loading dialog live on one singleton, so every
 * share call shares them. Chooser button clicks pass through the AspectUtils around advice before
 * reaching onClickBody, which calls share2Wx.
 */
package com.dorvetra.pad.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.custom.LoadingDialog;
import com.dorvetra.xingbookpad.R;
import com.dorvetra.xingbookpad.wxapi.Config;

import java.io.ByteArrayOutputStream;
import com.dorvetra.pad.aop.AspectUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * A single instance is created lazily by SingletonHolder on first getInstance call, so the dialog
 * and cancel state below are shared by all callers.
 */
public class ShareUtils {

    /**
     * Holds at most one loading dialog: showDialog replaces it and hideDialog clears it, but
     * hideDialog only does so while it is showing.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set by the loading dialog's cancel listener and read in share4BitmapSaveComplete, where it
     * suppresses one send and is then reset; a fetch failure also resets it.
     */
    private boolean isCancel = false;


    public static ShareUtils getInstance() {
        return ShareUtils.SingletonHolder.instance;
    }

    private ShareUtils() {
    }

    private static class SingletonHolder {
        static ShareUtils instance = new ShareUtils();
    }

    public void share2Wx(final Context context, final boolean isShareFriend, String picUrl, String description, String title, String url, final String transaction) {
        // The dialog must be up before any fetch starts, so a cancel during a slow download sets
        // isCancel before the send step runs.
        showDialog(context);
        if (picUrl != null && !picUrl.startsWith("http")) {// 本地 应用内shareDialog
            // decodeFile yields null when the file cannot be decoded, and that null is then
            // handled like the no-image case.
            Bitmap mBitmap = BitmapFactory.decodeFile(picUrl);
            share4BitmapSaveComplete(mBitmap, description, title, url, transaction, isShareFriend);
        } else if (picUrl != null) {

            ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                    .build();
            // FULL_FETCH lets the request go to the network, and progressive rendering is off so
            // the subscriber receives one final bitmap, not partial scans.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(picUrl))
                    .setImageDecodeOptions(decodeOptions)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setProgressiveRenderingEnabled(false)
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>> dataSource =
                    imagePipeline.fetchDecodedImage(imageRequest, context);
            // Callbacks run on the UI thread through the immediate executor, so dialog and toast
            // calls inside them happen on the main thread.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        protected void onNewResultImpl(@Nullable Bitmap mBitmap) {
                            // The pipeline keeps ownership of its bitmap, so a copy is passed on.
                            Bitmap ownBitmap = mBitmap != null ? mBitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
                            // The copy is what share4BitmapSaveComplete later recycles, leaving
                            // the pipeline's cached bitmap untouched.
                            share4BitmapSaveComplete(ownBitmap, description, title, url, transaction, isShareFriend);
                        }

                        @Override
                        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            // Resetting here keeps a cancel made during a failed fetch from
                            // suppressing the next share.
                            isCancel = false;
                            hideDialog();
                            ToastUtils.showToast("分享发生异常！");
                            dataSource.getFailureCause().printStackTrace();
                        }
                    },
                    UiThreadImmediateExecutorService.getInstance());
        } else {
            // No picture URL: with any text or link this becomes a webpage message without a
            // thumbnail.
            share4BitmapSaveComplete(null, description, title, url, transaction, isShareFriend);
        }
    }

    /**
     * Chooses the message shape: if any of description, title or url is non-empty it builds a
     * webpage-style message; only when all three are null or empty does it wrap the bitmap itself
     * in an image message.
     */
    private void share4BitmapSaveComplete(@Nullable Bitmap mBitmap, String tempDescription, String tempTitle, String tempUrl, String transaction, boolean isShareFriend) {
        WXMediaMessage msg;
        if (!TextUtils.isEmpty(tempDescription) || !TextUtils.isEmpty(tempTitle) || !TextUtils.isEmpty(tempUrl)) {
            msg = new WXMediaMessage();
            // Only null skips the webpage object; an empty url string still produces one when the
            // title or description is non-empty.
            if (tempUrl != null) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = tempUrl;
                msg = new WXMediaMessage(webpage);
            }
            if (mBitmap != null) {
                // The thumbnail is always forced to 100x100, so a 400x200 image is squashed rather
                // than cropped.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(mBitmap, 100, 100, true);
                msg.thumbData = bmpToByteArray(thumbBmp);
                // The source bitmap is recycled once the thumbnail bytes exist, so callers must
                // not use it after this call.
                mBitmap.recycle();
            }
            if (tempDescription != null) {
                msg.description = tempDescription;
            }
            if (tempTitle != null) {
                msg.title = tempTitle;
            }
        } else {
            WXImageObject imageObject = new WXImageObject(mBitmap);
            msg = new WXMediaMessage(imageObject);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = msg;
        // WXSceneSession sends to a chat, WXSceneTimeline posts to the timeline.
        req.scene = isShareFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        LogUtil.d("msg:   " + msg.title + "   " + msg.description + "   " + msg.mediaTagName + tempUrl);
        // A fresh API object is created and registered with the app id on every share, using the
        // application context rather than the caller's.
        IWXAPI wxPayApi = WXAPIFactory.createWXAPI(XPadApplication.getMainContext(),
                Config.APP_ID_WX);
        wxPayApi.registerApp(Config.APP_ID_WX);
        // Three outcomes: send when WeChat is installed and not cancelled; consume the cancel flag
        // without sending; otherwise show a "not installed or too old" toast.
        if (wxPayApi.isWXAppInstalled() && !isCancel) {
            wxPayApi.sendReq(req);
        } else if (isCancel) {
            isCancel = false;
        } else {
            ToastUtils.showToast(XPadApplication.getMainContext(), "未安装微信或微信版本过低");
        }
        // Reached on every outcome, so the loading dialog never outlives the share attempt.
        hideDialog();

    }


    /**
     * A dialog that was already dismissed keeps its reference here until the next showDialog
     * replaces it.
     */
    private void hideDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Only an Activity context gets a loading dialog; for any other context nothing is shown and
     * isCancel cannot be set by the user.
     */
    private void showDialog(Context context) {
        if (context != null && context instanceof Activity) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
            // Both the back key and a touch outside cancel the dialog, and either one triggers the
            // listener that sets isCancel.
            LoadingDialog.Builder loadBuilder = new LoadingDialog.Builder(context)
                    .setCancelable(true)
                    .setMessage("加载中")
                    .setCancelOutside(true);
            loadingDialog = loadBuilder.create();
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface anInterface) {
                    isCancel = true;
                }
            });
            loadingDialog.show();
        }
    }

    /***
     * @param context         Activity
     * @param picUrl          图片url
     * @param description     描述
     * @param title           标题
     * @param url             链接
     * @param transaction     唯一标识
     */
    public void shareDialog(final Context context, final String picUrl, final String description, final String title, final String url, final String transaction) {
        // Both share buttons share one listener, which tells them apart by view id; the cancel
        // button only dismisses.
        Dialog dialog = new Dialog(context, R.style.shareDialog);
        dialog.setContentView(R.layout.dialog_share);
        Button shareWechatFriend = dialog.findViewById(R.id.share_wechat_friend);
        Button shareWechatCycle = dialog.findViewById(R.id.share_wechat_cycle);
        dialog.findViewById(R.id.share_cancel).setOnClickListener(new CancelClickListener(this, dialog));
        View.OnClickListener onClickListener = new WechatShareClickListener(this, context, picUrl, description, title, url, transaction, dialog);
        // Null checks let a layout without one of the buttons still open the dialog.
        if (shareWechatFriend != null) {
            shareWechatFriend.setOnClickListener(onClickListener);
        }
        if (shareWechatCycle != null) {
            shareWechatCycle.setOnClickListener(onClickListener);
        }
        dialog.show();
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect; a failure to close is only
     * logged and the bytes are still returned.
     */
    private static byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Dismisses the chooser dialog, with the click first routed through the AspectUtils around
     * advice.
     */
    static class CancelClickListener
      implements View.OnClickListener
    {
      /**
       * Built once, when the class is initialised, by preClinit, and reused for every click.
       */
      private static JoinPoint.StaticPart clickJoinPoint = null;
      final ShareUtils shareUtils;
      final Dialog dialog;

      static
      {
        preClinit();
      }

      CancelClickListener(ShareUtils shareUtils, Dialog dialog)
      {
        this.shareUtils = shareUtils;
        this.dialog = dialog;
      }

      private static void preClinit()
      {
        Factory factory = new Factory("ShareUtils.java", CancelClickListener.class);
        // Describes execution of onClick(View) returning void, which the advice sees as the join
        // point signature.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.utils.ShareUtils$3", "android.view.View", "view", "", "void"), 193);
      }

      /**
       * The real click work, called only from CancelClickClosure.run once the advice proceeds.
       */
      static final void onClickBody(CancelClickListener listener, View view, JoinPoint joinPoint)
      {
        listener.dialog.dismiss();
      }

      // Routes the click through the AspectUtils around advice.
      @Override
      public void onClick(View view)
      {
        try
        {
          // A new join point is made per click, with this listener as both this and target and the
          // clicked view as its argument.
          JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
          AspectUtils aspectUtils = AspectUtils.aspectOf();
          Object[] args = new Object[3];
          args[0] = this;
          args[1] = view;
          args[2] = joinPoint;
          // The click body runs only when the advice invokes the closure, so the dismiss depends
          // on AspectUtils.OnClickListener proceeding.
          aspectUtils.OnClickListener(new CancelClickClosure(args).linkClosureAndJoinPoint(69648));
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
        // The cast to a type parameter is erased, so any throwable, checked or not, leaves
        // unchanged with no ClassCastException.
        throw (T) thrown;
      }

        /**
         * Lets the around advice run the wrapped click body, using the state saved by
         * CancelClickListener.onClick.
         */
        public static class CancelClickClosure extends AroundClosure
        {
          public CancelClickClosure(Object[] args)
          {
            super(args);
          }

          @Override
          public Object run(Object[] args)
          {
            // Indexes 0 to 2 are the listener, view and join point stored by onClick.
            Object[] state = this.state;
            CancelClickListener.onClickBody((CancelClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
            return null;
          }
        }
    }

    /**
     * Starts a WeChat share from the chooser, choosing chat or timeline from the clicked button's
     * id, through the same around-advice routing as the cancel listener.
     */
    static class WechatShareClickListener
      implements View.OnClickListener
    {
      private static JoinPoint.StaticPart clickJoinPoint = null;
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
        preClinit();
      }

      WechatShareClickListener(ShareUtils shareUtils, Context context, String imageUrl, String comment, String title, String url, String transaction, Dialog dialog)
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

      private static void preClinit()
      {
        Factory factory = new Factory("ShareUtils.java", WechatShareClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.utils.ShareUtils$4", "android.view.View", "view", "", "void"), 199);
      }

      static final void onClickBody(WechatShareClickListener listener, View view, JoinPoint joinPoint)
      {
        // Only the two share button ids act; any other id does nothing and leaves the chooser
        // open.
        switch (view.getId())
        {
        case R.id.share_wechat_friend:
          listener.shareUtils.share2Wx(listener.context, true, listener.imageUrl, listener.comment, listener.title, listener.url, listener.transaction);
          // The chooser is dismissed after share2Wx has already shown its loading dialog.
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
          JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
          AspectUtils aspectUtils = AspectUtils.aspectOf();
          Object[] args = new Object[3];
          args[0] = this;
          args[1] = view;
          args[2] = joinPoint;
          aspectUtils.OnClickListener(new WechatShareClickClosure(args).linkClosureAndJoinPoint(69648));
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

        /**
         * Lets the around advice run WechatShareClickListener.onClickBody with the listener, view
         * and join point saved by onClick.
         */
        public static class WechatShareClickClosure extends AroundClosure
        {
          public WechatShareClickClosure(Object[] args)
          {
            super(args);
          }

          @Override
          public Object run(Object[] args)
          {
            Object[] state = this.state;
            // State holds the listener, view and join point, in the order WechatShareClickListener.onClick stored
            // them.
            WechatShareClickListener.onClickBody((WechatShareClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
            return null;
          }
        }
    }
}
