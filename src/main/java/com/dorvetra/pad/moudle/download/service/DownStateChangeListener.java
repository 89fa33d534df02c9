package com.dorvetra.pad.moudle.download.service;

/**
 * Receives task state codes; the client sends 7 when a task is deleted.
 */
public interface DownStateChangeListener {
    /**
     * @param id         资源ID
     * @param resType    资源类型
     * @param statusCode 资源状态码
     */
    void onStateChanged(String id, String resType, int statusCode);
}
