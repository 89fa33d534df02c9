// Stands in for AgentWeb's com.just.agentweb.AgentWebConfig (not served): cookie sync for the system
// WebView.
package com.just.agentweb;

import android.webkit.CookieManager;

public final class AgentWebConfig {

    private AgentWebConfig() {
    }

    /**
     * Stores one cookie ("name=value; ...") for the URL in the system WebView's cookie store and
     * writes the store out.
     */
    public static void syncCookie(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        cookieManager.flush();
    }
}
