/*
 * Declares a Retrofit POST whose full URL is passed on each call and whose body is sent as given;
 * the Observable emits the server's ResultBean.
 */
package com.dorvetra.pad.moudle.useraction;

import com.dorvetra.pad.moudle.net.bean.ResultBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface UserActionApi {
   @POST
    Observable<ResultBean> sendAliLogger(@Url String url, @Body RequestBody requestBody);

}
