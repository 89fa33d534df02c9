/*
 * Generic Gson-mapped envelope for list responses: the JSON keys result, resultCode and resultMsg
 * fill the list and the two status fields, which callers read through the getters. The Parcel
 * constructor reads resultCode and then resultMsg, and leaves result null.
 */
package com.dorvetra.pad.moudle.net.bean;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseListBean<T> implements Serializable{
    @SerializedName("result")
    private List<T> result;

    @SerializedName("resultCode")
    private int resultCode;


    @SerializedName("resultMsg")
    private String resultMsg;

    /**
     * Reads an int and then a string, so the Parcel must hold them in that order; result is not
     * restored and stays null.
     */
    protected ResponseListBean(Parcel in) {
        resultCode = in.readInt();
        resultMsg = in.readString();
    }

    public void setResult(List<T> result) {
        this.result = result;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public List<T> getResult() {
        return result;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
    private class ResultBean{
        String serialTitle;
        List<T> content;
    }
}
