package com.dorvetra.pad.moudle.bookplayer.api;

import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.bookplayer.bean.PlayerUrlBean;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Requests of the picture-book player. Every call returns an RxJava Observable; Retrofit sends the
 * request only when it is subscribed.
 */
public interface DorveTraPlayerApi {

    /**
     * 获取绘本播放器的地址
     */
    @GET("zxottpad/resource/bookPlayer/url")
    Observable<PlayerUrlBean> getDorveTraPlayerUrl();

    /**
     * 获取资源详情
     */
    @GET("zxottpad/resource/detail")
    Observable<ResponseBean<ResourceDetailBean>> getDetailApi(@Query("resId") String resId);

    /**
     * 获取推荐的绘本, by the current resource and its series (the series may be null, and is then
     * left out of the request).
     */
    @GET("zxottpad/resource/bookPlayer/recommend")
    Observable<ResponseListBean<ResourceDetailBean>> getResourceCommends(@Query("resId") String resId,
                                                                          @Query("seriesId") String seriesId);
}
