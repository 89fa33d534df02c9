// Stands in for AgentWeb's com.just.agentweb.AgentWebSettings (not served): configures the WebView's
// settings when AgentWeb creates it.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface AgentWebSettings {

    /**
     * Applies the settings to the WebView and returns this.
     */
    AgentWebSettings toSetting(WebView webView);

    /**
     * The settings of the WebView last passed to toSetting.
     */
    WebSettings getWebSettings();
}
