/*
 * Shows the signed-in user's favourited resources in a horizontal list, filtered by one of four
 * type tabs, and lets items be opened or un-favourited. Whenever the observed user info reports a
 * login, getCollectData fetches the full favourites list into resourceDetailBeanList. refresh then
 * filters that list on an IO thread through spliteData and hands the result to the adapter on the
 * main thread. Tab taps only change resType and re-filter the cached list without a new request,
 * and they are ignored until a fetch has succeeded. Un-favouriting calls the server and, on
 * success, removes the item from both the cached list and the adapter.
 */
package com.dorvetra.pad.moudle.user.view.frame;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.BaseFrament;
import com.dorvetra.pad.custom.LoadingDialog;
import com.dorvetra.pad.custom.LoadingUI;
import com.dorvetra.pad.custom.SpaceItemDecoration;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.collect.CollectAdapter;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;
import com.dorvetra.pad.moudle.net.bean.ResultBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.resource.api.ResourceApi;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavoriteFragment extends BaseFrament {
    @BindView(R.id.rv_collect)
    RecyclerView collectRecyclerView;
    CollectAdapter collectAdapter;
    @BindView(R.id.txt_book)
    TextView bookTextView;
    @BindView(R.id.txt_series)
    TextView seriesTextView;
    @BindView(R.id.txt_audio)
    TextView audioTextView;
    @BindView(R.id.txt_video)
    TextView videoTextView;
    @BindView(R.id.main)
    RelativeLayout mainRelativeLayout;

    @BindView(R.id.back_tab)
    QMUIAlphaImageButton backButton;
    @BindView(R.id.back_tv)
    TextView nameTextView;

    private LoadingUI loadingUI;
    private boolean isLoading = false;
    private LoadingDialog loadingDailog;
    /**
     * The current filter: "P_CLASS" selects beans flagged as series, an empty string selects all,
     * and any other value is matched against each bean's type ignoring case.
     */
    private String resType = "BOOK";
    /**
     * The full, unfiltered result of the last successful fetch; null until then.
     */
    private List<ResourceDetailBean> resourceDetailBeanList;

    @OnClick({R.id.txt_book, R.id.txt_series, R.id.txt_audio, R.id.txt_video})
    public void changeType(View v) {
        // Taps before the first successful fetch do nothing, since there is no list to filter.
        if (resourceDetailBeanList != null) {
            clear();
            // All tabs are cleared first, so only the tapped one stays selected.
            v.setSelected(true);
            switch (v.getId()) {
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
                    resType = "P_CLASS";
                    break;
            }
            refresh(resType);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the book tab to match resType's starting value, "BOOK".
        bookTextView.setSelected(true);
        init();
        loadingUI = LoadingUI.setup(getActivity(), mainRelativeLayout, new LoadingUI.Callback() {
            @Override
            public void back() {
                HomeActivity.exitToHome(getActivity());
            }

            @Override
            public void reload() {
                // A retry from the loading view simply repeats the fetch.
                getCollectData();
            }
        });
        // Tied to this fragment's lifecycle and called on each user info change, so logging in
        // fetches the list, and logging out hides it behind a permission message.
        UserManger.getInstance().getUserInfo().observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo userInfo) {
                if (userInfo != null && userInfo.isLogin()) {
                    getCollectData();
                } else {
                    loadingUI.startLoading("");
                    collectRecyclerView.setVisibility(View.GONE);
                    loadingUI.failedLoading(
                        XPadApplication.getInstance().getString(R.string.auth_permisson_msg));
                }
            }
        });
    }

    private void init() {
        backButton.setVisibility(View.GONE);
        nameTextView.setVisibility(View.GONE);
        // Starts empty; each refresh replaces its data.
        collectAdapter = new CollectAdapter(new LinkedList<>());
        // 30 dp converted to pixels is used as spacing on two sides of each item.
        int spaceTop = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 30);
        SpaceItemDecoration itemDecoration =
            new SpaceItemDecoration(spaceTop, 0, spaceTop, 0);
        collectRecyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager linearLayoutManager =
            new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        collectRecyclerView.setLayoutManager(linearLayoutManager);
        collectRecyclerView.setAdapter(collectAdapter);
        LoadingDialog.Builder loadBuilder = new LoadingDialog.Builder(getContext())
            .setMessage("")
            .setCancelable(true)
            .setCancelOutside(true);
        // The dialog is shown while an un-favourite request runs; its showing state also blocks a
        // second request.
        loadingDailog = loadBuilder.create();

        collectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current, filtered data, not the full cached list.
                ResourceDetailBean resourceDetailBean = collectAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.riv_cover:
                        playItem(resourceDetailBean, position);
                        break;
                    case R.id.qib_delete:
                        disCollectItem(resourceDetailBean, position);
                        break;
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_collect, null, false);
        // Fields are bound here, so they are ready when onViewCreated runs.
        ButterKnife.bind(this, view);
        return view;
    }

    private void getCollectData() {
        // The loading view is shown on every call, but isLoading lets only one request run at a
        // time; each callback clears it.
        loadingUI.startLoading("");
        if (!isLoading) {
            isLoading = true;
            RxHttpUtils.getInstance()
                .createApi(ResourceApi.class)
                .getCollectList("")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResponseListBean<ResourceDetailBean>>() {
                    @Override
                    protected void onError(String message) {
                        isLoading = false;
                        collectRecyclerView.setVisibility(View.GONE);
                        loadingUI.failedLoading(message);
                    }

                    @Override
                    public void onNext(ResponseListBean<ResourceDetailBean> resultBean) {
                        isLoading = false;
                        // A null result shows the empty message; a non-null but empty list goes on
                        // to refresh, which then shows the empty state.
                        if (resultBean.getResult() == null) {
                            collectRecyclerView.setVisibility(View.GONE);
                            loadingUI.emptyData();
                            loadingUI.setEmptyMsg("您还没有收藏的内容哦！");
                        } else {
                            collectRecyclerView.setVisibility(View.VISIBLE);
                            loadingUI.succeedLoading();
                            // The full list is cached, so tab changes can re-filter it without
                            // another request.
                            resourceDetailBeanList = resultBean.getResult();
                            refresh(resType);
                        }
                    }
                });
        }
    }

    private void clear() {
        seriesTextView.setSelected(false);
        audioTextView.setSelected(false);
        bookTextView.setSelected(false);
        videoTextView.setSelected(false);
    }

    /**
     * Shows the loaded state first; an empty filtered result switches it to empty again.
     */
    private void refresh(String resType) {
        loadingUI.succeedLoading();
        Observable.create(new Observable.OnSubscribe<List<ResourceDetailBean>>() {
            @Override
            public void call(Subscriber<? super List<ResourceDetailBean>> subscriber) {
                // spliteData reads the cached list on the IO thread; the adapter is updated only
                // in onNext, on the main thread.
                subscriber.onNext(spliteData(resType));
                subscriber.onCompleted();
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new rx.Observer<List<ResourceDetailBean>>() {
                @Override
                public void onCompleted() {
                    // Closes the dialog if a deletion left it open.
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(List<ResourceDetailBean> res) {
                    collectAdapter.setNewData(res);
                    // An empty filter result switches the loading view to its empty state; the
                    // list itself keeps the empty data.
                    if (res.size() == 0) {
                        loadingUI.startLoading("");
                        loadingUI.emptyData();
                    }
                }
            });
    }

    /**
     * Returns a new list, so the cached one is never changed here. Example: with cached types
     * BOOK, VIDEO, BOOK and resType "book", the two BOOK beans are returned; "P_CLASS" ignores
     * type and keeps series-flagged beans.
     */
    private List<ResourceDetailBean> spliteData(String resType) {
        List<ResourceDetailBean> resourceDetailBeans = new LinkedList<>();
        if ("".equalsIgnoreCase(resType)) {
            resourceDetailBeans.addAll(resourceDetailBeanList);
        } else if (resType.equalsIgnoreCase("P_CLASS")) {
            for (ResourceDetailBean bean : resourceDetailBeanList) {
                if (bean.isSeriesFlag()) {
                    resourceDetailBeans.add(bean);
                }
            }
        } else {
            for (ResourceDetailBean bean : resourceDetailBeanList) {
                if (bean.getResType().equalsIgnoreCase(resType)) {
                    resourceDetailBeans.add(bean);
                }
            }
        }
        return resourceDetailBeans;
    }

    public void playItem(ResourceDetailBean resourceDetailBean, int index) {
        // Opens the resource, passing this fragment's tag and the item's position in the filtered
        // list.
        MoreLinkHelper.getInstance().excuteResource(getActivity(), resourceDetailBean, "FavoriteFragment", 0, index);
    }

    public void disCollectItem(ResourceDetailBean resourceDetailBean, int postion) {
        // Taps made while a request is pending are ignored, because the dialog is still showing.
        if (!loadingDailog.isShowing()) {
            loadingDailog.show();
            RxHttpUtils.getInstance()
                .createApi(ResourceApi.class)
                .cancelCollect(resourceDetailBean.getId(), resourceDetailBean.getResType(),
                    resourceDetailBean.isSeriesFlag())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResultBean>() {

                    @Override
                    protected void onError(String message) {
                        loadingDailog.dismiss();
                        ToastUtils.showToast(getContext(), message);
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        loadingDailog.dismiss();
                        // Only result code 0 removes the item; other codes just close the dialog.
                        if (resultBean.getResultCode() == 0) {
                            // Removing it from the cached list keeps later tab changes from
                            // bringing it back; List.remove matches by equals.
                            resourceDetailBeanList.remove(resourceDetailBean);
                            // Uses the item's position in the adapter's current data.
                            int index = collectAdapter.getData().indexOf(resourceDetailBean);
                            // The index is -1 when the adapter data no longer contains the bean,
                            // for example after a tab change; only the cached list is updated
                            // then.
                            if (index >= 0) {
                                collectAdapter.remove(index);
                            }
                        }
                    }
                });
        }
    }

    @Override
    public void onResume() {
        // Screen adaptation is started for the host activity on every resume, before the
        // superclass call.
        ScreenAdaptUtil.getInstance().start(getActivity());
        super.onResume();
    }
}
