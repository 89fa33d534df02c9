/*
 * Turns a string map of payment results into typed fields. The constructor copies the
 * resultStatus, result and memo entries, then uses Gson and the @SerializedName keys to parse the
 * result string as JSON into the nested ResultInfo and response objects. The response object can
 * also rebuild a flat JSON string from its own fields. Only resultInfo has a setter, so the three
 * raw strings cannot change once the constructor ends.
 */
package com.dorvetra.pad.moudle.pay.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AliPayResult {

    private String resultStatus;

    private String result;
    private String memo;

    private ResultInfo resultInfo;

    /**
     * A null map returns at once, which leaves every field null and skips the Gson parse. Keys
     * other than the three matched ones are ignored, and a key that is absent leaves its field
     * null.
     */
    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }

        // This runs after the loop because it needs result. Gson returns null for a null string,
        // so a map with no result entry ends with resultInfo null. Text that is not valid JSON
        // makes Gson throw out of this constructor.
        Gson gson = new Gson();
        resultInfo = gson.fromJson(result, ResultInfo.class);
    }


    /**
     * Debug text only; resultInfo prints through the default Object toString, since ResultInfo
     * does not override it.
     */
    @Override
    public String toString() {
        return "AliPayResult{" +
                "resultStatus='" + resultStatus + '\'' +
                ", result='" + result + '\'' +
                ", memo='" + memo + '\'' +
                ", resultInfo=" + resultInfo +
                '}';
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public ResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(ResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * Shape of the JSON held in result: a response object plus sign and sign_type strings. Any key
     * missing from the JSON leaves its field null.
     */
    public class ResultInfo {
        @SerializedName("alipay_trade_app_pay_response")
        private Alipay_trade_app_pay_responseEntity alipay_trade_app_pay_response;
        @SerializedName("sign")
        private String sign;
        @SerializedName("sign_type")
        private String sign_type;

        public void setAlipay_trade_app_pay_response(Alipay_trade_app_pay_responseEntity alipay_trade_app_pay_response) {
            this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSign_type(String sign_type) {
            this.sign_type = sign_type;
        }

        public Alipay_trade_app_pay_responseEntity getAlipay_trade_app_pay_response() {
            return alipay_trade_app_pay_response;
        }

        public String getSign() {
            return sign;
        }

        public String getSign_type() {
            return sign_type;
        }

        /**
         * Fields of the response object, all kept as strings, including total_amount, so no number
         * parsing or rounding happens here.
         */
        public class Alipay_trade_app_pay_responseEntity {
            @SerializedName("code")
            private String code;
            @SerializedName("msg")
            private String msg;
            @SerializedName("app_id")
            private String app_id;
            @SerializedName("seller_id")
            private String seller_id;
            @SerializedName("charset")
            private String charset;
            @SerializedName("out_trade_no")
            private String out_trade_no;
            @SerializedName("total_amount")
            private String total_amount;
            @SerializedName("trade_no")
            private String trade_no;
            @SerializedName("timestamp")
            private String timestamp;

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setCharset(String charset) {
                this.charset = charset;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setOut_trade_no(String out_trade_no) {
                this.out_trade_no = out_trade_no;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public void setTrade_no(String trade_no) {
                this.trade_no = trade_no;
            }

            public void setApp_id(String app_id) {
                this.app_id = app_id;
            }

            public void setSeller_id(String seller_id) {
                this.seller_id = seller_id;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getMsg() {
                return msg;
            }

            public String getCharset() {
                return charset;
            }

            public String getCode() {
                return code;
            }

            public String getOut_trade_no() {
                return out_trade_no;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public String getTrade_no() {
                return trade_no;
            }

            public String getApp_id() {
                return app_id;
            }

            public String getSeller_id() {
                return seller_id;
            }

            public String getTimestamp() {
                return timestamp;
            }

            /**
             * Builds the JSON by appending strings in a fixed key order and wraps each value in
             * quotes. A null field is written as the text null inside quotes, so a null code gives
             * "code":"null" rather than a JSON null.
             */
            public String toJson() {
                StringBuilder builder = new StringBuilder();
                builder.append("{");
                builder.append("\"code\":\"").append(code).append("\",");
                builder.append("\"msg\":\"").append(msg).append("\",");
                builder.append("\"app_id\":\"").append(app_id).append("\",");

                //auth_app_id 取 app_id 的值
                builder.append("\"auth_app_id\":\"").append(app_id).append("\",");
                builder.append("\"charset\":\"").append(charset).append("\",");
                builder.append("\"timestamp\":\"").append(timestamp).append("\",");
                builder.append("\"total_amount\":\"").append(total_amount).append("\",");
                builder.append("\"trade_no\":\"").append(trade_no).append("\",");
                builder.append("\"seller_id\":\"").append(seller_id).append("\",");
                // This last pair has no trailing comma, so the closing brace leaves valid syntax;
                // any key added after it must bring its own comma.
                builder.append("\"out_trade_no\":\"").append(out_trade_no).append("\"");
                builder.append("}");
                return builder.toString();
            }

            /**
             * Readable dump for logs; it uses single quotes and so is not JSON, unlike toJson.
             */
            @Override
            public String toString() {
                return "{" +
                        "msg='" + msg + '\'' +
                        ", charset='" + charset + '\'' +
                        ", code='" + code + '\'' +
                        ", out_trade_no='" + out_trade_no + '\'' +
                        ", total_amount='" + total_amount + '\'' +
                        ", trade_no='" + trade_no + '\'' +
                        ", app_id='" + app_id + '\'' +
                        ", seller_id='" + seller_id + '\'' +
                        ", timestamp='" + timestamp + '\'' +
                        '}';
            }
        }

    }
}
