// Stands in for AgentWebX5's com.just.agentwebX5.ChromeClientCallbackManager (not served): holds the
// page-title callback that AgentWebX5's chrome client passes titles to.
package com.just.agentwebX5;

import com.tencent.smtt.sdk.WebView;

public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }

    private ReceivedTitleCallback receivedTitleCallback;

    ChromeClientCallbackManager() {
    }

    void setReceivedTitleCallback(ReceivedTitleCallback receivedTitleCallback) {
        this.receivedTitleCallback = receivedTitleCallback;
    }

    ReceivedTitleCallback getReceivedTitleCallback() {
        return receivedTitleCallback;
    }
}
