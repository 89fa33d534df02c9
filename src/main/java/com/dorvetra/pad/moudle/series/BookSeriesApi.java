/*
 * Retrofit service for the series screen. One call fetches the list of tags, and the other fetches
 * one page of series for a tag. Both return RxJava Observables that emit the parsed response when
 * the request completes.
 */
package com.dorvetra.pad.moudle.series;

import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.model.ResourceTagBean;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface BookSeriesApi {


    @GET("zxottpad/resource/tagList")
    Observable<ResourceTagBean> getTabListApi();


    /**
     * Every argument is sent as a string query parameter under the keys tagId, start and size. The
     * parameter named url carries the tagId value.
     */
    @GET("zxottpad/resource/getSeriesByTag")
    Observable<ResponseListBean<ResourceDetailBean>> getListOfTabApi(@Query("tagId") String url,
                                                                     @Query("start") String start,
                                                                     @Query("size") String size);


}
