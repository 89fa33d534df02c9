/*
 * Shows the signed-in user's purchased resources in a horizontal list, loading them from
 * ResourceApi.getPurchasedList each time the observed user info reports a login. onViewCreated
 * sets things up in this order: the LoadingUI overlay, then the RecyclerView and OrderAdapter, and
 * last the user-info observer, because the observer calls getOrder, which uses both loadingUI and
 * orderAdapter. The list and the overlay take turns: the list is shown only after a non-empty
 * result. Errors, empty results and logged-out users hide the list and leave a message on the
 * overlay. Tapping a child view of an item passes that item to MoreLinkHelper.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.BaseFrament;
import com.dorvetra.pad.custom.LoadingUI;
import com.dorvetra.pad.custom.SpaceItemDecoration;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.myorder.OrderAdapter;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.resource.api.ResourceApi;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.xingbookpad.R;

import java.util.LinkedList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubscriptionFragment extends BaseFrament {
    @BindView(R.id.rv_order)
    RecyclerView orderRecyclerView;
    @BindView(R.id.main)
    RelativeLayout mainRelativeLayout;
    /**
     * Starts with an empty list in onViewCreated, and each successful load replaces its data
     * through setNewData.
     */
    private OrderAdapter orderAdapter;
    /**
     * Overlay attached to mainRelativeLayout. Its reload callback retries getOrder and its back
     * callback leaves for the home screen.
     */
    private LoadingUI loadingUI;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, layout parameters from the layout's root element are not applied; the
        // fragment manager adds the returned view to the container.
        View view = inflater.inflate(R.layout.activity_order, null, false);
        // Fills both @BindView fields through SubscriptionFragment_ViewBinding, which throws if
        // either id is missing from activity_order.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before the observer below, because both branches of onChanged call into
        // loadingUI.
        loadingUI = LoadingUI.setup(getActivity(), mainRelativeLayout, new LoadingUI.Callback() {
            @Override
            public void back() {
                HomeActivity.exitToHome(getContext());
            }

            @Override
            public void reload() {
                getOrder();
            }
        });
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(32, 0, 32, 0);
        orderRecyclerView.addItemDecoration(spaceItemDecoration);
        // Horizontal and not reversed, so orders scroll sideways in adapter order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        orderRecyclerView.setLayoutManager(linearLayoutManager);
        orderAdapter = new OrderAdapter(R.layout.adapter_order, new LinkedList<>());
        orderRecyclerView.setAdapter(orderAdapter);
        // Responds to clicks on child views inside an item rather than on the item as a whole.
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResourceDetailBean resourceDetailBean = (ResourceDetailBean) adapter.getItem(position);
                // BaseQuickAdapter.getItem returns null for a position outside its data, and then
                // the tap is ignored.
                if (resourceDetailBean != null) {
                    MoreLinkHelper.getInstance().excuteResource(getActivity(), resourceDetailBean);
                }
            }
        });
        // Observed with the fragment as lifecycle owner, so updates are delivered only while it is
        // active. Every new UserInfo value, such as a login or a logout, runs this check again.
        UserManger.getInstance().getUserInfo().observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo userInfo) {
                if (userInfo != null && userInfo.isLogin()) {
                    getOrder();
                } else {
                    // With no user or a logged-out user, the list is hidden and the overlay shows
                    // the permission message in its failed state; the overlay's reload button then
                    // calls getOrder.
                    orderRecyclerView.setVisibility(View.GONE);
                    loadingUI.startLoading("");
                    loadingUI.failedLoading(XPadApplication.getInstance().getString(R.string.auth_permisson_msg));

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shows the loading overlay, then requests the purchase list on the io scheduler and handles
     * the reply on the main thread, where views may be changed. Each call starts a new request.
     */
    private void getOrder() {
        loadingUI.startLoading("");
        RxHttpUtils.getInstance().createApi(ResourceApi.class).getPurchasedList().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbsAPICallback<ResponseListBean<ResourceDetailBean>>() {

            @Override
            protected void onError(String message) {
                // On failure the list is hidden and the message is shown, and the overlay's reload
                // can try again.
                orderRecyclerView.setVisibility(View.GONE);
                loadingUI.failedLoading(message);
            }

            @Override
            public void onNext(ResponseListBean<ResourceDetailBean> resourceDetailBeanResponseListBean) {
                // For example, zero items call emptyData and hide the list, while three items show
                // the list and set the adapter data to those three.
                if (resourceDetailBeanResponseListBean.getResult().size() == 0) {
                    loadingUI.emptyData();
                    orderRecyclerView.setVisibility(View.GONE);
                } else {
                    orderRecyclerView.setVisibility(View.VISIBLE);
                    loadingUI.succeedLoading();
                    // Replaces the data rather than appending to it, so a reload after a login
                    // shows no duplicate items.
                    orderAdapter.setNewData(resourceDetailBeanResponseListBean.getResult());
                }
            }

        });

    }

    @Override
    public void onResume() {
        // Called before super.onResume, so screen adaptation is applied to the host activity
        // before the base class's resume work runs.
        ScreenAdaptUtil.getInstance().start(getActivity());
        super.onResume();
    }
}
