package com.dorvetra.pad.moudle.web.websetting;

import com.just.agentwebX5.WebDefaultSettingsManager;
import com.just.agentwebX5.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class X5WebSetting extends WebDefaultSettingsManager {

    @Override
    public WebSettings toSetting(WebView webView) {
        // Defaults are applied first, so the prefix goes in front of the finished agent, e.g.
        // "Dorvetra/pad/2.2.3 " plus the default string.
        super.toSetting(webView);
        WebSettings agentWebSettings = this;
        // 设置ua
        String ua = "Dorvetra/pad/2.2.3";
        ua = ua + " " + getWebSettings().getUserAgentString();
        getWebSettings().setUserAgentString(ua);
        return agentWebSettings;
    }
}
