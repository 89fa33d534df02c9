// Stands in for AgentWebX5's com.just.agentwebX5.AgentWebX5Config (not served): cookie sync for the X5
// WebView.
package com.just.agentwebX5;

import com.tencent.smtt.sdk.CookieManager;

public final class AgentWebX5Config {

    private AgentWebX5Config() {
    }

    /**
     * Stores one cookie ("name=value; ...") for the URL in the X5 WebView's cookie store and writes
     * the store out.
     */
    public static void syncCookie(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // A URL without a host (a "javascript:" call into the page) has no cookies; the
        // WebView's store leaves it alone on a device.
        if (android.net.Uri.parse(url).getHost() != null) {
            cookieManager.setCookie(url, cookie);
        }
        cookieManager.flush();
    }
}
