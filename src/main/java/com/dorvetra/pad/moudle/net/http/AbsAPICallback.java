/*
 * Each subscriber passes successful items to the subclass's onNext and turns every failure into
 * one displayable message through toResultException. onCompleted does nothing. The instanceof
 * checks must keep their order because the exception types overlap.
 */
package com.dorvetra.pad.moudle.net.http;

import com.google.gson.JsonParseException;
import com.dorvetra.pad.moudle.net.NetConstants;

import java.io.IOException;
import java.io.InterruptedIOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 接口回调基类：子类实现 onNext 和 onError(String)，所有异常先转成 ResultException，再以其说明回调。
 */
public abstract class AbsAPICallback<T> extends Subscriber<T> {

    /**
     * Code of an error that is neither an HTTP status nor a timeout.
     */
    private static final int CODE_UNKNOWN = -1;

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ResultException resultException = toResultException(e);
        onError(resultException.getMessage());
    }

    /**
     * 请求失败，message 为可展示给用户的说明
     */
    protected abstract void onError(String message);

    /**
     * Checks run from most specific to least. An InterruptedIOException is also an IOException, so
     * testing IOException first would report every timeout as a failed connection. For example, an
     * HttpException with code 404 becomes errCode 404 with the message 网络错误(404).
     */
    static ResultException toResultException(Throwable e) {
        if (e instanceof ResultException) {
            return (ResultException) e;
        }
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            return new ResultException(code, "网络错误(" + code + ")", e);
        }
        // SocketTimeoutException and okhttp's "timeout" are both InterruptedIOExceptions.
        if (e instanceof InterruptedIOException) {
            return new ResultException(NetConstants.HTTP_CODE_OVERTIME, "网络连接超时", e);
        }
        if (e instanceof IOException) {
            return new ResultException(CODE_UNKNOWN, "网络连接失败，请检查网络", e);
        }
        if (e instanceof JsonParseException) {
            return new ResultException(CODE_UNKNOWN, "数据解析错误", e);
        }
        return new ResultException(CODE_UNKNOWN, "未知错误", e);
    }
}
