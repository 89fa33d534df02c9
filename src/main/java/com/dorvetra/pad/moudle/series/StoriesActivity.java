/*
 * Shows the series whose ids arrive in the SERIES_IDS intent extra as a two-row, horizontally
 * scrolling grid. onCreate reads the extras, sets up a LoadingUI over the root layout and puts the
 * adapter into the RecyclerView, then calls getData, which posts the ids as JSON and hands the
 * result list to the adapter. LoadingUI shows the loading, failure or empty state, and its reload
 * callback runs getData again. Tapping an item's child view marks the item as a series entry and
 * passes it to MoreLinkHelper.
 */
package com.dorvetra.pad.moudle.series;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.custom.BookL2Adapter;
import com.dorvetra.pad.custom.LoadingUI;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.resource.api.ResourceApi;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.xingbookpad.R;

import java.util.LinkedList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoriesActivity extends BaseActivity {

    public static final String SERIES_IDS = "StoriesActivity.SERIES_IDS";
    public static final String SERIES_NAME = "StoriesActivity.SERIES_NAME";
    /**
     * Raw id string from the launching intent; getData puts it into every request body, including
     * reloads.
     */
    public  String ids;
    @BindView(R.id.rv_series)
    RecyclerView seriesRecyclerView;
    @BindView(R.id.main)
    RelativeLayout mian;
    private LoadingUI loadingUI;
    private BookL2Adapter<ResourceDetailBean> bookL2Adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_stories;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ids = getIntent().getStringExtra(SERIES_IDS);
        String name = getIntent().getStringExtra("name");
        setTitle(name);
        // Must run before getData, which calls loadingUI.startLoading; mian has to be bound by
        // this point because the loading views are set up against it.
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
        bookL2Adapter = new BookL2Adapter<ResourceDetailBean>(new LinkedList<ResourceDetailBean>());

        // With horizontal orientation the span count of 2 means two rows, and the grid scrolls
        // sideways.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        seriesRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        seriesRecyclerView.setAdapter(bookL2Adapter);


        getData();


        bookL2Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResourceDetailBean resourceDetailBean = bookL2Adapter.getItem(position);
                // getItem can yield null, so a click on a position with no item does nothing.
                if (null != resourceDetailBean) {
                    // The flag is set on the adapter's own item object before it is handed on, so
                    // the change stays on that item.
                    resourceDetailBean.setSeriesFlag(true);
                    MoreLinkHelper.getInstance().excuteResource(StoriesActivity.this, resourceDetailBean,
                            "StoriesActivity", 0, position);
                }
            }
        });

    }

    private void getData(){
        // Builds the body by string concatenation, with ids placed unescaped between the quotes;
        // for example ids "12,34" gives {"data":"12,34"}.
        String array = "{\"data\":\"" + ids + "\"}";
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                array
        );
        loadingUI.startLoading("");
        // The request runs on the IO scheduler and results are delivered on the main thread, so
        // the callbacks below can touch loadingUI and the adapter directly.
        RxHttpUtils.getInstance().createApi(ResourceApi.class).getSeriesByIds(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResponseListBean<ResourceDetailBean>>() {
                    @Override
                    protected void onError(String msg) {
                        loadingUI.failedLoading(msg);
                    }

                    @Override
                    public void onNext(ResponseListBean<ResourceDetailBean> resourceSeriesBeanResponseListBean) {
                        // A null or empty result shows the empty state and leaves the adapter's
                        // current items in place.
                        if (null == resourceSeriesBeanResponseListBean.getResult() || resourceSeriesBeanResponseListBean.getResult().size() == 0) {
                            loadingUI.emptyData();
                            return;
                        }
                        loadingUI.succeedLoading();
                        // setNewData replaces the whole list, so a reload does not append to
                        // earlier results.
                        bookL2Adapter.setNewData(resourceSeriesBeanResponseListBean.getResult());
                    }
                });
    }

}
