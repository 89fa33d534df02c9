/*
 * Supplies Lottie with bitmaps read from the app's assets. Lottie calls fetchBitmap for each image
 * asset, which opens imagesFloder plus the asset's file name through the application's asset
 * manager and decodes the stream. A failure to open is logged and yields a null bitmap. The stream
 * is closed after decoding whether or not decoding succeeded.
 */
package com.dorvetra.pad.moudle.home.lottie;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;

public class LottieImageAssetDelegate implements ImageAssetDelegate {
    String imagesFloder = "";

    public LottieImageAssetDelegate(String imagesFloder) {
        super();
        this.imagesFloder = imagesFloder;
        // A trailing slash is appended so that folder and file name join correctly, for example
        // "anim/images" becomes "anim/images/". Empty or null values are left unchanged.
        if(!TextUtils.isEmpty(this.imagesFloder)) {
            if (this.imagesFloder.charAt(this.imagesFloder.length() - 1) != '/')
                this.imagesFloder += '/';
        }
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        LogUtil.i("cjp", "fetchBitmap : " + asset.getDirName()+"/"+asset.getFileName()+"_"+asset.getId()+"   "+asset.getHeight()+"*"+asset.getWidth());
        if (imagesFloder != null) {
            return getBitmapInFolder(asset);
        }
        return null;
    }

    private Bitmap getBitmapInFolder(LottieImageAsset asset){
        Bitmap bitmap = null;
        InputStream is;
        try {
            // An empty folder throws IllegalStateException. The IOException catch does not
            // intercept it, so it propagates out of fetchBitmap.
            if (TextUtils.isEmpty(imagesFloder)) {
                throw new IllegalStateException("You must set an images folder before loading an image. Set it with LottieComposition#setImagesFolder or LottieDrawable#setImagesFolder");
            }
            is = XPadApplication.getMainContext().getAssets().open(imagesFloder + asset.getFileName());
        } catch (IOException e) {
            Log.w("cjp", "Unable to open asset.", e);
            return bitmap;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This sets the source density to 90 with scaling enabled, while inTargetDensity keeps its
        // default.
        opts.inScaled = true;
        opts.inDensity = 90;
        try {
            bitmap = BitmapFactory.decodeStream(is, null, opts);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Log.w("cjp", "Unable to close asset.", e);
            }
        }
        return bitmap;
    }
}
