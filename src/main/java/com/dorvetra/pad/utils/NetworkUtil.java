/*
 * Reports whether the device has a connected network and what kind it is. Both public methods ask
 * getActiveInfo, which reads the active network from the application context's
 * ConnectivityManager.
 */
package com.dorvetra.pad.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // An active network that is not connected counts as no network, the same as having no
        // active network at all.
        return info != null && info.isConnected();
    }

    /**
     * @return 0 without a connection, 1 on Wi-Fi, 2 on any other connection (mobile data)
     */
    public static int getAPNType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Only Wi-Fi gives 1. Every other connected type falls through to 2.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return 2;
    }

    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as no network, so callers get false or 0
        // instead of an exception.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
