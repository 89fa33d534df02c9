package com.dorvetra.pad.moudle.pay.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the WeChat app order (wechat/app/unifiedorder), also sent by web pages to the JS
 * bridge. result carries the parameters of the WeChat SDK pay request.
 */
public class WeiXinPayBean {

    private PayInfo result;

    public PayInfo getResult() {
        return result;
    }

    public static class PayInfo {
        private String appid;
        private String partnerid;
        private String prepayid;
        // "package" is a Java keyword, so the field takes another name.
        @SerializedName("package")
        private String packageX;
        private String nonceStr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
