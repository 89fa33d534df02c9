/*
 * Mutable holder for a pay type string, an integer result type, a callback string and an info
 * string, with no logic; the fields are public, so code can read or write them without the getters
 * and setters.
 */
package com.dorvetra.pad.moudle.pay.bean;

public class AliBean {
    public String payType;//支付类型
    public int resType;//返回类型
    public String callback ;
    public String info;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
