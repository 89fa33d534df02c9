/*
 * Builds the URL the book player page loads, and fetches resource details and recommendations,
 * publishing each result through the public LiveData fields the UI observes. getPlayerUrl picks a
 * base URL on an IO thread. That is a loopback server address when isDownload is set, otherwise
 * the "play-url" value saved in config. Back on the main thread it appends the query parameters
 * into mPlayUrl and reports the state through mGetUrlState. Every emitted value then leads to
 * getOnlinePlayerUrl, which fetches the base URL from the server: it drives mPlayUrl when no local
 * URL was found, and otherwise only refreshes the saved value. updateData retries once, two
 * seconds later, when the first detail response carries no token.
 */
package com.dorvetra.pad.moudle.bookplayer.viewmodle;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.just.StorageUtils;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.bookplayer.api.DorveTraPlayerApi;
import com.dorvetra.pad.moudle.bookplayer.bean.PlayerUrlBean;
import com.dorvetra.pad.moudle.net.NetStatus;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.resource.api.ResourceApi;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.utils.StringUtil;
import com.dorvetra.pad.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DorvetraPlayerViewModel extends ViewModel {
    /**
     * Recommended resources set by getRecommendData; the list is published as returned, so it may
     * be null.
     */
    public MutableLiveData<List<ResourceDetailBean>> mRecommendRespond = new MutableLiveData<>();
    /**
     * Progress of building mPlayUrl: LOADING when getPlayerUrl starts, then SUCCESS or ERROR from
     * whichever path supplies the base URL.
     */
    public   SingleLiveEvent<NetStatus> mGetUrlState   = new SingleLiveEvent<>();
    /**
     * Result of updateData; set to null when the request fails, so observers must handle null.
     */
    public   SingleLiveEvent<ResourceDetailBean> resourceDetailBeanSingleLiveEvent = new SingleLiveEvent<>();
    /**
     * Full player URL including the query string; read it only after mGetUrlState reports SUCCESS.
     */
    public String mPlayUrl ;
    /**
     * Read on the IO thread inside getPlayerUrl, so it must be set before that call to pick the
     * loopback address.
     */
    public boolean isDownload = false;

    /**
     * 获取播放器的 url
     */
    public void getPlayerUrl(ResourceDetailBean detailBean) {
        // Set on the caller's thread before any work is scheduled, so observers see LOADING first.
        mGetUrlState.setValue(NetStatus.LOADING);
        //读取本地文件，URL地址
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String playerUrl;
                if(isDownload){
                    int port = StorageUtils.getConfig4Int(XPadApplication.getInstance(),"port");
                    playerUrl = "http://127.0.0.1:"+port+ File.separator+"180629141758"+File.separator+"index.html";
                }
                else {
                    // Base URL saved by an earlier getOnlinePlayerUrl; empty on a first run, which
                    // sends control to the online path.
                    playerUrl = StorageUtils.getConfig4String(XPadApplication.getMainContext(),"play-url");

                }

                // Emits exactly one value, so onNext runs once per getPlayerUrl call.
                subscriber.onNext(playerUrl);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String playerUrl) {

                // A usable base URL lets the player start at once; the server request that follows
                // uses isSave=true, so its answer only updates the saved URL.
                if (!StringUtil.isNullOrEmpty(playerUrl)) {
                    String subid ="";
                    // subid stays empty when no user info is available, giving "uid=" with no
                    // value.
                    if(UserManger.getInstance().getUserInfo()!=null
                            && UserManger.getInstance().getUserInfo().getValue()!=null
                            && UserManger.getInstance().getUserInfo().getValue()!=null){
                        subid = UserManger.getInstance().getUserInfo().getValue().getSuberId();
                    }
                    //API 20以下兼容模式
                    mPlayUrl = playerUrl + "?namespace=tv&listener=eventListener&orid=" + detailBean.getDorveTraPlayId() +
                            "&resid=" + detailBean.getId() + "&permit=true&token=" + detailBean.getToken() + "&uid="
                            + subid + "&m=app&v=" + detailBean.getBookVersion();
                    // On devices below API 20 this path appends q=2, while the online path appends
                    // q=3.
                    if (Build.VERSION.SDK_INT < 20) {
                        mPlayUrl = mPlayUrl + "&q=2";
                    }
                    mGetUrlState.setValue(NetStatus.SUCCESS);
                    getOnlinePlayerUrl(detailBean,true);
                }
                else {
                    // No local base URL, so the server response alone decides mPlayUrl and the
                    // final state.
                    getOnlinePlayerUrl(detailBean,false);
                }
            }
        });

    }


    /**
     * 通过接口获取URL
     */
    private void getOnlinePlayerUrl(final ResourceDetailBean detailBean,final boolean isSave) {
        // Requests the current player base URL from the server; the callback runs on the main
        // thread.
        RxHttpUtils.getInstance().createApi(DorveTraPlayerApi.class).getDorveTraPlayerUrl().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbsAPICallback<PlayerUrlBean>() {
            @Override
            public void onNext(PlayerUrlBean tokenBean) {
                    String url = tokenBean.getResult().getPlayerUrl();
                    // Only when no local URL was used does this response set mPlayUrl and
                    // mGetUrlState; with isSave set, the response just refreshes storage.
                    if(!isSave) {
                        // An empty server URL ends in a toast and ERROR, and the return also skips
                        // saving it.
                        if (url == null || "".equals(url)) {
                            ToastUtils.showToast(XPadApplication.getInstance(), "未找到该资源！");
                            mGetUrlState.setValue(NetStatus.ERROR);
                            return;
                        } else {
                            String subid ="";
                            if(UserManger.getInstance().getUserInfo()!=null && UserManger.getInstance().getUserInfo().getValue()!=null)
                                subid = UserManger.getInstance().getUserInfo().getValue().getSuberId();
                            //API 20以下兼容模式
                            mPlayUrl = url + "?namespace=tv&listener=eventListener&orid=" + detailBean.getDorveTraPlayId() + "&resid=" + detailBean.getId() + "&token=" + detailBean.getToken() + "&uid=" + subid + "&m=app&v=" + detailBean.getBookVersion();
                            if (Build.VERSION.SDK_INT < 20) {
                                mPlayUrl = mPlayUrl + "&q=3";
                            }
                            mGetUrlState.setValue(NetStatus.SUCCESS);
                        }
                    }
                    // Any non-empty server URL is saved under "play-url" and becomes the base for
                    // the next getPlayerUrl call.
                    if(!StringUtil.isNullOrEmpty(url))
                    StorageUtils.saveConfig4String(XPadApplication.getMainContext(),"play-url", url);
            }

            @Override
            protected void onError(String message) {
                // Failures surface only when the UI is waiting on this request; a background
                // refresh fails silently.
                if(!isSave) {
                    ToastUtils.showToast(XPadApplication.getInstance(), message);
                    mGetUrlState.setValue(NetStatus.ERROR);
                }
            }

        });
    }

    /**
     * 获取最新的data
     */
    public void updateData(final String orid, final boolean second) throws NullPointerException {

        // Fetches the latest detail for orid; both callbacks run on the main thread.
        RxHttpUtils.getInstance().createApi(ResourceApi.class).getDetailApi(orid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbsAPICallback<ResponseBean<ResourceDetailBean>>() {
            @Override
            protected void onError(String message) {
                resourceDetailBeanSingleLiveEvent.setValue(null);
                ToastUtils.showToast(XPadApplication.getInstance(), message);
            }

            @Override
            public void onNext(ResponseBean<ResourceDetailBean> retrofitEntity) {
                ResourceDetailBean data;
                data = retrofitEntity.getResult();
                // On the first attempt, a token that is empty or the literal text "null" schedules
                // one retry after 2000 ms with second=true. The retry publishes whatever it
                // receives, so there are at most two requests.
                if(!second){
                    if(StringUtil.isNullOrEmpty(data.getToken()) || "null".equals(data.getToken())){
                        // Posts through the main looper so the retry starts from the same thread
                        // as this callback.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable(){
                            public void run(){
                                updateData(orid,true);
                            }
                        },2000);
                    }else {
                        resourceDetailBeanSingleLiveEvent.setValue(data);
                    }
                }else {
                    resourceDetailBeanSingleLiveEvent.setValue(data);
                }
            }
        });
    }

    /**
     * 获取推荐
     */

    public void getRecommendData(String orid, String sorid) {
        Map<String,String>map = new HashMap<>();
        map.put("orid",orid);
        map.put("resType","BOOK");
        if(sorid !=null)
            map.put("seriesId",sorid);
        // Passes orid and sorid straight to the API call, including a null sorid.
        RxHttpUtils.getInstance().createApi(DorveTraPlayerApi.class).getResourceCommends(orid,sorid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbsAPICallback<ResponseListBean<ResourceDetailBean>>() {
            @Override
            protected void onError(String message) {
                ToastUtils.showToast(XPadApplication.getInstance(), message);
            }

            @Override
            public void onNext(ResponseListBean<ResourceDetailBean> recommendBean) {
                mRecommendRespond.setValue(recommendBean.getResult());
            }

        });
    }
}
