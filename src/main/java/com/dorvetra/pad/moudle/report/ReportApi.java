/*
 * Retrofit API that fetches one subscriber's reading report, counted from a start time given in
 * epoch milliseconds.
 */
package com.dorvetra.pad.moudle.report;

import com.dorvetra.pad.moudle.net.bean.ResponseBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ReportApi {

    /**
     * 获取阅读时间
     */
    @GET("zxottpad/resource/readReport/detail")
    Observable<ResponseBean<ReadReportBean>> getReprotTime(@Query("suberId") String subberId, @Query("startTime") long startTime);
}
