/*
 * Callback pair that receives either a produced value of type T or the failure that stopped it.
 */
package com.dorvetra.pad.utils.fresco;

public interface ImageListener<T> {
    void onSuccess(T t);
    void onFail(Throwable throwable);
}
