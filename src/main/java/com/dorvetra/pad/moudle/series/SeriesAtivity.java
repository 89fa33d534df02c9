/*
 * Shows one series of resources as a horizontal list, with a pay card when the series is unpaid
 * and priced, and a button that collects the whole series. getSeries loads the series by series
 * id, or by the current resource id when no series id was passed. A load with request true caches
 * the bean and fills the page through loadImageBg and initView. Later refreshes on resume, on
 * user-info change and after payment only redo the pay card and the collect state. isLoading keeps
 * loads from overlapping, and isDealCollect does the same for collect requests; payment starts
 * only after login and a parental-lock dialog.
 */
package com.dorvetra.pad.moudle.series;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.custom.LoadingUI;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.model.ResourceSeriesBean;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.bean.ResultBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.pay.PayUtils;
import com.dorvetra.pad.moudle.resource.api.ResourceApi;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.view.ParentalLockDialog;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.StringUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

import java.util.LinkedList;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeriesAtivity extends BaseActivity implements PayUtils.OnPayCallback {

    @BindView(R.id.main)
    RelativeLayout mainRelativeLayout;

    @BindView(R.id.cv_pay)
    CardView payCardView;

    @BindView(R.id.rv_series)
    RecyclerView seriesRecyclerView;

    @BindView(R.id.txt_brief)
    TextView briefTextView;

    @BindView(R.id.txt_price)
    TextView priceTextView;

    @BindView(R.id.txt_price_ex)
    TextView priceExTextView;

    /**
     * Starts as the "sorid" extra, or "" when that is absent. initView replaces it with the loaded
     * series id, so later loads go by series id even if the first went by resource id.
     */
    private String seriesId;
    /**
     * Resource id from the "orid" extra, read only by getSeriseByResourceId, which runs when
     * seriesId is empty.
     */
    private String detailId;
    private String detailIds;
    private LoadingUI loadingUI;
    /**
     * Set when getSeries starts a request; the callbacks in getSeriseBySeriesId and
     * getSeriseByResourceId clear it on success, on an empty result and on error, and until then
     * further getSeries calls do nothing.
     */
    private boolean isLoading = false;
    //是否正在操作收藏
    private boolean isDealCollect = false;

    private SeriesAdapter seriesAdapter;

    //系列详情,包含系列信息和资源列表
    private ResourceSeriesBean resourceSeriesBean;
    /**
     * Collect-all button, found in onCreate rather than bound; its selected state follows the
     * series' collect flag.
     */
    QMUIAlphaImageButton colectAll;

    AbsAPICallback absAPICallback = new AbsAPICallback<ResponseBean<ResourceSeriesBean>>() {

        @Override
        protected void onError(String errorMsg) {
            isLoading = false;
            loadingUI.failedLoading(errorMsg);
            ToastUtils.showToast(SeriesAtivity.this, errorMsg);
        }

        @Override
        public void onNext(ResponseBean<ResourceSeriesBean> retrofitEntity) {
            if (retrofitEntity.getResult() == null) {
                loadingUI.emptyData();
                isLoading = false;
            } else {
                loadImageBg(retrofitEntity.getResult());
            }
        }

    };

    /**
     * Reached from SeriesAtivity_ViewBinding through BackClickListener and AspectUtils, and only
     * the txt_pay id has a case. A logged-in user must pass a ParentalLockDialog before payment
     * starts; anyone else is sent to the login flow and nothing is paid.
     */
    @OnClick(R.id.txt_pay)
    public void back(View view) {
        switch (view.getId()) {

            case R.id.txt_pay:
                final UserInfo userInfo = UserManger.getInstance().getIPCUserInfo();
                if (userInfo.isLogin()) {
                    ParentalLockDialog parentalLockDialog = new ParentalLockDialog(SeriesAtivity.this, new ParentalLockDialog.ParentalLockInterface() {
                        @Override
                        public void unLockSucess() {
                            // Reads the cached resourceSeriesBean, which only loadImageBg sets, so
                            // a series must have loaded first. payPrice is divided by 100 and
                            // formatted to two decimals: 1990 gives 19.9, sent as 19.90. PayUtils
                            // reports back through paySucess, payCancel or payError on this
                            // activity.
                            PayUtils.mobilePay(SeriesAtivity.this, resourceSeriesBean.getName(), String.format("%.2f", 1f * resourceSeriesBean.getPayPrice() / 100F), "seri", resourceSeriesBean.getId(), SeriesAtivity.this);
                        }

                        // A failed unlock only closes the path to payment; the page is left as it
                        // was.
                        @Override
                        public void unLockFail() {
                        }
                    }, true);
                    parentalLockDialog.show();

                } else {
                    UserManger.doLogin(SeriesAtivity.this);
                }

                break;
        }
    }

    /*
     * 设置专辑收藏信息并更新到服务器端
     * */
    private void setCollectAlumb(boolean isCollect) throws NullPointerException {
        // Does nothing until loadImageBg has cached a series; after that it collects or uncollects
        // that series by its cached id and type.
        QMUIAlphaImageButton qmuiAlphaImageButton = colectAll;
        if (resourceSeriesBean != null) {
            excuteCollect(isCollect, resourceSeriesBean.getId(), resourceSeriesBean.getType(), true, qmuiAlphaImageButton);
        }
    }

    /**
     * 收藏或取消收藏
     */
    private void excuteCollect(final boolean isCollect, String id, String type, boolean flag, final QMUIAlphaImageButton qmuiAlphaImageButton) throws NullPointerException {
        // When the user is not logged in, only the login flow starts and the button's selected
        // state is left unchanged.
        final UserInfo userInfo = UserManger.getInstance().getIPCUserInfo();
        if (!userInfo.isLogin()) {
            UserManger.doLogin(SeriesAtivity.this);
        } else {
            //防止快速点击完全直接影响接口调用，页面先直接修改为选中状态，待失败后再还原。
            qmuiAlphaImageButton.setSelected(isCollect);
            if (!isDealCollect) {//是否正在操作，如果没有则可以操作，否则不可以操作
                // Both callbacks below clear this flag, so at most one collect or cancel request
                // is pending at a time.
                isDealCollect = true;
                ResourceApi apiService = RxHttpUtils.getInstance().createApi(ResourceApi.class);
                Observable<ResultBean> collectObservable = null;
                if (isCollect) {
                    collectObservable = apiService.collect(id, type, flag);
                } else {
                    collectObservable = apiService.cancelCollect(id, type, flag);
                }
                // The request runs on the io scheduler and its callbacks on the main thread, so
                // they can set the button and the cached bean directly.
                collectObservable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AbsAPICallback<ResultBean>() {

                            @Override
                            protected void onError(String errorMsg) {
                                ToastUtils.showToast(SeriesAtivity.this, errorMsg);
                                isDealCollect = false;
                                //操作失败后需要把先前的修改还原
                                qmuiAlphaImageButton.setSelected(!isCollect);
                            }

                            @Override
                            public void onNext(ResultBean resultBean) {
                                if (!isCollect) {
                                    ToastUtils.showToast(SeriesAtivity.this, "取消收藏成功");
                                } else {
                                    ToastUtils.showToast(SeriesAtivity.this, "收藏成功");
                                }
                                // Success keeps the button state set before the request and
                                // records the new flag on the cached bean.
                                isDealCollect = false;
                                ResourceSeriesBean resourceSeriesBean1;
                                // resourceSeriesBean1 refers to the same object as the field, not
                                // a copy, so the next line updates the cached series.
                                resourceSeriesBean1 = resourceSeriesBean;
                                resourceSeriesBean1.setCollectFlag(isCollect);
                            }

                        });
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_series;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // colectAll is not among the views set by SeriesAtivity_ViewBinding, so it is looked up
        // here after super.onCreate; each click asks for the opposite of its current selected
        // state.
        colectAll = findViewById(R.id.ib_collect_all);
        colectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCollectAlumb(!colectAll.isSelected());
            }
        });
        // LoadingUI covers mainRelativeLayout; its back closes the page, and reload repeats a full
        // load with the loading UI showing.
        loadingUI = LoadingUI.setup(SeriesAtivity.this, mainRelativeLayout, new LoadingUI.Callback() {
            @Override
            public void back() {
                SeriesAtivity.this.finish();
            }

            @Override
            public void reload() {
                getSeries(true);
            }
        });

        // The series id comes from the "sorid" extra, the resource id from "orid".
        seriesId = getIntent().getStringExtra("sorid");
        detailId = getIntent().getStringExtra("orid");
        // An empty seriesId makes getSeries fetch by detailId instead.
        if (seriesId == null) {
            seriesId = "";
        }
        // The list starts empty; initView replaces its data once a series has loaded.
        seriesAdapter = new SeriesAdapter(R.layout.home_adpter_book, new LinkedList<ResourceDetailBean>());
        seriesRecyclerView.setLayoutManager(new LinearLayoutManager(SeriesAtivity.this, LinearLayoutManager.HORIZONTAL, false));
        seriesRecyclerView.setAdapter(seriesAdapter);
        seriesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A position with no item is ignored; otherwise MoreLinkHelper opens the tapped
                // resource, given this page's name and the position.
                ResourceDetailBean resourceDetailBean = (ResourceDetailBean) adapter.getItem(position);
                if (resourceDetailBean != null)
                    MoreLinkHelper.getInstance().excuteResource(SeriesAtivity.this, resourceDetailBean, "SeriesAtivity", 0, position);
            }
        });
        // The first load shows the loading UI and fills the list. The user-info observer and
        // onResume only refresh the pay card and collect state, and the isLoading check drops them
        // while this load is pending.
        getSeries(true);
        UserManger.getInstance().getUserInfo().observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo userInfo) {
                // Any change of user info refreshes purchase and collect state without showing the
                // loading UI.
                getSeries(false);
            }
        });
    }

    /**
     * 获取系列
     */
    private void getSeries(boolean request) {
        // A call made while another load is pending is dropped, not queued.
        if (!isLoading) {
            isLoading = true;
            // With request true the loading UI shows and, on success, the whole page is refilled;
            // with false the views are updated in place.
            if (request)
                loadingUI.startLoading("");

            if (!StringUtil.isNullOrEmpty(detailIds)) {
                getSeriseByResourceIds();
            } else {
                // A non-empty seriesId, from "sorid" or from an earlier full load, uses
                // getSeriesList; an empty one uses getSeriesListByCurrentRes with detailId.
                if (seriesId != null && seriesId.length() > 0) {
                    getSeriseBySeriesId(request);
                } else {
                    getSeriseByResourceId(request);
                }
            }
        }
    }

    /**
     * 通过专辑id获取专辑数据
     */
    private void getSeriseBySeriesId(final boolean request) {
        ResourceApi apiService = RxHttpUtils.getInstance().createApi(ResourceApi.class);
        // Fetched on the io scheduler and delivered on the main thread, so the callbacks below may
        // touch views and fields directly.
        apiService.getSeriesList(seriesId)
                .subscribeOn(Schedulers.io())
                //取消订阅发生在一个指定的线程
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResponseBean<ResourceSeriesBean>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        // A failure here shows the error only in the loading UI, with no toast,
                        // unlike the by-resource path.
                        isLoading = false;
                        loadingUI.failedLoading(errorMsg);
                    }

                    @Override
                    public void onNext(ResponseBean<ResourceSeriesBean> retrofitEntity) {
                        if (retrofitEntity.getResult() == null) {
                            loadingUI.emptyData();
                            isLoading = false;
                        } else {
                            // request true hands the result to loadImageBg, which caches it and
                            // fills the list. false updates only the pay card, price, brief and
                            // collect button, and leaves the list and the cached
                            // resourceSeriesBean as they were.
                            if (request)
                                loadImageBg(retrofitEntity.getResult());
                            else {
                                ResourceSeriesBean resourceSeriesBean = retrofitEntity.getResult();
                                if (resourceSeriesBean != null) {
                                    // The pay card shows only for a series that is not yet bought
                                    // and has a non-zero price. A free or bought series hides it
                                    // with INVISIBLE, which keeps its space in the layout.
                                    if (!resourceSeriesBean.isBuyFlag() && resourceSeriesBean.getPayPrice() != 0) {
                                        payCardView.setVisibility(View.VISIBLE);
                                        briefTextView.setText("内容简介:" + resourceSeriesBean.getBrief());
                                        // getPriceEx splits the price into whole and fraction
                                        // text; the length check leaves both price views unchanged
                                        // if the split does not give two parts.
                                        String[] price = getPriceEx(resourceSeriesBean.getPayPrice());

                                        if (price.length == 2) {
                                            priceTextView.setText(price[0]);
                                            priceExTextView.setText("." + price[1]);
                                        }
                                        // The bottom margin is changed in a task posted to the
                                        // list view, so it applies on a later main-thread pass; it
                                        // is 216 pixels while the pay card shows and 48 without
                                        // it.
                                        seriesRecyclerView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seriesRecyclerView.getLayoutParams();
                                                layoutParams.bottomMargin = 216;
                                                seriesRecyclerView.setLayoutParams(layoutParams);
                                            }
                                        });
                                    } else {
                                        payCardView.setVisibility(View.INVISIBLE);
                                        seriesRecyclerView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seriesRecyclerView.getLayoutParams();
                                                layoutParams.bottomMargin = 48;
                                                seriesRecyclerView.setLayoutParams(layoutParams);
                                            }
                                        });
                                    }

                                    // The collect button takes the server's flag, overriding
                                    // whatever local state it had.
                                    colectAll.setSelected(resourceSeriesBean.isCollectFlag());
                                    isLoading = false;
                                }
                            }
                        }

                    }

                });
    }


    private void getSeriseByResourceIds() {
    }

    /**
     * 通过当前资源id获取专辑数据
     */
    private void getSeriseByResourceId(final boolean request) {
        ResourceApi apiService = RxHttpUtils.getInstance().createApi(ResourceApi.class);
        // Same flow as getSeriseBySeriesId but keyed by detailId. Once a full load has run,
        // initView has replaced seriesId, so later calls go by series id instead.
        apiService.getSeriesListByCurrentRes(detailId)
                .subscribeOn(Schedulers.io())
                //取消订阅发生在一个指定的线程
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResponseBean<ResourceSeriesBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        isLoading = false;
                        loadingUI.failedLoading(errorMsg);
                        // Besides the loading UI, a failure on this path also shows a toast.
                        ToastUtils.showToast(SeriesAtivity.this, errorMsg);
                    }

                    @Override
                    public void onNext(ResponseBean<ResourceSeriesBean> retrofitEntity) {
                        if (retrofitEntity.getResult() == null) {
                            loadingUI.emptyData();
                            isLoading = false;


                        } else {
                            // As in getSeriseBySeriesId, only request true refills the list and
                            // caches the bean.
                            if (request)
                                loadImageBg(retrofitEntity.getResult());
                            else {
                                ResourceSeriesBean resourceSeriesBean = retrofitEntity.getResult();
                                if (resourceSeriesBean != null) {
                                    if (!resourceSeriesBean.isBuyFlag() && resourceSeriesBean.getPayPrice() != 0) {
                                        payCardView.setVisibility(View.VISIBLE);
                                        briefTextView.setText("内容简介:" + resourceSeriesBean.getBrief());
                                        String[] price = getPriceEx(resourceSeriesBean.getPayPrice());
                                        if (price.length == 2) {
                                            priceTextView.setText(price[0]);
                                            priceExTextView.setText("." + price[1]);
                                        }
                                        seriesRecyclerView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seriesRecyclerView.getLayoutParams();
                                                layoutParams.bottomMargin = 216;
                                                seriesRecyclerView.setLayoutParams(layoutParams);
                                            }
                                        });
                                    } else {
                                        payCardView.setVisibility(View.INVISIBLE);

                                        seriesRecyclerView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seriesRecyclerView.getLayoutParams();
                                                layoutParams.bottomMargin = 48;
                                                seriesRecyclerView.setLayoutParams(layoutParams);
                                            }
                                        });
                                    }

                                    colectAll.setSelected(resourceSeriesBean.isCollectFlag());
                                    isLoading = false;
                                }
                            }
                        }


                    }

                });
    }

    /**
     * Caches the series for the pay and collect handlers, renders the page, shows the series name
     * as the title and ends the load. This page has no view for a background picture, so a series
     * that names one renders the same way.
     */
    private void loadImageBg(ResourceSeriesBean resourceSeriesBean) {
        this.resourceSeriesBean = resourceSeriesBean;
        initView(resourceSeriesBean);
        loadingUI.succeedLoading();
        backTv.setVisibility(View.VISIBLE);
        backTv.setText(resourceSeriesBean.getName());
        isLoading = false;
    }

    /**
     * Fills the page from a loaded series. It switches seriesId to the series' id so later loads
     * use getSeriesList, replaces the list with its content, then sets the pay card, margin and
     * collect state by the same rule as the refresh paths.
     */
    private void initView(ResourceSeriesBean resourceSeriesBean) {
        seriesId = resourceSeriesBean.getId();
        seriesAdapter.setNewData(resourceSeriesBean.getContent());

        if (!resourceSeriesBean.isBuyFlag() && resourceSeriesBean.getPayPrice() != 0) {
            payCardView.setVisibility(View.VISIBLE);
            briefTextView.setText("内容简介:" + resourceSeriesBean.getBrief());
            String[] price = getPriceEx(resourceSeriesBean.getPayPrice());
            if (price.length == 2) {
                priceTextView.setText(price[0]);
                priceExTextView.setText("." + price[1]);
            }

            seriesRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seriesRecyclerView.getLayoutParams();
                    layoutParams.bottomMargin = 216;
                    seriesRecyclerView.setLayoutParams(layoutParams);
                }
            });

        } else {
            payCardView.setVisibility(View.INVISIBLE);
            seriesRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seriesRecyclerView.getLayoutParams();
                    layoutParams.bottomMargin = 48;
                    seriesRecyclerView.setLayoutParams(layoutParams);
                }
            });
        }

        colectAll.setSelected(resourceSeriesBean.isCollectFlag());
    }

    @SuppressLint("DefaultLocale")
    private String[] getPriceEx(int price) {
        // Splits cents into whole and fraction text, e.g. 1990 -> "19.90" -> ["19", "90"], and 5
        // -> ["0", "05"]. The format uses '.' whatever the device's locale.
        return String.format(Locale.US, "%.2f", 1f * price / 100F).split("\\.");
    }

    @Override
    public void paySucess() {
        ToastUtils.showToast(this, "支付成功");
        // After 500 ms this reloads without the loading UI, taking the pay card and collect state
        // from the server, so a series now marked bought hides the card. The Handler is bound to
        // the looper of the thread that calls paySucess.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getSeries(false);
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        // Account info is requested before super.onResume; after that, each return to the page
        // refreshes purchase and collect state, so changes made while it was hidden show up.
        UserManger.getInstance().getAccountInfo();
        super.onResume();
        getSeries(false);


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void payCancel() {
        ToastUtils.showToast(this, "取消支付");
    }

    @Override
    public void payError(String error) {
        ToastUtils.showToast(this, error);
    }
}
