/*
 * Produces a square ARGB bitmap, width pixels on each side, that is opaque white outside an
 * inscribed circle and transparent inside it. getBitmap draws a white circle as destination and
 * then a white square with PorterDuff SRC_OUT inside an offscreen layer, and restores the layer
 * into the result. Each of the two private helpers renders one of those input shapes at the same
 * size.
 */
package com.dorvetra.pad.utils;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class PlayerUtils {

    private static Bitmap makeDstCircle(Resources resource, int width) {
        int w = width;
        int h = width;
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvcs = new Canvas(bm);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffffffff);
        // Integer division sets the centre and radius, so a width of 101 gives centre (50,50) and
        // radius 50.
        canvcs.drawCircle(w / 2, h / 2, w / 2, paint);
        return bm;
    }

    private static Bitmap makeSrcRect(Resources resource, int width) {
        int w = width;
        int h = width;
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvcs = new Canvas(bm);
        RectF r = new RectF(0, 0, w, h);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        paint.setColor(0xffffffff);
        canvcs.drawRect(r, paint);
        return bm;
    }

    @SuppressLint("WrongConstant")
    public static Bitmap getBitmap(Resources resource, int width) {
        Bitmap mSrcRect = makeSrcRect(resource, width);
        Bitmap mDstCircle = makeDstCircle(resource, width);
        Bitmap bm = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        // Compositing happens in an offscreen layer whose save count is kept, so that
        // restoreToCount can later write it into bm.
        int sc = canvas.saveLayer(0, 0, width, width, null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawBitmap(mDstCircle, 0, 0, paint);
        // SRC_OUT keeps source pixels only where the destination is transparent: the square
        // survives outside the circle and is cleared inside it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setAlpha(255);
        canvas.drawBitmap(mSrcRect, 0, 0, paint);
        paint.setXfermode(null);
        canvas.saveLayer(0, 0, width, width, null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        paint.setAlpha(255);
        // Pops both saved layers, including the second, empty one, and merges the composite into
        // bm.
        canvas.restoreToCount(sc);
        return bm;
    }

}
