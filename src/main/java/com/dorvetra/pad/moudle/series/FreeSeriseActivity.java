/*
 * Shows a horizontally scrolling two-row grid of resources, loaded page by page from an address
 * and titled by a name, both passed as intent extras. onCreate sets up the adapter, a
 * pull-to-load-more layout that requests the page starting at the current item count, and a scroll
 * listener that shows or hides a back-to-start button. getData handles both the first load and
 * paging. isLoading and canLoadMore gate it so that one request runs at a time and paging ends
 * after a short page. Only the first page drives the full-screen loading, error and reload UI.
 */
package com.dorvetra.pad.moudle.series;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.custom.BookL2Adapter;
import com.dorvetra.pad.custom.LoadingUI;
import com.dorvetra.pad.custom.XROnScrollListener;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.resource.api.ResourceApi;
import com.dorvetra.pad.utils.LoadMoreLayout;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.pad.utils.StringUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

import java.util.LinkedList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FreeSeriseActivity extends BaseActivity {


    /**
     * Keys for the intent extras that callers must set before starting this activity.
     */
    public static final String SERVICE_URL = "FreeSeriseActivity.SERVICE_URL";//获取数据的地址
    public static final String SERVICE_TITLE = "FreeSeriseActivity.SERVICE_TITLE";//页面标题

    @BindView(R.id.recyclerView_free)
    RecyclerView freeRecyclerView;
    private BookL2Adapter<ResourceDetailBean> freeAdapter;

    @BindView(R.id.main)
    RelativeLayout mian;

    @BindView(R.id.ll_back_first)
    LinearLayout backLiner;

    @BindView(R.id.free_load_more)
    LoadMoreLayout freeLoadMore;


    private LoadingUI loadingUI;
    private String serviceUrl;//获取数据的地址

    /**
     * Set before each request and cleared in both callbacks, so pulls made during a request do not
     * start a second one.
     */
    private boolean isLoading = false;//是否在加载的开关
    /**
     * Once set to false, it stays false, because nothing sets it back to true.
     */
    private boolean canLoadMore = true;//是否能加载更多

    @OnClick(R.id.ll_back_first)
    public void back(View view) {
        // Only the bound back id is handled. Other ids do nothing.
        switch (view.getId()) {
            case R.id.ll_back_first:
                // Posting runs the scroll from the view's message queue instead of inside the
                // click handler.
                freeRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        freeRecyclerView.scrollToPosition(0);
                    }
                });
                // Hides the button at once instead of waiting for the scroll listener to report a
                // position at or near the start.
                backLiner.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public int getLayout() {
        return R.layout.actvity_free_serise;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses freeRecyclerView here, so the views must already be bound when super.onCreate
        // returns.
        ScreenAdaptUtil.getInstance().cutoutMode(this, freeRecyclerView);

        // Reload restarts from offset 0 so that the first-page loading UI shows again. Back closes
        // the activity.
        loadingUI = LoadingUI.setup(this, mian, new LoadingUI.Callback() {
            @Override
            public void back() {
                finish();
            }

            @Override
            public void reload() {
                getData(0);
            }
        });
        // If the extra is missing, serviceUrl is null and is passed to the request as is.
        serviceUrl = getIntent().getStringExtra(SERVICE_URL);
        String name = getIntent().getStringExtra(SERVICE_TITLE);
        // The default title is kept unless the extra holds a non-empty name.
        if (!StringUtil.isNullOrEmpty(name))
            setTitle(name);
        freeAdapter = new BookL2Adapter<>(new LinkedList<>());
        // With HORIZONTAL orientation, the span count of 2 gives two rows that scroll sideways.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);

        freeRecyclerView.setLayoutManager(gridLayoutManager);
        freeRecyclerView.setAdapter(freeAdapter);

        //RecyclerView.RecycledViewPool  用于存放item
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Caps how many spare views each view type keeps: types 0 and 1 keep 16, type 2 keeps 8
        // and type 3 keeps 4.
        recycledViewPool.setMaxRecycledViews(0, 16);
        recycledViewPool.setMaxRecycledViews(3, 4);
        recycledViewPool.setMaxRecycledViews(1, 16);
        recycledViewPool.setMaxRecycledViews(2, 8);
        initRefresh();
        freeRecyclerView.setRecycledViewPool(recycledViewPool);


        freeLoadMore.addOnPullListenerAdapter(new LoadMoreLayout.OnPullListenerAdapter() {
            @Override
            public void onTriggered(int type) {
                super.onTriggered(type);
                // The next offset is the number of loaded items. For example, after a first page
                // of PAGE_SIZE items, the next request starts at PAGE_SIZE.
                getData(freeAdapter.getItemCount());
            }
        });
        freeRecyclerView.addOnScrollListener(new XROnScrollListener() {
            @Override
            public void onTop(int scrollY) {
                // The back-to-start button shows once the reported scrollY passes 24 and hides at
                // 24 or below.
                if (scrollY > 24) {
                    backLiner.setVisibility(View.VISIBLE);
                } else
                    backLiner.setVisibility(View.GONE);

            }


            @Override
            public void onBottom() {

            }
        });


        // Child clicks registered by the adapter open the tapped resource through MoreLinkHelper.
        freeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResourceDetailBean item = freeAdapter.getItem(position);
                // getItem returns null for a position outside the current data, so such clicks are
                // ignored.
                if (item != null)
                    MoreLinkHelper.getInstance().excuteResource(FreeSeriseActivity.this, item, "FreeSeriseActivity", 0, position);
            }
        });
        // Stays hidden until the first successful response, so an empty grid does not show behind
        // the loading UI.
        freeRecyclerView.setVisibility(View.INVISIBLE);
        getData(0);
    }


    private void initRefresh() {
    }

    /**
     * postion is the start offset sent to the server. An offset of 0 means the first page: it
     * shows the loading UI and replaces the data. Any other offset appends to the data.
     */
    private void getData(final int postion) {
        // Only one request runs at a time, and none runs after a short page has ended paging.
        if (canLoadMore && !isLoading) {
            isLoading = true;
            if (postion == 0)
                loadingUI.startLoading("");
            // The request runs on an IO thread. The callbacks are delivered on the main thread
            // because they update views.
            RxHttpUtils.getInstance().createApi(ResourceApi.class)
                    .getListApi(serviceUrl, String.valueOf(postion), String.valueOf(Constant.PAGE_SIZE))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(new AbsAPICallback<ResponseListBean<ResourceDetailBean>>() {
                        @Override
                        protected void onError(String message) {
                            // Only a failed first page shows the error screen. A failed later page
                            // only stops the pull indicator, and because isLoading is reset the
                            // user can pull again to retry.
                            if (postion == 0)
                                loadingUI.failedLoading(message);
                            isLoading = false;
                            freeLoadMore.stop();

                        }

                        @Override
                        public void onNext(ResponseListBean<ResourceDetailBean> resourceSeriesBeanResponseBean) {
                            freeRecyclerView.setVisibility(View.VISIBLE);
                            loadingUI.succeedLoading();
                            if (postion == 0)
                                freeAdapter.setNewData(resourceSeriesBeanResponseBean.getResult());
                            else
                                freeAdapter.addData(resourceSeriesBeanResponseBean.getResult());
                            // Fewer items than PAGE_SIZE, for example 7, marks the end of the
                            // data. A full final page leaves paging on, so one more request runs,
                            // returns fewer items and ends it.
                            if (resourceSeriesBeanResponseBean.getResult().size() != Constant.PAGE_SIZE)
                                canLoadMore = false;
                            isLoading = false;
                            freeLoadMore.stop();
                        }
                    });
        } else {
            // Reached when paging has ended or a request is still running. In both cases the pull
            // indicator stops and the end-of-list toast is shown.
            freeLoadMore.stop();
            ToastUtils.showToast("到底了~");
        }

    }


}
