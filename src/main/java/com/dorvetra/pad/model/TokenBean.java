package com.dorvetra.pad.model;

/**
 * Answer of CheckToken.check: the whole response, whose result says whether the token is still
 * valid for the resource.
 */
public class TokenBean {

    private int resultCode;
    private String resultMsg;
    private boolean result;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public boolean isResult() {
        return result;
    }
}
