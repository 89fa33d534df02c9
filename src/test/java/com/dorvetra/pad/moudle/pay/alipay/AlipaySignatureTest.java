package com.dorvetra.pad.moudle.pay.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Base64;

import com.dorvetra.pad.moudle.pay.bean.AliPayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The check PayUtils.aliPay makes before it reports an Alipay payment: the part
 * alipay_trade_app_pay_response of the answer must carry Alipay's signature. (The Alipay SDK cannot
 * answer 9000 in this host: it reaches no Alipay server, so the check is taken as PayUtils takes
 * it, on such an answer.)
 */
@RunWith(RobolectricTestRunner.class)
public class AlipaySignatureTest {
    /** The Alipay public key PayUtils.aliPay checks with. */
    private static final String ALIPAY_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3G7lLWr5aOhGja6sMNiXnnoDG2gvnwp/VJPjSQpTF7dkuaX8ugWQMHjLHyVicbfRpUyp82OhrgDnmOaTxgwv4/i7AaUWsyG2D+u3pE9h2b/ZX79tV8n1MqH5LNFmWGeBrwU6fSVZ1MrcEgQIGn/1wiFhO0tUF1jJilYP88TSA7xlDbWRc12VqM3fwZE2GHYjLOUdt9+JR4HkL2enjY7Bx6ECh9kY0OYlUTFyrXrry+19k4xxhXPe7M+yfqks4JjMJC4SmqfloPnZx+2bxJKivvJVMuWwSmhi+dJBRyaNyQDCjNE//OYX9nyUR6LovNSuSuiB1mkebrzt4azQs988YQIDAQAB";

    @Test
    public void paidAnswerNotSignedByAlipayFailsTheCheck() throws Exception {
        byte[] forged = new byte[256];
        new Random(11).nextBytes(forged);
        String response = "{\"code\":\"10000\",\"msg\":\"Success\",\"app_id\":\"2021000000000000\","
                + "\"out_trade_no\":\"VIP1\",\"total_amount\":\"18.00\",\"trade_no\":\"2024010122001\","
                + "\"seller_id\":\"2088000000000000\",\"charset\":\"utf-8\"}";
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "9000");
        answer.put("memo", "");
        answer.put("result", "{\"alipay_trade_app_pay_response\":" + response + ",\"sign\":\""
                + Base64.encodeToString(forged, Base64.NO_WRAP) + "\",\"sign_type\":\"RSA\"}");
        AliPayResult result = new AliPayResult(answer);

        // What PayUtils checks: the response object, as Alipay signed it.
        String data = StringUtils.substringBetween(result.getResult(), "\"alipay_trade_app_pay_response\":", "}") + "}";
        assertEquals(response, data);
        assertFalse(AlipaySignature.rsaCheckContent(data, result.getResultInfo().getSign(), ALIPAY_PUBLIC_KEY, "UTF-8"));
    }
}
