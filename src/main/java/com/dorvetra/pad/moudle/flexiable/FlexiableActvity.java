/*
 * Shows a page of content series in a recycler view, fetched from the server with the id passed in
 * the launching intent. onCreate reads the intent extras and wires the pull-to-load-more layout,
 * an RxBus subscription, the loading overlay and a back-to-top scroll listener. It then builds the
 * adapter over the shared seriesBeans list and calls getData. getData requests the page, parses
 * the result's uri text as a JSON array of FlexibleSeriesBean items, and replaces the contents of
 * both the list and the adapter. Item and resource clicks are passed to MoreLinkHelper.
 */
package com.dorvetra.pad.moudle.flexiable;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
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
import com.dorvetra.pad.moudle.flexiable.bean.FlexiableBean;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.rxbus.RxBus;
import com.dorvetra.pad.moudle.rxbus.RxEven;
import com.dorvetra.pad.utils.LoadMoreLayout;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FlexiableActvity extends BaseActivity implements OnFlexibleItemClickListener, ResourceItemClick {
    @BindView(R.id.recycler_view)
    public XBRecyclerView recyclerView;
    @BindView(R.id.main)
    public RelativeLayout mainRelativeLayout;
    @BindView(R.id.ll_back_first)
    LinearLayout backLiner;
    @BindView(R.id.flex_load_more)
    LoadMoreLayout loadMoreLayout;
    /**
     * Overlay placed over mainRelativeLayout; its back callback finishes the activity and its
     * reload callback runs getData again.
     */
    private LoadingUI loadingUI;
    /**
     * Value of the SERVICE_URL extra, sent as the id query parameter of every request; null if the
     * extra was not supplied.
     */
    private String serverUrl;
    private FlexAdapter flexAdapter;
    /**
     * The adapter receives this same list instance, so getData refills it in place with clear and
     * addAll instead of assigning a new list.
     */
    private List<FlexibleSeriesBean> seriesBeans = new LinkedList<>();

    /**
     * Intent extra keys; onCreate reads SERVICE_URL and INTENT_TITLE.
     */
    public static final String SERVICE_URL = "FlexiableActvity.SERVICE_URL";
    public static final String INTENT_TITLE = "FlexiableActvity.INTENT_TITLE";
    public static final String INTENT_TYPE = "FlexiableActvity.INTENT_TYPE";


    /**
     * The scroll is posted so it runs after work already queued on the recycler view, while the
     * back-to-top button is hidden at once.
     */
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
                backLiner.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_flexiable;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenAdaptUtil.getInstance().cutoutMode(this, findViewById(R.id.recycler_view));
        serverUrl = getIntent().getStringExtra(SERVICE_URL);
        setTitle(getIntent().getStringExtra(INTENT_TITLE));


        //加载更多
        loadMoreLayout.addOnPullListenerAdapter(new LoadMoreLayout.OnPullListenerAdapter() {
            @Override
            public void onTriggered(int type) {
                // Loading more is left to the adapter. The pull indicator stops only when event
                // STOP_LOAD_MORE arrives on the RxBus.
                flexAdapter.loadMore();
            }
        });


        // The subscription is kept so onDestroy can end it. Events arrive on the main thread
        // because stop() changes views, and every event other than STOP_LOAD_MORE is ignored.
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
                getData();
            }
        });


        recyclerView.addOnScrollListener(new XROnScrollListener() {
            @Override
            public void onBottom() {

            }

            // The button shows only when lastPosition is above 24: 25 shows it and 24 hides it.
            @Override
            public void onTop(int lastPosition) {
                if (lastPosition > 24) {
                    backLiner.setVisibility(View.VISIBLE);
                } else {
                    backLiner.setVisibility(View.GONE);
                }
            }
        });
        // seriesBeans is still empty here, so the first render is empty until getData's response
        // arrives.
        flexAdapter = new FlexAdapter<>(seriesBeans, this, recyclerView);
        flexAdapter.setFlexibleItemClickListener(this);
        flexAdapter.setOnResourceClick(this);
        flexAdapter.notifyDataChanged();
        // Called last because its callbacks use both loadingUI and flexAdapter, which must already
        // exist.
        getData();
    }

    /**
     * The overlay goes into its loading state first. The request runs on the io scheduler and its
     * callbacks on the main thread, so onError and onNext can update views directly.
     */
    public void getData() {
        loadingUI.startLoading("");
        RxHttpUtils.getInstance().createApi(FlexiableApi.class)
                .getFlexibleResouce(serverUrl)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResponseBean<FlexiableBean>>() {
                    @Override
                    protected void onError(String msg) {
                        // The error is shown as a toast and also in the overlay, where reload can
                        // retry the request.
                        ToastUtils.showToast(FlexiableActvity.this, msg);
                        loadingUI.failedLoading(msg);
                    }

                    @Override
                    public void onNext(ResponseBean<FlexiableBean> responseBean) {
                        loadingUI.succeedLoading();
                        FlexiableBean bean = responseBean.getResult();
                        // Clearing and refilling the list, then clearing the adapter before
                        // refresh, replaces the old page completely instead of appending to it.
                        seriesBeans.clear();
                        seriesBeans.addAll(parseNoHeaderJArray(bean.getUri()));
                        flexAdapter.clear();
                        flexAdapter.refresh(seriesBeans);
                    }
                });
    }

    /**
     * Assigned in onCreate; onDestroy checks it for null before unsubscribing.
     */
    private Subscription subscribe;

    @Override
    protected void onDestroy() {
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void OnFlexibleItemClick(Flexible flexible, String viewPosition, int position, int subPosition) {
        MoreLinkHelper.getInstance().excuteLinkValue(this, flexible, viewPosition, position, subPosition);
    }

    @Override
    public ArrayList<FlexibleSeriesBean> parseNoHeaderJArray(String json) {
        try {
            JsonParser parser = new JsonParser();  //创建JSON解析器
            JsonArray array = parser.parse(json).getAsJsonArray(); //创建JsonArray对象
            Gson gson = new Gson();
            ArrayList<FlexibleSeriesBean> users = new ArrayList<>();
            for (JsonElement user : array) {
                FlexibleSeriesBean bean = gson.fromJson(user, FlexibleSeriesBean.class);
                users.add(bean);
            }
            return users;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    @Override
    public void OnResourceClick(ResourceDetailBean resourceDetailBean, String viewPosition, int position, int subPosition) {
        MoreLinkHelper.getInstance().excuteResource(this, resourceDetailBean, viewPosition, position, subPosition);
    }
}
