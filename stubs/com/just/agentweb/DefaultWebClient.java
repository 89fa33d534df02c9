// Stands in for AgentWeb's com.just.agentweb.DefaultWebClient (not served): only the choice of how links to
// other apps are opened, which the builder records.
package com.just.agentweb;

public class DefaultWebClient {

    /**
     * How a link that another app handles is opened. ASK: ask the user first.
     */
    public enum OpenOtherAppWays {
        ASK
    }

    private DefaultWebClient() {
    }
}
