/*
 * Retrofit endpoint that checks a token for an orid and emits the parsed TokenBean as an RxJava
 * Observable.
 */
package com.dorvetra.pad.moudle.download.api;

import com.dorvetra.pad.model.TokenBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CheckToken {
    @GET("zxott/ott/token/check")
    Observable<TokenBean> check(@Query("orid") String orid, @Query("token") String token);
}
