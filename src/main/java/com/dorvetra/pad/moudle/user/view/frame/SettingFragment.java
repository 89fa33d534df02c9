/*
 * Settings screen showing the usage time limit, a feedback form, a share button and version and
 * upgrade information. Views come from SettingFragment_ViewBinding, and its four click listeners
 * all end up in click(), which dispatches on view id. onViewCreated fills the limit label from
 * stored config and runs an upgrade check. feedback() sends the text off the main thread and
 * reports the result on it. Most lifecycle callbacks and several click branches call
 * ScreenAdaptUtil.start. The version-update branch calls cancel instead.
 */
package com.dorvetra.pad.moudle.user.view.frame;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.StorageUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.BaseFrament;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.user.api.UserApi;
import com.dorvetra.pad.moudle.user.view.LimitPopupWindow;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.pad.utils.ShareUtils;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingFragment extends BaseFrament {



    @BindView(R.id.tv_limit)
    TextView limitTextView;
    /**
     * A new popup is created on every limit row click and replaces the previous reference.
     */
    private  LimitPopupWindow  limitPopupWindow;
    @BindView(R.id.et_feedback)
    EditText feedbackEditText;
    @BindView(R.id.version_update)
    TextView versionUpdate;
    @BindView(R.id.share)
    Button share;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.version_icon)
    TextView versionIcon;
    @BindView(R.id.version_current)
    TextView versionCurrent;
    @BindView(R.id.is_center)
    LinearLayout isCenter;
    @OnClick({R.id.share, R.id.ll_limit, R.id.btn_feedback, R.id.version_update})
    public void click(View view) {
        // Dims the pressed view at once and restores full opacity 200 ms later, for whichever of
        // the four views was clicked.
        view.setAlpha(0.7f);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setAlpha(1f);
            }
        }, 200);
        switch (view.getId()) {
            case R.id.btn_feedback:
                feedback();
                break;
            case R.id.share:
                ScreenAdaptUtil.getInstance().start(XPadApplication.getInstance());
                ShareUtils.getInstance().shareDialog(getActivity(),
                        getString(R.string.setting_share_image),
                        getString(R.string.setting_share_comment),
                        getString(R.string.setting_share_title),
                        getString(R.string.setting_share_link),
                        "xingbookpad_wechat_share_app");
                break;
            case R.id.ll_limit:
                ScreenAdaptUtil.getInstance().start(XPadApplication.getInstance());
                // The popup reports the chosen time as a ready-made string, which is written
                // straight into the limit label.
                limitPopupWindow = new LimitPopupWindow(getContext(), new LimitPopupWindow.OnLimitChange() {
                    @Override
                    public void onLimitChange(String  time) {
                        limitTextView.setText(time);
                    }
                });
                // Drops the popup below the limit label, shifted 30 px left and 20 px down.
                limitPopupWindow.showAsDropDown(limitTextView,-30,20);

                break;
            case R.id.version_update:
                ScreenAdaptUtil.getInstance().cancel(XPadApplication.getInstance());
                // Bugly upgrade check with the flags (true, false), the reverse of the check made
                // on view creation.
                Beta.checkUpgrade(true,false);
                break;
        }
    }


    @Override
    public void onPause() {
        // Called before super.onPause, so the start call happens while the fragment is still
        // resumed.
        ScreenAdaptUtil.getInstance().start(XPadApplication.getInstance());
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding triggers the start call; becoming visible again does nothing extra here.
        if (hidden) {
            ScreenAdaptUtil.getInstance().start(XPadApplication.getInstance());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so root layout params are not resolved against the container;
        // the views are then bound into this fragment's fields.
        View view = inflater.inflate(R.layout.frament_setting, null, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Seconds of allowed use, defaulting to 60*60 = 3600 when nothing is stored.
        long limitTime = StorageUtils.getConfig4long(XPadApplication.getInstance(),
                "limit-time",60*60);

        checkUpgrade();
        // Zero stands for no limit and gets its own label instead of "0分钟".
        if (limitTime == 0) {
            limitTextView.setText("不限时间");
        } else {
            // Integer division to minutes: 3600 shows as "60分钟", and 90 would show as "1分钟".
            limitTextView.setText((limitTime / 60) + "分钟");
        }
        ScreenAdaptUtil.getInstance().fitCenterForRate(isCenter);

    }

    @SuppressLint("SetTextI18n")
    private void checkUpgrade() {
        versionCurrent.setText("星宝V.2.2.3");
        // Bugly check with the flags (false, true); its result is read right after through
        // getUpgradeInfo.
        Beta.checkUpgrade(false,true);

        //获取升级信息
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        // 没有新版本
        if (upgradeInfo == null) {
            // With no upgrade info the badge is hidden.
            versionIcon.setVisibility(View.INVISIBLE);
        }else {
            String versionCode = upgradeInfo.versionName;
            // A differing version name shows the badge; an equal one leaves it at the layout's
            // visibility.
            if (!versionCode.equals("2.2.3")) {
                versionIcon.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private void feedback() {
        ScreenAdaptUtil.getInstance().start(getActivity());
        // Only empty text is rejected; whitespace-only input still gets sent.
        if (feedbackEditText.getText().toString().length() <= 0) {
            ToastUtils.showToast(getContext(), "请输入反馈内容");
            return;
        }
        // The dialog shown here is hidden by onNext or onError.
        MoreLinkHelper.getInstance().showDialog(getContext());
        // The request runs and unsubscribes on the io scheduler, and results are delivered on the
        // main thread so the toasts and dialog calls touch the UI safely.
        RxHttpUtils.getInstance().createApi(UserApi.class).feedback(feedbackEditText.getText().toString()).
                subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error closes the dialog and tells the user the feedback was not sent.
                        MoreLinkHelper.getInstance().hideDialog();
                        ToastUtils.showToast(getActivity(), "反馈发送失败,请稍后重试");
                    }

                    @Override
                    public void onNext(ResponseBean<String> vipResponseListBean) {
                        // Any response counts as success; the body's contents are not checked.
                        MoreLinkHelper.getInstance().hideDialog();
                        ToastUtils.showToast(getActivity(),"反馈已成功送达!");
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs the start call after the superclass has handled the result.
        ScreenAdaptUtil.getInstance().start(getActivity());
    }

    @Override
    public void onResume() {
        // Called before super.onResume, mirroring onPause.
        ScreenAdaptUtil.getInstance().start(getActivity());
        super.onResume();
    }
}
