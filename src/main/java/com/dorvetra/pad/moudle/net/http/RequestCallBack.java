/*
 * Request listener with three steps: start, then either next with an untyped result or error with
 * a message.
 */
package com.dorvetra.pad.moudle.net.http;

public interface RequestCallBack{
    void start();
    void next(Object object);
    void error(String msg);
}
