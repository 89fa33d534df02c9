/*
 * Declares the Retrofit GET for a page; the caller's string becomes the id query parameter, and
 * the result comes back as an Rx Observable.
 */
package com.dorvetra.pad.moudle.flexiable;

import com.dorvetra.pad.moudle.flexiable.bean.FlexiableBean;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface FlexiableApi {

    @GET("mgxbapp/home/native")
    Observable<ResponseBean<FlexiableBean>> getFlexibleResouce(@Query("id") String id);
}
