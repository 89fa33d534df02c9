/*
 * Retrofit endpoint declarations for payment. Three order-creation calls take orderType and
 * goodsId: two WeChat variants and one Alipay app order. A fourth call queries an order by a trade
 * number. Each call returns an RxJava Observable, so no request is sent until a caller subscribes.
 */
package com.dorvetra.pad.moudle.pay;

import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.pay.bean.AliPayBean;
import com.dorvetra.pad.moudle.pay.bean.WeiXinPayBean;
import com.dorvetra.pad.moudle.pay.bean.WxPayBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface PayApi {
    @GET("zxottpad/wechat/unifiedorder")
    Observable<ResponseBean<WxPayBean>> getWxOrder(@Query("orderType") String orderType, @Query("goodsId") String goodId);

    @GET("zxottpad/wechat/app/unifiedorder")
    Observable<WeiXinPayBean> getAppWxOrder(@Query("orderType") String orderType, @Query("goodsId") String goodId);

    @GET("zxottpad/wechat/orderquery")
    Observable<ResponseBean<Boolean>> orderQuery(@Query("outTradeo") String outTradeNo);


    @GET("zxottpad/aliplay/app/order")
    Observable<AliPayBean> aliAppOrder(@Query("orderType") String orderType, @Query("goodsId") String goodId);
}
