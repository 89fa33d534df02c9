// Stands in for AgentWebX5's com.just.agentwebX5.DefaultWebClient (not served): only the choice of how
// pages of other apps are opened, which the builder takes.
package com.just.agentwebX5;

public class DefaultWebClient {

    /**
     * How a link that another app handles is opened. ASK: ask the user first.
     */
    public enum OpenOtherPageWays {
        ASK
    }

    private DefaultWebClient() {
    }
}
