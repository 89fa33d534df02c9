// Stands in for AgentWeb's com.just.agentweb.WebDefaultSettingsManager (not served): the default WebView
// settings; subclasses call super.toSetting and then adjust getWebSettings().
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebDefaultSettingsManager implements AgentWebSettings {

    private WebSettings mWebSettings;

    public WebDefaultSettingsManager() {
    }

    /**
     * JavaScript, DOM storage and databases on, file access on, pages laid out at their viewport
     * width and zoomed out to fit, UTF-8 as the default text encoding.
     */
    @Override
    public AgentWebSettings toSetting(WebView webView) {
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return mWebSettings;
    }
}
