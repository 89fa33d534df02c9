package com.dorvetra.pad.moudle.pay.bean;

/**
 * Answer of the Alipay app order (aliplay/app/order). The whole response is read into it; result
 * is the signed order string handed to the Alipay SDK, empty when no order was made.
 */
public class AliPayBean {

    private String result;

    public String getResult() {
        return result;
    }
}
