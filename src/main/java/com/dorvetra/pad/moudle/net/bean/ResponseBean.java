/*
 * Gson fills the three fields from the JSON keys named in the annotations, and the declared type
 * argument decides how result is parsed. Writing one to a file by Java serialization also requires
 * its result to be Serializable.
 */
package com.dorvetra.pad.moudle.net.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 接口返回的通用结构：result 为数据，resultCode 为结果码（0 成功），resultMsg 为说明。
 */
public class ResponseBean<T> implements Serializable {
    /**
     * Parsed as whatever T the request declares, for example a list of beans.
     */
    @SerializedName("result")
    private T result;

    @SerializedName("resultCode")
    private int resultCode;

    @SerializedName("resultMsg")
    private String resultMsg;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
