// Stands in for the TalkingData analytics SDK's com.tendcloud.tenddata.TCAgent (not served).
// An analytics service: a plain stand-in that records and sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public final class TCAgent {

    private TCAgent() {
    }

    /**
     * A page became visible. Nothing is recorded.
     */
    public static void onPageStart(Context context, String pageName) {
    }

    /**
     * A page was left. Nothing is recorded.
     */
    public static void onPageEnd(Context context, String pageName) {
    }
}
