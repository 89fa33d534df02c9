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
        cookieManager.setCookie(url, cookie);
        cookieManager.flush();
    }
}
