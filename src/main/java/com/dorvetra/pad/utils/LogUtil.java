package com.dorvetra.pad.utils;

import android.util.Log;

import com.dorvetra.pad.commend.Constant;

/**
 * Log output over android.util.Log. Messages without a tag go out under Constant.Tag. Nothing is
 * logged while DEBUG is false.
 */
public class LogUtil {

    /** Set to false for release builds to silence all logging. */
    private static final boolean DEBUG = true;

    public static void v(String msg) {
        if (DEBUG) Log.v(Constant.Tag, msg);
    }

    public static void d(String msg) {
        if (DEBUG) Log.d(Constant.Tag, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }

    public static void i(String msg) {
        if (DEBUG) Log.i(Constant.Tag, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, msg);
    }

    public static void e(String msg) {
        if (DEBUG) Log.e(Constant.Tag, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, msg);
    }
}
