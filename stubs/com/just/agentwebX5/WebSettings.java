// Stands in for AgentWebX5's com.just.agentwebX5.WebSettings (not served): configures the X5 WebView's
// settings when AgentWebX5 creates it.
package com.just.agentwebX5;

import com.tencent.smtt.sdk.WebView;

public interface WebSettings {

    /**
     * Applies the settings to the WebView and returns this.
     */
    WebSettings toSetting(WebView webView);

    /**
     * The settings of the WebView last passed to toSetting.
     */
    com.tencent.smtt.sdk.WebSettings getWebSettings();
}
