/*
 * Requests read access to external storage when it is not yet granted, and returns the app and H5
 * base URLs, preferring the configured constants and otherwise falling back to fixed addresses.
 */
package com.dorvetra.pad.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dorvetra.pad.commend.Constant;

public class UrlUtils {


    public static void requestSDPermissions(Activity context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is what the activity's permission result callback receives; nothing
            // is requested when access is already granted.
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    //返回正式域名
    public static String getAppUrl() {
        String url;
        // Falls back to the fixed address when StringUtil.isNullOrEmpty reports the configured
        // prefix empty.
        if (!StringUtil.isNullOrEmpty(Constant.SERVER_URL_TEST_PREFIX)) {
            url = Constant.SERVER_URL_TEST_PREFIX;
        } else {
            url = "https://app.example/";
        }
        return url;
    }

    //返回H5参数头
    public static String getWebUrl() {
        String url;
        // Same choice as getAppUrl, made between Constant.WEB_URL and the static path fallback.
        if (!StringUtil.isNullOrEmpty(Constant.WEB_URL)) {
            url = Constant.WEB_URL;
        } else {
            url = "https://app.example/static/";
        }
        return url;
    }
}
