/*
 * Gson maps only resultCode and resultMsg from the keys given in the annotations and ignores any
 * other keys of the answer. When resultCode is absent it keeps the int default 0.
 */
package com.dorvetra.pad.moudle.net.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 只带结果码和说明的接口返回，如收藏、取消收藏、日志上报。
 */
public class ResultBean implements Serializable {
    @SerializedName("resultCode")
    private int resultCode;

    @SerializedName("resultMsg")
    private String resultMsg;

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
