/*
 * Declares the Retrofit service for the home screen's backend calls. Retrofit builds the
 * implementation, and each method returns an RxJava 1 Observable that emits the parsed response
 * wrapper for its request. Fixed paths are relative, so they resolve against the base URL the
 * Retrofit instance was given.
 */
package com.dorvetra.pad.moudle.home.api;

import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.home.bean.AchieveDialogBean;
import com.dorvetra.pad.moudle.home.bean.Boot;
import com.dorvetra.pad.moudle.home.bean.OperateDialogBean;
import com.dorvetra.pad.moudle.home.bean.TransceiverDetail;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface HomeApi {

    @GET("zxottpad/popup/task")
    Observable<ResponseListBean<OperateDialogBean>> getOperatePopup();

    @GET("zxottpad/achv/stkr/prompt")
    Observable<AchieveDialogBean>  getAchieveDialog();

    @POST("zxottpad/achv/event")
    Observable<ResponseBean> postEvent(@Body RequestBody requestBody);

    @GET("zxottpad/popup/event")
    Observable<ResponseBean> sendPopEvent(@Query("id") String id,@Query("type") String type);

    //添加获得的VIP
    @GET("zxottpad/popup/addVip")
    Observable<ResponseBean> addVip();

    @GET
    Observable<ResponseListBean<ResourceDetailBean>> getListApi(@Url String url, @Query("page") String page, @Query("rows") String rows);

    //首页底部数据
    @GET("zxottpad/home/bottom")
    Observable<ResponseBean<String>> getHomeData(@Query("type") String type);

    //查看后台是否有发射台推送消息接口
    @GET("zxottpad/home/transceiver")
    Observable<ResponseBean<TransceiverDetail>> getTransceiver();

    @GET("zxottpad/home/boot/pic")
    Observable<ResponseBean<Boot>> bootPic(@Query("type") String type);
}
