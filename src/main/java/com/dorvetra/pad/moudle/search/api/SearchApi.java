/*
 * Retrofit endpoints for search, each returning an RxJava Observable: a keyword search paged by
 * skip and size, plus parameterless lists of hot words and recommended resources.
 */
package com.dorvetra.pad.moudle.search.api;

import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;
import com.dorvetra.pad.moudle.search.bean.HotWord;
import com.dorvetra.pad.moudle.search.bean.SearchBlockBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SearchApi {

    /**
     * Skip and size are sent as strings, and the whole result arrives as one SearchBlockBean
     * rather than in a list wrapper.
     */
    @GET("es/pad/resources")
    Observable<ResponseBean<SearchBlockBean>> search(@Query("keyword") String keyword, @Query("skip") String skip, @Query("size") String size);

    @GET("zxottpad/eedu/hotwords")
    Observable<ResponseListBean<HotWord>> getHotWords();

    @GET("zxottpad/eedu/recommends")
    Observable<ResponseListBean<ResourceDetailBean>> getRecommends();
}
