/*
 * Declares the Retrofit endpoints for resource data, each returning an RxJava Observable that
 * emits the decoded response once it is subscribed. Single-object results come wrapped in
 * ResponseBean, list results in ResponseListBean, and the two collection toggles return only a
 * ResultBean. Methods taking an @Url parameter request whatever address the caller passes in place
 * of a fixed relative path, so for getListApi the paging is carried only by the appended start and
 * rows query values.
 */
package com.dorvetra.pad.moudle.resource.api;

import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.model.ResourceSeriesBean;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;
import com.dorvetra.pad.moudle.net.bean.ResultBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ResourceApi {

    /**
     * 根据url获取资源系列列表数据(填充)
     */
    @GET
    Observable<ResponseBean<ResourceSeriesBean>> getSeriesListByUrl(@Url String url);

    /**
     * 根据seriesId获取资源系列列表数据
     */
    @GET("zxottpad/resource/serial/detail")
    Observable<ResponseBean<ResourceSeriesBean>> getSeriesList(@Query("seriesId") String seriesId);


    /**
     * 根据当前的资源制获取系列资源列表资源
     */
    @GET("zxottpad/resource/currentRes/serial/list")
    Observable<ResponseBean<ResourceSeriesBean>> getSeriesListByCurrentRes(@Query("resId") String resId);


    /**
     * 根据点击的资源获取系列资源播放列表资源
     */
    @GET("zxottpad/resource/bookPlayer/list")
    Observable<ResponseBean<ResourceSeriesBean>> getPlayerListApi(@Query("seriesId") String seriesId, @Query("resId") String resId);


    /**
     * Fetches the detail of one resource, whose id is sent as the resId query parameter.
     */
    @GET("zxottpad/resource/detail")
    Observable<ResponseBean<ResourceDetailBean>> getDetailApi(@Query("resId") String resId);


    /**
     * @param url   列表请求地址
     * @param start 分页开始（页数或者开始条数）
     * @param rows  请求分页条数
     */
    @GET
    Observable<ResponseListBean<ResourceDetailBean>> getListApi(@Url String url, @Query("start") String start, @Query("rows") String rows);

    /**
     * 加入收藏
     */
    @GET("zxottpad/resource/collect")
    Observable<ResultBean> collect(@Query("resId") String resId, @Query("resType") String resType, @Query("seriesFlag") boolean seriesFlag);


    /**
     * 取消收藏
     */
    @GET("zxottpad/resource/cancel/collect")
    Observable<ResultBean> cancelCollect(@Query("resId") String resId, @Query("resType") String resType, @Query("seriesFlag") boolean seriesFlag);

    /**
     * 查询收藏列表
     */
    @GET("zxottpad/resource/collect/list")
    Observable<ResponseListBean<ResourceDetailBean>> getCollectList(@Query("resType") String resType);

    /**
     * Takes no arguments, so the purchased list is requested with no query string at all.
     */
    @GET("zxottpad/resource/purchased/list")
    Observable<ResponseListBean<ResourceDetailBean>> getPurchasedList();


    /**
     * Billboard entries come back as series beans, not detail beans.
     */
    @GET("zxottpad/eedu/billboards")
    Observable<ResponseListBean<ResourceSeriesBean>> getBillBoard();


    /**
     * The ids go out as a raw OkHttp body that Retrofit sends as is, so the caller must build the
     * content and choose its media type.
     */
    @POST("zxottpad/home/bulk")
    Observable<ResponseListBean<ResourceDetailBean>> getSeriesByIds(@Body RequestBody resIds);

}
