// Stands in for AgentWebX5's com.just.agentwebX5.WebDefaultSettingsManager (not served): the default X5
// WebView settings; subclasses call super.toSetting and then adjust getWebSettings().
package com.just.agentwebX5;

import com.tencent.smtt.sdk.WebView;

public class WebDefaultSettingsManager implements WebSettings {

    private com.tencent.smtt.sdk.WebSettings mWebSettings;

    public WebDefaultSettingsManager() {
    }

    /**
     * JavaScript, DOM storage and databases on, file access on, pages laid out at their viewport
     * width and zoomed out to fit, UTF-8 as the default text encoding.
     */
    @Override
    public WebSettings toSetting(WebView webView) {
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
    public com.tencent.smtt.sdk.WebSettings getWebSettings() {
        return mWebSettings;
    }
}
