// Stands in for QMUI Android's com.qmuiteam.qmui.util.QMUIDisplayHelper (only androidx builds of QMUI are
// served): the display sizes and dp conversions the app calls.
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class QMUIDisplayHelper {

    private QMUIDisplayHelper() {
    }

    /**
     * The display's own metrics, read fresh from the window manager, so they are not changed by
     * code that rewrites the density in the Resources' metrics (ScreenAdaptUtil restores from
     * these). Falls back to a copy of the Resources' metrics when there is no window manager.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager == null ? null : windowManager.getDefaultDisplay();
        if (display != null) {
            display.getMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    /**
     * dp to pixels with the density currently in the context's Resources (the density the app's
     * screen adaptation sets), rounded to the nearest pixel.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The same conversion as {@link #dp2px(Context, int)}.
     */
    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * The system's status_bar_height dimension, 0 when the platform has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
