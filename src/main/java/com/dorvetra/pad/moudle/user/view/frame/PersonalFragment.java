/*
 * Shows the user's name, portrait and VIP status, lists the VIP offers from the server, and starts
 * a payment when an offer is tapped. onViewCreated sets up the offer list and observes the user
 * info. Each change redraws the header through resetUi and fetches the offers again through
 * getVipList, whose RxJava result arrives on the main thread and goes into vipAdapter. Payment
 * results come back through the PayUtils callbacks, and a success schedules an account refresh.
 * View clicks open profile editing or the report, both of which need a login, or a VIP details web
 * page. onDestroyView cancels the pending request and drops the observer.
 */
package com.dorvetra.pad.moudle.user.view.frame;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.base.BaseFrament;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.pay.PayUtils;
import com.dorvetra.pad.moudle.report.ReportActivity;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.api.UserApi;
import com.dorvetra.pad.moudle.user.model.Vip;
import com.dorvetra.pad.moudle.user.view.EditUserInfoActivity;
import com.dorvetra.pad.moudle.user.view.VipAdapter;
import com.dorvetra.pad.moudle.web.WebViewActivity;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.pad.utils.StringUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.pad.utils.UrlUtils;
import com.dorvetra.xingbookpad.R;

import java.text.SimpleDateFormat;
import java.util.LinkedList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalFragment extends BaseFrament implements PayUtils.OnPayCallback{

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView through
     * PersonalFragment_ViewBinding, so nothing may touch them before that call.
     */
    @BindView(R.id.rv_vip)
    RecyclerView vipRecyclerView;
    @BindView(R.id.im_portrait)
    TouchDraweeView portraitImageView;
    @BindView(R.id.im_vip)
    ImageView vipImageView;
    @BindView(R.id.txt_vip_data)
    TextView vipDataTextView;
    @BindView(R.id.txt_name)
    TextView nameTextView;
    @BindView(R.id.scroll_layout)
    HorizontalScrollView scrollView;
    /**
     * Container that onViewCreated hands to ScreenAdaptUtil.fitCenterForRate.
     */
    @BindView(R.id.is_center)
    LinearLayout isCenter;
    /**
     * Adapter for the VIP offers. It starts empty, and getVipList replaces its data only with a
     * non-empty server list.
     */
    private VipAdapter vipAdapter;
    /**
     * Latest VIP list request. Each getVipList call overwrites it, and onDestroyView unsubscribes
     * whichever one is stored.
     */
    private Subscription subscribe;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the fragment manager attaches it. Binding
        // right after inflation fills the fields and click listeners before onViewCreated uses
        // them.
        View inflate = inflater.inflate(R.layout.frament_personal, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vipAdapter = new VipAdapter(new LinkedList<>());
        // Turning off horizontal scrolling means the offer row cannot be dragged sideways inside
        // the RecyclerView itself.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        vipRecyclerView.setLayoutManager(manager);
        vipAdapter = new VipAdapter(new LinkedList<>());
        // The list stays empty until the first user-info update triggers getVipList.
        vipRecyclerView.setAdapter(vipAdapter);
        ScreenAdaptUtil.getInstance().fitCenterForRate(isCenter);

        vipAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                // Dims the tapped view to 70% opacity and restores it after 200 ms as press
                // feedback. click uses the same pattern.
                view.setAlpha(0.7f);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setAlpha(1f);
                    }
                }, 200L);

                UserInfo userInfo = UserManger.getInstance().getIPCUserInfo();
                // Login is checked with getIPCUserInfo at tap time, not with the last value the
                // observer saw. Without a login, only a toast asking the user to log in is shown.
                if (userInfo != null && userInfo.isLogin()) {
                    Vip v = vipAdapter.getItem(position);
                    // The price is kept in hundredths and formatted with two decimals. The 1f
                    // factor forces float division, so a price of 1990 becomes "19.90" and 5
                    // becomes "0.05". The result is reported back through this fragment's pay
                    // callbacks.
                    PayUtils.mobilePay(((BaseActivity) getActivity()), v.title, String.format("%.2f", 1f * v.price / 100f), "vip", "" + v.id, PersonalFragment.this);
                } else {
                    ToastUtils.showToast(getActivity(),"请先登录");
                }
            }
        });
        //观察用户信息
        UserManger.getInstance().getUserInfo().observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo userInfo) {
                // The fragment is the lifecycle owner, so updates are delivered only while it is
                // at least started. Each update redraws the header, fetches the offer list again,
                // and resets the scroll position to the start.
                resetUi(userInfo);
                getVipList();
                scrollView.scrollTo(0, 0);

            }
        });

    }

    /**
     * The request runs on the IO scheduler and its callbacks run on the main thread, because they
     * touch scrollView, vipAdapter and toasts. Completion and failure both reset the scroll
     * position.
     */
    private void getVipList() {
        subscribe = RxHttpUtils.getInstance().createApi(UserApi.class).getVipList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseListBean<Vip>>() {

                    @Override
                    public void onCompleted() {
                        scrollView.scrollTo(0, 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(getActivity(), "数据异常");
                        scrollView.scrollTo(0, 0);
                    }

                    @Override
                    public void onNext(ResponseListBean<Vip> vipResponseListBean) {
                        // A null or empty result keeps the current offers and shows a toast. A
                        // result that compares equal to the adapter's current data is skipped, so
                        // the list is not reset for identical content.
                        if (vipResponseListBean.getResult() != null && vipResponseListBean.getResult().size() > 0) {
                            if (!vipResponseListBean.getResult().equals(vipAdapter.getData()))
                                vipAdapter.setNewData(vipResponseListBean.getResult());
                        } else {
                            ToastUtils.showToast(getActivity(), "支付数据未获得");

                        }
                    }
                });
    }

    @Override
    public void onResume() {
        // Screen adaptation for the host activity runs before the base class's resume handling.
        ScreenAdaptUtil.getInstance().start(getActivity());
        super.onResume();
    }

    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    private void resetUi(UserInfo userInfo) {
        // A logged-in user gets their nickname and either their icon or a default portrait.
        // Otherwise the else branch shows fixed logged-out text and the default boy portrait.
        if (userInfo != null && userInfo.isLogin()) {
            nameTextView.setText(userInfo.getNickName());
            if (StringUtil.isNullOrEmpty(userInfo.getIcon())) {
                // Only a gender value of 2 selects the girl default. Every other value, including
                // 0, falls back to the boy default.
                if (userInfo.getChildGender() != 2) {
                    ImageUtils.display(R.drawable.user_header_boy_default, portraitImageView);
                } else {
                    ImageUtils.display(R.drawable.user_header_gril_default, portraitImageView);
                }
            } else {
                ImageUtils.display(userInfo.getIcon(), portraitImageView);
            }

            // A flag of 0 means no VIP, and any non-zero value counts as VIP. The icon's selected
            // state carries the difference.
            if (userInfo.getVipFlag() == 0) {
                vipImageView.setSelected(false);
                vipDataTextView.setText("您还未开通VIP哦");
            } else {
                vipImageView.setSelected(true);

                // A "lifeyear_vip" key in the group map takes priority over the expiry time and
                // shows the permanent-member text.
                if (userInfo.getGroupMap() != null && userInfo.getGroupMap().containsKey("lifeyear_vip")) {
                    vipDataTextView.setText("终身会员，永久有效");

                } else {
                    vipDataTextView.setTextColor(Color.parseColor("#333333"));
                    // The expiry is kept as text of epoch milliseconds; month and day are zero-padded.
                    vipDataTextView.setText("有效期至" + new SimpleDateFormat("yyyy年MM月dd日").format(Long.valueOf(userInfo.getVipExpiryTime())));
                }

            }
        } else {
            // Logged out resets every header element, so nothing from a previous user stays on
            // screen.
            nameTextView.setText("未登录");
            vipImageView.setSelected(false);
            vipDataTextView.setText("您尚未登录");
            ImageUtils.display(R.drawable.user_header_boy_default, portraitImageView);
        }
        // The scroll is reset after every redraw so the row always starts at the left edge.
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending VIP request so its callbacks, which touch scrollView and vipAdapter,
        // do not run after the view is gone.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        // The user-info observer is added again in onViewCreated when the view is recreated.
        UserManger.getInstance().getUserInfo().removeObservers(this);
        super.onDestroyView();
    }

    @Override
    public void paySucess() {
        ToastUtils.showToast(getActivity(), "支付成功");
        // new Handler() binds to the calling thread's Looper, so this callback must arrive on a
        // thread that has one. The refresh is posted 500 ms after the toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Asks UserManger for the account info again after the payment succeeds.
                UserManger.getInstance().getAccountInfo();
            }
        }, 500);

    }

    @Override
    public void payCancel() {
        // Cancellation only shows a toast and changes no state.
        ToastUtils.showToast(getActivity(), "用户取消支付");
    }

    @Override
    public void payError(String msg) {
        // The error text from PayUtils is shown as given.
        ToastUtils.showToast(getActivity(), msg);
    }

    /**
     * Reached through the binding's click listeners and their aspect wrapping, not called
     * directly. The view id selects the action.
     */
    @OnClick({R.id.im_portrait, R.id.rl_personal_report, R.id.ll_vip_info})
    public void click(final View v) {
        v.setAlpha(0.7f);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setAlpha(1f);
            }
        }, 200L);
        Intent intent;
        switch (v.getId()) {
            case R.id.im_portrait:
                //  编辑信息
                if (UserManger.getInstance().getIPCUserInfo() == null || !UserManger.getInstance().getIPCUserInfo().isLogin()) {
                    // Portrait and report taps without a login start the login flow instead of the
                    // screen.
                    UserManger.doLogin(getActivity());
                } else {
                    intent = new Intent(getContext(), EditUserInfoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_personal_report:
                // 学习报告
                if (UserManger.getInstance().getIPCUserInfo() == null || !UserManger.getInstance().getIPCUserInfo().isLogin()) {
                    UserManger.doLogin(getActivity());
                } else {
                    intent = new Intent(getContext(), ReportActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_vip_info:
                //vip详情
                intent = new Intent(getActivity(), WebViewActivity.class);
                // The extras use literal key strings, so they must match the keys WebViewActivity
                // reads. The page path is appended to UrlUtils.getWebUrl(). This action does not
                // check for a login.
                intent.putExtra("WebActivity.INTENT_URL", UrlUtils.getWebUrl() + "pad/vip-detail/index.html");
                intent.putExtra("WebActivity.INTENT_TITLE", "会员权益");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
