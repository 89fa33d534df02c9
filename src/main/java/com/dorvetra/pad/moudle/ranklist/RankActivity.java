/*
 * Shows the ranking screen: getData requests billboard series from ResourceApi on an IO thread,
 * and the result arrives on the main thread and goes into a horizontal RecyclerView through
 * RankAdapter. A LoadingUI overlay on the root layout shows the loading, failure and empty states.
 * Its reload callback calls getData again, and its back callback finishes the activity. Clicks on
 * a resource come back through ResourceItemClick and go to MoreLinkHelper.
 */
package com.dorvetra.pad.moudle.ranklist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.custom.LoadingUI;
import com.dorvetra.pad.custom.ResourceItemClick;
import com.dorvetra.pad.custom.SpaceItemDecoration;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.model.ResourceSeriesBean;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.resource.api.ResourceApi;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.xingbookpad.R;

import java.util.LinkedList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankActivity extends BaseActivity implements ResourceItemClick {

    private RankAdapter rankAdapter;

    @BindView(R.id.recyclerView_rank)
    RecyclerView rankRecyclerView;

    @BindView(R.id.main)
    RelativeLayout mian;

    private LoadingUI loadingUI;

    @Override
    public int getLayout() {
        return R.layout.activity_rank;
    }

    /**
     * Set while a billboard request is in flight so reloads cannot start a second request; each
     * response path clears it.
     */
    private boolean isLoading=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.rank));
        // Uses rankRecyclerView, so the bound views must already be in place when onCreate reaches
        // this line.
        ScreenAdaptUtil.getInstance().cutoutMode(this,rankRecyclerView);
        // loadingUI must exist before getData runs, because getData calls startLoading on it
        // straight away.
        loadingUI = LoadingUI.setup(this, mian, new LoadingUI.Callback() {
            @Override
            public void back() {
                finish();
            }

            @Override
            public void reload() {
                getData();
            }
        });

        // The value 60 goes to the third of SpaceItemDecoration's four spacing arguments, and the
        // other three are zero.
        int space = 60;
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 0, space, 0);
        rankRecyclerView.addItemDecoration(spaceItemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rankRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts with an empty list; the fetched series replace it in onNext through setNewData.
        rankAdapter = new RankAdapter(this, new LinkedList<>(), this);
        rankRecyclerView.setAdapter(rankAdapter);

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps at most 4 recycled views of view type 0 in a pool dedicated to this list.
        recycledViewPool.setMaxRecycledViews(0, 4);
        rankRecyclerView.setRecycledViewPool(recycledViewPool);
        getData();
    }
    private void getData() {
        // A call made while a request is pending does nothing, so repeated reload taps result in
        // only one network call.
        if (!isLoading) {
            isLoading=true;
            loadingUI.startLoading("");
            RxHttpUtils.getInstance().createApi(ResourceApi.class).getBillBoard().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbsAPICallback<ResponseListBean<ResourceSeriesBean>>() {
                @Override
                protected void onError(String errorMsg) {
                    isLoading=false;
                    loadingUI.failedLoading(errorMsg);
                }

                @Override
                public void onNext(ResponseListBean<ResourceSeriesBean> resourceSeriesBeanResponseBean) {
                    // A successful response with zero series shows the empty state and leaves the
                    // adapter's data unchanged.
                    if (resourceSeriesBeanResponseBean.getResult().size()==0) {
                        isLoading=false;
                        loadingUI.emptyData();
                    } else {
                        // The list is only made visible once at least one series has arrived.
                        rankRecyclerView.setVisibility(View.VISIBLE);
                        isLoading=false;
                        loadingUI.succeedLoading();
                        rankAdapter.setNewData(resourceSeriesBeanResponseBean.getResult());
                    }

                }

            });
        }
    }
    @Override
    public void OnResourceClick(ResourceDetailBean detailBean,String className,int id1,int id2) {
        // Passes the clicked resource on together with the source tag and the two indices from the
        // adapter.
        MoreLinkHelper.getInstance().excuteResource(this, detailBean,className,id1,id2);
    }
}
