/*
 * The three states in which a network request is tracked.
 */
package com.dorvetra.pad.moudle.net;

/**
 * 记录网络请求的状态
 */

public enum  NetStatus {
    SUCCESS,
    ERROR,
    LOADING
}
