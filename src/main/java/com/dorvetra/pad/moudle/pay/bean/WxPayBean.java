package com.dorvetra.pad.moudle.pay.bean;

/**
 * WeChat QR order (wechat/unifiedorder): code_url is drawn as the QR code and out_trade_no is
 * polled with orderquery. price is in fen.
 */
public class WxPayBean {

    private String title;
    private int price;
    private String code_url;
    private String out_trade_no;

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public String getCode_url() {
        return code_url;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }
}
