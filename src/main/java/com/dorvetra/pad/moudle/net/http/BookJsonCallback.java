/*
 * Callback pair that hands a caller either the loaded JSON string or an error message.
 */
package com.dorvetra.pad.moudle.net.http;

public interface BookJsonCallback {
    void onJsonLoadComplete(String result);
    void onJsonLoadError(String errorMsg);
}
