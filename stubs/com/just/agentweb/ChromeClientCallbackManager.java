// Stands in for AgentWeb's com.just.agentweb.ChromeClientCallbackManager (not served): holds the page-title
// callback that AgentWeb's chrome client passes titles to.
package com.just.agentweb;

import android.webkit.WebView;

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
