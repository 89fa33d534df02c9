/*
 * These screen helpers live in a lazily created singleton whose constructor records the
 * application's starting density and scaledDensity. start() overwrites a context's DisplayMetrics
 * so that the screen height spans 540 dp, keeping the recorded font-to-density ratio, and cancel()
 * copies density values back from the metrics that QMUIDisplayHelper returns. The cutout methods
 * detect a notch by brand through reflection. They then widen a view's left padding, width or
 * start margin by the status bar height, or add a vendor window flag. Other methods hide the
 * navigation bar, left-align a view on tall aspect ratios, and track a view's width against the
 * visible window frame.
 */
package com.dorvetra.pad.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ScreenAdaptUtil {

    /**
     * start() divides the screen height, not the width, by this value.
     */
    private static final int STANDER_SCREEN_WIDTH_IN_DP = 540;

    /**
     * Captured once from the application's metrics, before start() changes them, so the font-scale
     * ratio in start() reflects the user's original setting.
     */
    private float sNonCompatDensity;
    private float sNonCompatScaleDensity;
    private static ScreenAdaptUtil screenAdaptUtil;
    /**
     * Passed to the vendor addHwFlags method in refreshCutout.
     */
    private final static int FLAG_NOTCH_SUPPORT = 0x00010000;

    /**
     * Compared case-insensitively with Build.BRAND in hasNotchInScreen and refreshCutout.
     */
    private final static String HUAWEI = "Huawei";
    private final static String HONOR = "HONOR";
    private final static String XIAOMI = "Xiaomi";
    private final static String OPPO = "Oppo";
    private final static String VIVO = "Vivo";

    public static ScreenAdaptUtil getInstance() {
        if (screenAdaptUtil == null) {
            screenAdaptUtil = new ScreenAdaptUtil();
        }
        return screenAdaptUtil;
    }

    private ScreenAdaptUtil() {
        DisplayMetrics metrics = XPadApplication.getInstance().getResources().getDisplayMetrics();
        ImageHelper.init(XPadApplication.getInstance());
        if (sNonCompatDensity == 0) {
            sNonCompatDensity = metrics.density;
            sNonCompatScaleDensity = metrics.scaledDensity;
        }
    }

    /**
     * Applies start() at once and registers the caller's callbacks. stopAdapt only unregisters
     * them and leaves the altered metrics; cancel() copies values back.
     */
    public void startAdapt(Context context, ComponentCallbacks componentCallbacks) {
        start(context);
        context.registerComponentCallbacks(componentCallbacks);
    }

    public void stopAdapt(Context context, ComponentCallbacks componentCallbacks) {
        context.unregisterComponentCallbacks(componentCallbacks);
    }


    public void start(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        //使用目标dp的高作为目标 dp
        //就是由目标高 除 标准高，之后获得 设定dp
        float targetDensity = metrics.heightPixels / (float) STANDER_SCREEN_WIDTH_IN_DP;
        //获取字体缩放密度
        float targetScaleDensity = targetDensity * (sNonCompatScaleDensity / sNonCompatDensity);
        //获取像素密度
        int targetDensityDpi = (int) (160 * targetDensity);
        // Example: a heightPixels of 1080 gives density 2.0 and densityDpi 320. With recorded
        // values of 3.0 and 3.3, scaledDensity becomes 2.2.
        LogUtil.d( "适配啊1    "+targetDensity+"   " + metrics.density);
        //赋值，将设定好的值放入当前metrics中
        metrics.density = targetDensity;
        metrics.scaledDensity = targetScaleDensity;
        metrics.densityDpi = targetDensityDpi;
        LogUtil.d( "适配啊2     "+targetDensity+"   " + metrics.density);
    }

    public void cancel(Context context) {
        DisplayMetrics oldDm = QMUIDisplayHelper.getDisplayMetrics(context);
        DisplayMetrics currentDm = context.getResources().getDisplayMetrics();
        currentDm.density = oldDm.density;
        currentDm.scaledDensity = oldDm.scaledDensity;
        currentDm.densityDpi = oldDm.densityDpi;
    }

    /**
     * Adds the status bar height to the left padding on every call, so repeated calls on one view
     * keep adding.
     */
    public void cutoutMode(Context context,View mainView) {
        LogUtil.d("cutoutMode0:");
        if (hasNotchInScreen(context, Build.BRAND)) {
            if (mainView != null) {
                int notchWidth = QMUIDisplayHelper.getStatusBarHeight(context);
                int paddingStart = mainView.getPaddingLeft();
                int paddingEnd = mainView.getPaddingRight();
                int paddingBottom = mainView.getPaddingBottom();
                int paddingBt = mainView.getPaddingTop();
                mainView.setPadding(paddingStart + notchWidth, paddingBt, paddingEnd, paddingBottom);
                LogUtil.d("cutoutMode2:" + notchWidth + "   " + paddingStart);
            }
        }
    }

    public void cutoutModeAddWidth(Context context,View mainView) {
        LogUtil.d("cutoutMode0:");
        if (hasNotchInScreen(context, Build.BRAND)) {
            if (mainView != null) {
                int notchWidth = QMUIDisplayHelper.getStatusBarHeight(context);
                ViewGroup.LayoutParams layoutParams = mainView.getLayoutParams();
                // Adds to the raw numeric width. A fixed 1000 px width with a 72 px bar gives 1072
                // px, and the MATCH_PARENT (-1) and WRAP_CONTENT (-2) constants are summed the
                // same way.
                layoutParams.width=layoutParams.width + notchWidth;
                mainView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 判断是否刘海屏
     */
    private boolean hasNotchInScreen(Context context, String  brand) {
        LogUtil.d("cutoutMode3:" + brand);
        // Only the brands in the first three constants are probed, and any other brand gives
        // false. Any reflection failure, such as a missing class or method, is caught and also
        // gives false.
        try {
            if (HUAWEI.equalsIgnoreCase(brand)||HONOR.equalsIgnoreCase(brand)) {
                LogUtil.d("cutoutMode4:is huawei");
                ClassLoader cl = context.getClassLoader();
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                // A static no-argument method is looked up, so the receiver passed to invoke is
                // ignored.
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                LogUtil.d("cutoutMode5:" + (boolean) get.invoke(HwNotchSizeUtil));
                return (boolean) get.invoke(HwNotchSizeUtil);
            } else if (XIAOMI.equalsIgnoreCase(brand)) {
                ClassLoader classLoader = context.getClassLoader();
                @SuppressLint("PrivateApi") Class<?> SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                //参数类型
                Class[] paramTypes = {String.class, int.class};
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = new Object[]{"ro.miui.notch", 0};
                int hasNotch = (int) getInt.invoke(SystemProperties, params);
                return hasNotch == 1;
            }
        } catch (Exception e) {
            LogUtil.d("cutoutMode6:" + e.toString());
            LogUtil.d("" + e.toString());
            return false;
        }
        LogUtil.d("cutoutMode7:false l");
        return false;
    }

    /**
     * 隐藏虚拟按键
     */
    public void hideBottomUIMenu(Activity context,boolean isAlways) {
        // With isAlways true, the flags go into the window attributes; otherwise they are set on
        // the decor view, with a fuller set from API 19 on.
        if (isAlways) {
            //隐藏虚拟按键
            Window window = context.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            window.setAttributes(lp);
        } else {
            //隐藏虚拟按键，并且全屏
            if (Build.VERSION.SDK_INT < 19) {
                context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                View decorView = context.getWindow().getDecorView();
                // The LAYOUT flags lay content out behind the system bars, and IMMERSIVE keeps
                // them hidden until the user swipes them back.
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(uiOptions);
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * 按比例适配图片，保证图片显示在左上方，右侧显示空白区域
     *
     * @param isCenter 图片显示位置，左上角
     */
    public void fitCenterForRate(View isCenter) {
        // 控件显示区宽高比，
        int imageWidth = ImageHelper.getScreenwidth();
        int imageHeight = ImageHelper.getScreenHeight();
        // Height over width. For example, 1920x1200 gives 0.625, which exceeds 0.5625 and
        // left-aligns the view, while 1920x1080 gives exactly 0.5625 and leaves the view
        // unchanged.
        double currentRate = (imageHeight + 0.0) / (imageWidth + 0.0);
        // 控制控件居左显示，不居中
        if (currentRate>0.5625) {
            // The view's params must be FrameLayout.LayoutParams; gravity is only ever set, never
            // restored, by this method.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) isCenter.getLayoutParams();
            layoutParams.gravity = Gravity.START;
        }

    }

    private View mChildOfContent;
    private int usableWidthPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    /**
     * Tracks the view's width against the visible window frame on every global layout.
     * usableWidthPrevious starts at 0, so the first layout always applies a width.
     */
    public void AndroidWorkaround(View content) {
        mChildOfContent = content;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // Assigned right after registering the listener, which only runs on a later layout pass.
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableWidthNow = computeUsableWidth();
        // Acting only on a change stops the loop: requestLayout causes another global layout,
        // which then sees the same width and does nothing.
        if (usableWidthNow != usableWidthPrevious) {
            frameLayoutParams.width = usableWidthNow;
            mChildOfContent.requestLayout();
            usableWidthPrevious = usableWidthNow;
        }
    }

    private int computeUsableWidth() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The frame's right edge, in window coordinates, is used as the width; a frame spanning 0
        // to 1920 yields 1920.
        return (r.right);
    }


    public void cutoutModeMargin(Context context, View mainView) {
        LogUtil.d("cutoutMode0:");
        if (hasNotchInScreen(context, Build.BRAND)) {
            if (mainView != null) {
                int notchWidth = QMUIDisplayHelper.getStatusBarHeight(context);
                // The view's params must be RelativeLayout.LayoutParams, and each call adds the
                // bar height to the start margin again.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainView.getLayoutParams();
                lp.setMarginStart(lp.getMarginStart()+notchWidth);
            }
        }
    }

    /**
     * For the first two brand constants, this wraps the window attributes in a vendor
     * LayoutParamsEx class loaded by name and adds FLAG_NOTCH_SUPPORT through its addHwFlags
     * method. Reflection failures are only printed.
     */
    public void refreshCutout(Context context,Window window) {
        if (hasNotchInScreen(context, Build.BRAND)) {
            if (HUAWEI.equalsIgnoreCase(Build.BRAND)||HONOR.equalsIgnoreCase(Build.BRAND)) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                try {
                    Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                    Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                    Object layoutParamsExObj = con.newInstance(layoutParams);
                    Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
                    method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
