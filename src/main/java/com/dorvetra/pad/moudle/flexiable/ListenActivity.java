/*
 * Shows the listening home page: a transceiver header followed by content series. It renders first
 * from a disk cache and then refreshes from the server. onCreate calls init, which wires
 * load-more, the RxBus stop event, the loading overlay and the back-to-top button, and fills
 * seriesBeans from a valid cached response. onCreate then calls loadDate, which requests the home
 * data for type. A response re-renders only when its JSON text differs from beanString, and in
 * that case it is also written back to the cache on the disk executor. The header adapter is
 * rebuilt on each render and follows TransceiverManager's live data for current index, album and
 * play state.
 */
package com.dorvetra.pad.moudle.flexiable;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.custom.Flexible;
import com.dorvetra.pad.custom.LoadingUI;
import com.dorvetra.pad.custom.OnFlexibleItemClickListener;
import com.dorvetra.pad.custom.ResourceItemClick;
import com.dorvetra.pad.custom.XBRecyclerView;
import com.dorvetra.pad.custom.XROnScrollListener;
import com.dorvetra.pad.custom.adapter.FlexAdapter;
import com.dorvetra.pad.model.FlexibleSeriesBean;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.model.ResourceSeriesBean;
import com.dorvetra.pad.moudle.home.api.HomeApi;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.rxbus.RxBus;
import com.dorvetra.pad.moudle.rxbus.RxEven;
import com.dorvetra.pad.moudle.ting.play.MusicService;
import com.dorvetra.pad.moudle.ting.transceiver.TransceiverAdapter;
import com.dorvetra.pad.moudle.home.transceiver.TransceiverManager;
import com.dorvetra.pad.moudle.ting.view.TingIconView;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.utils.CacheServerResponse;
import com.dorvetra.pad.utils.LoadMoreLayout;
import com.dorvetra.pad.utils.LogUtil;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.pad.utils.StringUtil;
import com.dorvetra.xingbookpad.R;

import java.util.LinkedList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ListenActivity extends BaseActivity implements OnFlexibleItemClickListener, ResourceItemClick {
    /**
     * Cache file name, used for reading in init and for writing in saveHome.
     */
    public String cacheFilename = "dorvetra-listen";
    @BindView(R.id.recycler_view)
    public XBRecyclerView recyclerView;
    @BindView(R.id.main)
    public RelativeLayout mainRelativeLayout;
    @BindView(R.id.ll_back_first)
    LinearLayout backLiner;
    @BindView(R.id.listen_load_more)
    LoadMoreLayout loadMoreLayout;
    /**
     * The argument loadDate passes to getHomeData.
     */
    public String type = "listen";
    private LoadingUI loadingUI;
    private FlexAdapter flexAdapter;
    private List<FlexibleSeriesBean> seriesBeans = new LinkedList<>();
    /**
     * JSON text of the series currently shown, from the cache or the server; empty until one has
     * loaded. loadDate compares each response against it to decide whether to re-render.
     */
    public String beanString = "";
    /**
     * Replaced on every addHeaderView call; the live-data observers read this field, so they
     * update the newest header.
     */
    private TransceiverAdapter transceiverAdapter;
    private Subscription subscribe;

    @OnClick({R.id.ll_back_first})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back_first:
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                });
                // The button is hidden 300 ms after the click, while the scroll to the top is
                // posted with no delay.
                backLiner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backLiner.setVisibility(View.GONE);
                    }
                }, 300);
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.actvity_listen;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The pixel size for 18 dp is computed before super.onCreate and used for both dimensions
        // in TingIconView.setup at the end.
        int defaultHeight = QMUIDisplayHelper.dip2px(XPadApplication.getInstance(), 18);
        super.onCreate(savedInstanceState);
        ScreenAdaptUtil.getInstance().cutoutMode(this, recyclerView);
        setTitle("听故事");
        UserManger.getInstance().getAccountInfo();
        // init must run before loadDate, because loadDate uses loadingUI and flexAdapter, which
        // init creates.
        init();
        loadDate();
        TingIconView.setup(this, mainRelativeLayout,defaultHeight,defaultHeight);
    }


    private void init() {
        //加载更多
        loadMoreLayout.addOnPullListenerAdapter(new LoadMoreLayout.OnPullListenerAdapter() {
            @Override
            public void onTriggered(int type) {
                flexAdapter.loadMore();
            }
        });
        subscribe = RxBus.getInstance().toObserverable(RxEven.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RxEven>() {
                    @Override
                    public void call(RxEven rxEven) {
                        if (rxEven.getEven() == RxEven.STOP_LOAD_MORE) {
                            loadMoreLayout.stop();
                        }
                    }
                });
        loadingUI = LoadingUI.setup(this, mainRelativeLayout, new LoadingUI.Callback() {
            @Override
            public void back() {
                finish();
            }

            @Override
            public void reload() {
                loadDate();
            }
        });


        recyclerView.addOnScrollListener(new XROnScrollListener() {
            @Override
            public void onBottom() {

            }

            @Override
            public void onTop(int lastPosition) {
                if (lastPosition > 24) {
                    backLiner.setVisibility(View.VISIBLE);
                } else {
                    backLiner.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setItemAnimator(null);
        // Cached data is used only when CacheServerResponse does not report the cache as failed.
        // The cast assumes the stored object is a ResponseBean with a String result, the form
        // saveHome writes. A null read leaves the list empty, so loadDate will show the loading
        // overlay.
        if (!CacheServerResponse.isCacheDataFailure(this, cacheFilename)) {
            ResponseBean<String> stringResponseBean = (ResponseBean<String>) CacheServerResponse.readObject(this, cacheFilename);
            if (stringResponseBean != null) {
                beanString = stringResponseBean.getResult();
                seriesBeans.addAll(parseNoHeaderJArray(beanString));
            }

        }
        // The adapter wraps the list, which may already hold cached series, and the header is
        // added before the click listeners and the first notify.
        flexAdapter = new FlexAdapter<>(seriesBeans, this, recyclerView);
        addHeaderView();

        flexAdapter.setFlexibleItemClickListener(this);
        flexAdapter.setOnResourceClick(this);
        flexAdapter.notifyDataChanged();
    }

    /**
     * The request runs on the io scheduler, and the caller's callback receives results on the main
     * thread.
     */
    public void getData(String type, AbsAPICallback callback) {
        RxHttpUtils.getInstance().createApi(HomeApi.class)
                .getHomeData(type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * The overlay and the hidden list are used only when nothing is shown yet. When cached content
     * is already on screen, the request refreshes it quietly.
     */
    public void loadDate() {
        if (seriesBeans.size() == 0) {
            loadingUI.startLoading("");
            recyclerView.setVisibility(View.INVISIBLE);
        }
        getData(type, new AbsAPICallback<ResponseBean<String>>() {
            @Override
            protected void onError(String msg) {
                // A failure while cached content is shown keeps that content and shows no message;
                // only an empty page switches to the failed state with reload.
                if (seriesBeans.size() == 0) {
                    loadingUI.failedLoading(msg);
                    recyclerView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNext(final ResponseBean<String> responseBean) {
                // Any non-zero result code skips everything below, so an empty page stays in its
                // loading state.
                if (responseBean.getResultCode() == 0) {
                    // Checked before the list is replaced, so it tells whether anything was on
                    // screen when the request began.
                    if (seriesBeans.size() == 0) {
                        loadingUI.succeedLoading();
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    // Rebuilds only when nothing has been shown or the JSON text differs, compared
                    // exactly. Equal text skips both the save and the re-render.
                    if (StringUtil.isNullOrEmpty(beanString) || !responseBean.getResult().equals(beanString)) {
                        // The whole response is cached, not the parsed list, so init can restore
                        // beanString and make the same comparison on the next launch.
                        saveHome(responseBean, cacheFilename);
                        beanString = responseBean.getResult();
                        seriesBeans.clear();
                        seriesBeans.addAll(parseNoHeaderJArray(beanString));
                        // The header is added again after clear and before refresh, in the same
                        // order as in init.
                        flexAdapter.clear();
                        addHeaderView();
                        flexAdapter.refresh(seriesBeans);

                    }


                }
            }
        });

    }

    /**
     * Writes to disk on the disk IO executor, off the main thread. The result is only logged and
     * does not change what is shown.
     */
    public void saveHome(final ResponseBean<String> responseBean, final String fileName) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                if (CacheServerResponse.saveObject(ListenActivity.this, fileName, responseBean)) {
                    LogUtil.v(fileName + "缓存成功");
                } else {
                    LogUtil.v(fileName + "缓存失败");
                }
            }
        });

    }

    /**
     * Creates a new header adapter with a SingleLayoutHelper and registers three LiveData
     * observers bound to this activity's lifecycle. Each call adds another set of observers, and
     * all of them stay registered until the activity is destroyed.
     */
    public void addHeaderView() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        transceiverAdapter = new TransceiverAdapter(this, null, layoutHelper);
        flexAdapter.addHead(transceiverAdapter);
        TransceiverManager.getInstance().getmCurrent().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                transceiverAdapter.setCurrentIndex(integer);
            }
        });
        TransceiverManager.getInstance().getSeriesLiveData().observe(this, new Observer<ResourceSeriesBean>() {
            @Override
            public void onChanged(@Nullable ResourceSeriesBean resourceSeriesBean) {
                transceiverAdapter.setCurrentAlumb(resourceSeriesBean);
            }
        });
        TransceiverManager.getInstance().getState().observe(this, new Observer<MusicService.State>() {
            @Override
            public void onChanged(@Nullable MusicService.State state) {
                transceiverAdapter.setState(state);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Ends the RxBus subscription made in init so events stop reaching this activity's views.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        super.onDestroy();
    }


    /**
     * Passes the clicked item and its positions to MoreLinkHelper.
     */
    @Override
    public void OnFlexibleItemClick(Flexible flexible, String viewPosition, int position, int subPosition) {
        MoreLinkHelper.getInstance().excuteLinkValue(this, flexible, viewPosition, position, subPosition);
    }

    /**
     * Passes the clicked resource and its positions to MoreLinkHelper.
     */
    @Override
    public void OnResourceClick(ResourceDetailBean resourceDetailBean, String viewPosition, int position, int subPosition) {
        MoreLinkHelper.getInstance().excuteResource(this, resourceDetailBean, viewPosition, position, subPosition);
    }
}
