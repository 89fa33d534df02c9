/*
 * Shows custom-styled toasts from one static Toast and TextView shared by every method. showToast
 * and showToastLong create the toast once and afterwards only change its text, so the duration
 * stays whatever the creating call set. showToast1 always builds a fresh toast on the main thread,
 * cancelling the old one first. cancel clears the shared toast so the next call builds a new one.
 */
package com.dorvetra.pad.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.xingbookpad.R;

public class ToastUtils {

    /**
     * toast and v form a pair: v is always the text view inside the current toast, and each method
     * relies on that when it only updates the text.
     */
    private static Toast toast;
    private static TextView v;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showToast1(final String toastInfo) {
        // Null or empty text shows nothing and leaves any current toast alone.
        if (toastInfo == null || toastInfo.equals("")) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Cancelling first hides the old toast and nulls the field before the new one
                // takes its place.
                cancel();
                toast = new Toast(XPadApplication.getInstance());
                toast.setDuration(Toast.LENGTH_SHORT);
                v = new TextView(XPadApplication.getInstance());
                v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                //获取间距
                int maginLand = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 20);
                int magin2Land = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 10);
                //设置文字大小
                v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                //设置单行显示
                v.setSingleLine();
                v.setMaxLines(1);
                //文字颜色
                v.setTextColor(Color.WHITE);
                v.setText(toastInfo);
                //背景
                v.setBackground(ContextCompat.getDrawable(XPadApplication.getInstance(), R.drawable.sh_toast_background));
                //间距
                v.setPadding(maginLand, magin2Land, maginLand, magin2Land);
                //设置view
                toast.setView(v);
                // The y offset of 80 is in pixels, measured up from the bottom edge.
                toast.setGravity(Gravity.BOTTOM, 0, 80);
                toast.show();
            }
        });
    }

    public static void showToast(String message) {
        // Only the first call, or the first after cancel, picks the duration: if showToastLong
        // created the toast, later showToast calls stay long, and the reverse also holds.
        if (toast == null) {
            toast = new Toast(XPadApplication.getInstance());
            toast.setDuration(Toast.LENGTH_SHORT);
            View ToastLayout = LayoutInflater.from(XPadApplication.getInstance()).inflate(R.layout.layout_toast, null);
            v = ToastLayout.findViewById(R.id.tv);
            v.setText(message);
            toast.setView(ToastLayout);
            toast.setGravity(Gravity.BOTTOM, 0, 80);
        } else {
            // Reuses the existing toast, so a quick second message replaces the text of the one
            // already shown.
            v.setText(message);
        }
        toast.show();
    }

    public static void showToastLong(String message) {
        if (toast == null) {
            toast = new Toast(XPadApplication.getInstance());
            toast.setDuration(Toast.LENGTH_LONG);
            View ToastLayout = LayoutInflater.from(XPadApplication.getInstance()).inflate(R.layout.layout_toast, null);
            v = ToastLayout.findViewById(R.id.tv);
            v.setText(message);
            toast.setView(ToastLayout);
            toast.setGravity(Gravity.BOTTOM, 0, 80);
        } else {
            v.setText(message);
        }
        toast.show();
    }


    /**
     * 非UI线程调用方法
     */
    public static void showToast(Context context, final String toastInfo) {
        // Posts to the main-thread executor so calls from worker threads touch the views on the UI
        // thread; the context argument is not used.
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                showToast(toastInfo);
            }
        });
    }

    /**
     * cancel the toast
     */
    public static void cancel() {
        // Nulling the field makes the next show call rebuild the toast and its text view.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

}
