/*
 * Static helpers that hand image loading to the application's Fresco manager, for network paths,
 * resource ids, animated gifs and loads that report where the image came from. The class cannot be
 * instantiated.
 */
package com.dorvetra.pad.utils;

import android.net.Uri;

import com.android.internal.util.Predicate;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.backends.pipeline.info.ImageOriginListener;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.utils.fresco.LoadOption;

/**
 * [图片加载工具]
 *
 */

public class ImageUtils {
  private ImageUtils() {
  }


  /**
   * A null path is turned into an empty string before loading, so the manager never receives null;
   * the overload below does the same.
   */
  public static void display(String path, TouchDraweeView view, LoadOption option) {
    if (path==null)path="";
    XPadApplication.getFrescoManager().loadNet(path, view,option);
  }

  public static void display(String path, TouchDraweeView view) {
    if (path==null)path="";
    XPadApplication.getFrescoManager().loadNet(path, view);
  }

  public static void display(int res, TouchDraweeView view) {
    XPadApplication.getFrescoManager().loadRes(res, view);
  }

  /**
   * 显示一个gif
   *
   * @param simpleshow
   */
  public static void displayGif(int resid, TouchDraweeView simpleshow) {
    Uri uri = Uri.parse(
        "res://"
            + XPadApplication.getInstance().getPackageName()
            + "/"
            + resid);
    simpleshow.setController(XPadApplication.getFrescoManager().getControllerForGif(uri));
  }

  /**
   * Builds its own controller so the origin listener can be attached; tap-to-retry is off,
   * animations play automatically, and the view's current controller is passed as the old one for
   * reuse. The path is not null-checked here.
   */
  public static void display4Listener(String filePath, TouchDraweeView view, LoadOption option,ImageOriginListener mImageOriginListener) {
    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
    builder.setImageRequest(XPadApplication.getFrescoManager().getImageRequest(Uri.parse(filePath), view,null));
    builder.setTapToRetryEnabled(false);
    builder.setAutoPlayAnimations(true);
    builder.setOldController(view.getController());
    builder.setImageOriginListener(mImageOriginListener);
    XPadApplication.getFrescoManager().load(Uri.parse(filePath), view,option, builder.build());
  }

  /**
   * The predicate matches every cache key that contains the given URI.
   */
  private static Predicate<CacheKey> predicateForUri(final Uri uri) {
    return new Predicate<CacheKey>() {
      @Override
      public boolean apply(CacheKey key) {
        return key.containsUri(uri);
      }
    };
  }


}
