/*
 * Shows the user's collected resources in a horizontal list, with four tabs that filter the list
 * by type. getCollectData loads the full list once into resourceDetailBeanList. Each tab click
 * sets resType, and refresh filters that list through spliteData on an IO thread, then hands the
 * result to the adapter on the main thread, with no new request. Tapping a cover opens the item
 * through MoreLinkHelper. Tapping delete calls cancelCollect and, on result code 0, removes the
 * item from both the full list and the adapter. loadingUI shows the loading, empty and failed
 * states, and loadingDailog covers the delete request.
 */
package com.dorvetra.pad.moudle.collect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.custom.LoadingDialog;
import com.dorvetra.pad.custom.LoadingUI;
import com.dorvetra.pad.custom.SpaceItemDecoration;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;
import com.dorvetra.pad.moudle.net.bean.ResultBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.resource.api.ResourceApi;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectActivity extends BaseActivity {

    @BindView(R.id.txt_book)
    TextView bookTextView;
    @BindView(R.id.txt_audio)
    TextView audioTextView;
    @BindView(R.id.txt_video)
    TextView videoTextView;
    @BindView(R.id.txt_series)
    TextView seriesTextView;
    /**
     * Full unfiltered list from the server; it stays null until the first successful load, and tab
     * clicks do nothing while it is null.
     */
    private List<ResourceDetailBean> resourceDetailBeanList;
    @BindView(R.id.back_tab)
    QMUIAlphaImageButton backButton;
    @OnClick({R.id.txt_book,R.id.txt_audio,R.id.txt_video,R.id.txt_series})
    public void   changeType(View view) {

        // Ignores tab clicks until data exists, so spliteData never runs before the first load.
        if (resourceDetailBeanList != null) {
            // Clears all four tabs and then selects the clicked one, so exactly one tab is
            // highlighted.
            clear();
            view.setSelected(true);
            switch (view.getId()) {
                case R.id.txt_book:
                    resType = "BOOK";
                    break;
                case R.id.txt_video:
                    resType = "VIDEO";
                    break;
                case R.id.txt_audio:
                    resType = "AUDIO";
                    break;

                case R.id.txt_series:
                    // P_CLASS filters on the series flag rather than on the resource type; see
                    // spliteData.
                    resType = "P_CLASS";
                    break;
            }
            // Filters the data already loaded; no network request is made for a tab switch.
            refresh(resType);
        }

    }
    private  void clear(){
        seriesTextView.setSelected(false);
        audioTextView.setSelected(false);
        bookTextView.setSelected(false);
        videoTextView.setSelected(false);
    }

    @BindView(R.id.rv_collect)
    RecyclerView collectRecyclerView;
    @BindView(R.id.main)
    RelativeLayout mainRelativeLayout;
    CollectAdapter collectAdapter;
    private LoadingUI loadingUI;
    /**
     * Stops overlapping list requests, for example when reload is tapped while a request is still
     * pending.
     */
    private boolean isLoading = false;
    /**
     * The default BOOK matches the book tab selected in onCreate, so the first refresh and the
     * highlighted tab agree.
     */
    private String resType = "BOOK";

    @Override
    public int getLayout() {
        return R.layout.activity_collect;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.collect_name));
        // Must run before getCollectData, because refresh uses collectAdapter and loadingDailog,
        // both created in init.
        init();
        ScreenAdaptUtil.getInstance().cutoutMode(this,collectRecyclerView);
        bookTextView.setSelected(true);
        // The reload callback reruns getCollectData; the back callback closes the screen.
        loadingUI = LoadingUI.setup(this, mainRelativeLayout, new LoadingUI.Callback() {
            @Override
            public void back() {
                finish();
            }

            @Override
            public void reload() {

                getCollectData();
            }
        });
        getCollectData();

    }

    private void init() {
        collectAdapter = new CollectAdapter(new LinkedList<>());
        int dp30 = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 30);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(dp30,0,dp30,0);
        collectRecyclerView.addItemDecoration(spaceItemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        collectRecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 6 recycled item views of view type 0 for the horizontal list.
        viewPool.setMaxRecycledViews(0,6);
        collectRecyclerView.setRecycledViewPool(viewPool);
        collectRecyclerView.setAdapter(collectAdapter);
        collectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current filtered data, not
                // resourceDetailBeanList.
                ResourceDetailBean resourceDetailBean = collectAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.riv_cover:
                        playItem(resourceDetailBean, position);
                        break;
                    case R.id.qib_delete:
                        disCollectItem(resourceDetailBean, position);
                        break;
                    default:
                }
            }
        });
        // The delete dialog can be dismissed with back or an outside touch; disCollectItem then
        // allows another request.
        LoadingDialog.Builder loadBuilder=new LoadingDialog.Builder(this)
                .setMessage("")
                .setCancelable(true)
                .setCancelOutside(true);
        loadingDailog=loadBuilder.create();
    }

    private void getCollectData() {
        // Shows loading even when a request is already pending; the isLoading flag only stops a
        // second request from being sent.
        loadingUI.startLoading("");
        if (!isLoading) {
            isLoading = true;
            RxHttpUtils.getInstance().createApi(ResourceApi.class).getCollectList("").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new AbsAPICallback<ResponseListBean<ResourceDetailBean>>() {
                        @Override
                        protected void onError(String message) {
                            isLoading = false;
                            loadingUI.failedLoading(message);
                        }

                        @Override
                        public void onNext(ResponseListBean<ResourceDetailBean> resultBean) {
                            isLoading = false;
                            // A null result shows the empty message directly; an empty list goes
                            // through refresh, which shows the empty state itself.
                            if (resultBean.getResult() == null) {
                                loadingUI.emptyData();
                                loadingUI.setEmptyMsg("您还没有收藏的内容哦！");
                            } else {
                                resourceDetailBeanList = resultBean.getResult();
                                // Filters by the current resType, so a reload keeps the tab the
                                // user selected.
                                refresh(resType);
                            }
                        }
                    });
        }
    }

    private List<ResourceDetailBean> spliteData(String resType) {
        List<ResourceDetailBean> resourceDetailBeans = new LinkedList<>();
        // An empty resType copies everything, though no tab here sets it.
        if ("".equalsIgnoreCase(resType))
            resourceDetailBeans.addAll(resourceDetailBeanList);
        else if (resType.equalsIgnoreCase("P_CLASS")) {
            // P_CLASS keeps items whose series flag is set, whatever their type; other values
            // match getResType ignoring case, so "book" matches "BOOK".
            for (ResourceDetailBean bean : resourceDetailBeanList)
                if (bean.isSeriesFlag())
                    resourceDetailBeans.add(bean);
        } else for (ResourceDetailBean bean : resourceDetailBeanList)
            if (bean.getResType().equalsIgnoreCase(resType))
                resourceDetailBeans.add(bean);
        return resourceDetailBeans;
    }

    private void refresh(final String resType) {
        Observable.create(new Observable.OnSubscribe<List<ResourceDetailBean>>() {
            @Override
            public void call(Subscriber<? super List<ResourceDetailBean>> subscriber) {
                // Emits one filtered list per call, built on the IO thread from the shared list.
                subscriber.onNext(spliteData(resType));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ResourceDetailBean>>() {
            @Override
            public void onCompleted() {
                // Closes the delete dialog if a refresh finishes while it is still showing.
                if(loadingDailog.isShowing())
                    loadingDailog.dismiss();
            }
            @Override
            public void onError(Throwable e) {
                if(loadingDailog.isShowing())
                    loadingDailog.dismiss();
                loadingUI.failedLoading(e.getMessage());
            }

            @Override
            public void onNext(List<ResourceDetailBean> newData) {
                loadingUI.succeedLoading();
                collectAdapter.setNewData(newData);
                // An empty filtered list switches loadingUI to its empty state instead of showing
                // an empty strip.
                if (newData.size() == 0) {
                    loadingUI.startLoading("");
                    loadingUI.emptyData();
                }
            }
        });
    }

    public void playItem(ResourceDetailBean resourceDetailBean, final int postion) {

        // Passes "CollectActivity" and 0 along with the clicked position to MoreLinkHelper.
        MoreLinkHelper.getInstance().excuteResource(this, resourceDetailBean,"CollectActivity", 0,postion);
    }

    private LoadingDialog loadingDailog;

    public void disCollectItem(final ResourceDetailBean resourceDetailBean, final int postion) {
        // While one delete is pending and the dialog is showing, further delete taps are ignored.
        if(!loadingDailog.isShowing()) {
            loadingDailog.show();
            RxHttpUtils.getInstance().createApi(ResourceApi.class).cancelCollect(resourceDetailBean.getId(), resourceDetailBean.getResType(),
                    resourceDetailBean.isSeriesFlag()).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbsAPICallback<ResultBean>() {
                        @Override
                        protected void onError(String message) {
                            loadingDailog.dismiss();
                            ToastUtils.showToast(CollectActivity.this, message);
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            loadingDailog.dismiss();
                            // Only result code 0 removes the item; any other code just closes the
                            // dialog, leaving the list unchanged.
                            if (resultBean.getResultCode() == 0) {
                                // Removing the item from the full list keeps it from returning
                                // when the user switches tabs.
                                resourceDetailBeanList.remove(resourceDetailBean);
                                // Removes the item at its current position in the adapter data.
                                int index = collectAdapter.getData().indexOf(resourceDetailBean);
                                // A result of -1 means the item is no longer in the filtered data,
                                // so the adapter is left as it is.
                                if (index >= 0)
                                    collectAdapter.remove(index);
                                // Deleting the last visible item shows the empty message for the
                                // current tab.
                                if (collectAdapter.getData().size() == 0) {
                                    loadingUI.emptyData();
                                    loadingUI.setEmptyMsg("您还没有收藏的内容哦！");
                                }
                            }
                        }
                    });
        }
    }
}
