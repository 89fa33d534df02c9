/*
 * Reports user activity events to the server: each public method fills an EventBean, which
 * sendJson serialises with a lazily created Gson and posts through HomeApi.postEvent. The request
 * runs on the io scheduler, results arrive on the main thread, and both success and error are
 * ignored, so callers get no feedback.
 */
package com.dorvetra.pad.utils;

import com.google.gson.Gson;
import com.dorvetra.pad.moudle.home.api.HomeApi;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectAchieveEvent {

    public static final String EVEN_LOGIN = "login_eedu";//登录事件

    public static final String EVEN_READ_BOOK = "read_book";

    public static final String EVEN_READ_VIDEO = "read_video";

    public static final String EVEN_READ_AUDIO = "read_audio";

    public static final String EVEN_SHARE_ACHIVE = "share_achv";


    private static Gson gson;

    /**
     * Sets all four fields, e.g. a book finished after 300 gives event_type "read_book", its
     * res_id, duration 300 and completed true.
     */
    public static void setEvenRead(String eventType, String resId, long time, boolean completed) {
        EventBean eventBean = new EventBean();
        eventBean.event_type = eventType;
        eventBean.res_id = resId;
        eventBean.duration = time;
        eventBean.completed = completed;

        sendJson(eventBean);
    }


    /**
     * Only event_type is set, so res_id stays null (left out by Gson's default settings), while
     * completed false and duration 0 are still sent.
     */
    public static void setEvenLoginAndShare(String eventType, long time) {
        EventBean eventBean = new EventBean();
        eventBean.event_type = eventType;
        sendJson(eventBean);
    }


    private static void sendJson(EventBean eventBean) {
        LogUtil.d("event" + toJson(eventBean));
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, toJson(eventBean));
        // retry(2) resubscribes up to twice after an error, so a failing post is tried at most
        // three times before reaching the empty onError.
        RxHttpUtils.getInstance()
                .createApi(HomeApi.class)
                .postEvent(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(2)
                .subscribe(new AbsAPICallback<ResponseBean>() {
                    @Override
                    protected void onError(String msg) {

                    }
                    @Override
                    public void onNext(ResponseBean responseBean) {
                    }
                });
    }


    /**
     * The Gson instance is created on first use and reused for later events.
     */
    private static String toJson(EventBean eventBean) {
        if (gson == null) {
            gson = new Gson();
        }
        gson.toJson(eventBean);
        return gson.toJson(eventBean);
    }

    /**
     * Gson uses the field names as JSON keys, so renaming a field changes the payload the server
     * receives.
     */
    public static class EventBean {

        /**
         * event_type : "read_book|read_video|read_audio|share_achv"
         * res_id : 资源id (read_book/read_video/read_audio时使用)
         * duration : 用时
         * completed : false/true 是否已读完
         */

        String event_type;
        String res_id;
        boolean completed;
        long duration;
    }

}
