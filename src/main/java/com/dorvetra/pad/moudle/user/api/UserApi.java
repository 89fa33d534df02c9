/*
 * Retrofit declarations for the user endpoints: account check by token, SMS and code-based login,
 * binding, profile read and update, VIP list, logout and feedback. Each method returns an RxJava
 * Observable that callers subscribe to and put on their own threads, as EditUserInfoActivity does.
 */
package com.dorvetra.pad.moudle.user.api;

import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;
import com.dorvetra.pad.moudle.user.model.Vip;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface UserApi {
    @GET("zxottpad/user/checkUser")
    Observable<ResponseBean<UserInfo>> register(@Query("token") String wxToken);

    @GET("zxottpad/user/getVipList")
    Observable<ResponseListBean<Vip>> getVipList();


    @POST("zxottpad/user/sendLoginSms")
    Observable<ResponseBean<String>> sendLoginSms(@Query("phoneNum") String phone);

    /**
     * Parameter names come from the caller's map, so this interface fixes none of them.
     */
    @POST("zxottpad/user/sms/login")
    Observable<ResponseBean<UserInfo>> smsLogin(@QueryMap Map<String, String> params);

    @GET("zxottpad/user/bindWechat")
    Observable<ResponseBean> BindWx(@Query("code") String code);


    @POST("zxottpad/user/wechat/login")
    Observable<ResponseBean<UserInfo>> weiXinLogin(@Query("code") String code);

    @GET("zxottpad/user/info")
    Observable<ResponseBean<UserInfo>> getUserInfo();

    /**
     * All three values go as query parameters even though this is a POST; EditUserInfoActivity
     * sends gender 1 or 2 and a yyyy-MM-01 birthday.
     */
    @POST("zxottpad/user/update")
    Observable<ResponseBean<String>> updateUser(@Query("childGender") int childGender, @Query("childBirthday") String childBirthday, @Query("nickName") String nickName);

    @GET("zxottpad/user/logout")
    Observable<ResponseBean<Boolean>> logout();

    @POST("zxottpad/user/feedback")
    Observable<ResponseBean<String>> feedback(@Query("content") String content);
}
