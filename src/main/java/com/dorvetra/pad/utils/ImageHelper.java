package com.dorvetra.pad.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, and decoding of large images at about screen size.
 */
public class ImageHelper {

    private static int screenWidth;
    private static int screenHeight;

    /**
     * Reads the current screen size in pixels, so it follows the orientation of the moment.
     */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getScreenwidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Decodes the image file for full-screen display. An image more than twice the screen size in
     * both directions is decoded at a power-of-two fraction, so it is never smaller than the
     * screen (as measured by the last init). Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeHeadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (screenWidth > 0 && screenHeight > 0) {
            while (options.outWidth / (sampleSize * 2) >= screenWidth
                    && options.outHeight / (sampleSize * 2) >= screenHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
