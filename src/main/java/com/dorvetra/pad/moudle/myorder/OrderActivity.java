/*
 * Shows the user's purchased resources in a horizontal list and opens one when an item child is
 * tapped. onCreate sets up the loading overlay on the main layout, then the list and its adapter,
 * and then calls getOrder. getOrder shows loading, fetches the purchased list on an IO thread and,
 * back on the main thread, shows an error, an empty state or the data. The overlay's reload runs
 * getOrder again, and its back action closes the activity.
 */
package com.dorvetra.pad.moudle.myorder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.custom.LoadingUI;
import com.dorvetra.pad.custom.SpaceItemDecoration;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.resource.api.ResourceApi;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.xingbookpad.R;

import java.util.LinkedList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.rv_order)
    RecyclerView orderRecyclerView;
    @BindView(R.id.main)
    RelativeLayout mainRelativeLayout;

    private OrderAdapter orderAdapter;

    private LoadingUI loadingUI;

    @Override
    public int getLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mainRelativeLayout being bound by this point. Back closes the screen and
        // reload repeats the request.
        loadingUI = LoadingUI.setup(OrderActivity.this, mainRelativeLayout, new LoadingUI.Callback() {
            @Override
            public void back() {
                finish();
            }

            @Override
            public void reload() {
                getOrder();
            }
        });
        SpaceItemDecoration decoration = new SpaceItemDecoration(32, 0, 32, 0);
        orderRecyclerView.addItemDecoration(decoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        orderRecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 6 spare views of view type 0 for reuse while scrolling.
        recycledViewPool.setMaxRecycledViews(0, 6);
        orderRecyclerView.setRecycledViewPool(recycledViewPool);
        // Starts empty, and data arrives only through setNewData in getOrder.
        orderAdapter = new OrderAdapter(R.layout.adapter_order, new LinkedList<ResourceDetailBean>());
        orderRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResourceDetailBean resourceDetailBean = (ResourceDetailBean) adapter.getItem(position);
                // A null item ignores the tap. Otherwise the resource goes to MoreLinkHelper with
                // this screen's name and the tapped position.
                if (resourceDetailBean != null) {
                    MoreLinkHelper.getInstance().excuteResource(OrderActivity.this, resourceDetailBean, "OrderActivity", 0, position);
                }
            }
        });
        getOrder();
    }

    private void getOrder() {
        loadingUI.startLoading("");
        // Network work and unsubscription run on IO threads, and results are delivered on the main
        // thread, where the views are updated.
        RxHttpUtils.getInstance().createApi(ResourceApi.class).getPurchasedList().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResponseListBean<ResourceDetailBean>>() {
                    @Override
                    protected void onError(String message) {
                        // Failures show the message in the overlay, whose reload calls getOrder
                        // again.
                        loadingUI.failedLoading(message);
                    }

                    @Override
                    public void onNext(ResponseListBean<ResourceDetailBean> resourceDetailBeanResponseListBean) {
                        // An empty result shows the empty state and does not clear the adapter, so
                        // items from an earlier load stay in it.
                        if (resourceDetailBeanResponseListBean.getResult().size() == 0) {
                            loadingUI.emptyData();
                        } else {
                            loadingUI.succeedLoading();
                            orderAdapter.setNewData(resourceDetailBeanResponseListBean.getResult());
                        }
                    }
                });
    }
}
