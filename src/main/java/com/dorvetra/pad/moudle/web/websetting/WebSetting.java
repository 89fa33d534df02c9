package com.dorvetra.pad.moudle.web.websetting;

import android.webkit.WebView;

import com.just.agentweb.AgentWebSettings;
import com.just.agentweb.WebDefaultSettingsManager;

public class WebSetting extends WebDefaultSettingsManager {

    @Override
    public AgentWebSettings toSetting(WebView webView) {
        // Defaults are applied first, so the prefix goes in front of the finished agent, e.g.
        // "Dorvetra/2.2.3 " plus the default string.
        super.toSetting(webView);
        AgentWebSettings agentWebSettings = this;
        // 设置ua
        String ua = "Dorvetra/2.2.3";
        ua = ua + " " + getWebSettings().getUserAgentString();
        getWebSettings().setUserAgentString(ua);
        return agentWebSettings;
    }
}
