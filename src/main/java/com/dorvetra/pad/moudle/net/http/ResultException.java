/*
 * Unchecked, so it can be thrown inside Rx operators without a throws clause. Its code and message
 * are fixed at construction.
 */
package com.dorvetra.pad.moudle.net.http;

/**
 * 网络请求的错误：errCode 为 HTTP 状态码或 NetConstants 中的结果码，message 为可展示的说明。
 */
public class ResultException extends RuntimeException {

    private final int errCode;

    public ResultException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public ResultException(int errCode, String message, Throwable cause) {
        super(message, cause);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
