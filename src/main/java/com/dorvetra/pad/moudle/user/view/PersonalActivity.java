/*
 * Hosts the personal center: four tab views switch a fragment in fl_connent, a login button shows
 * while no user is logged in, and an exit-login button appears only on the settings tab for a
 * logged-in user. Tab clicks go through changeIndex, which picks the fragment and the tab
 * highlight, and through add, which reuses any fragment already registered under the tag and hides
 * the current one. Two LiveData observers on UserManger's user info drive the two buttons. Logout
 * asks for confirmation in a dialog, calls the logout API off the main thread and resets the user
 * info on a response.
 */
package com.dorvetra.pad.moudle.user.view;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.custom.ShowDialog;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.api.UserApi;
import com.dorvetra.pad.moudle.user.view.frame.FavoriteFragment;
import com.dorvetra.pad.moudle.user.view.frame.PersonalFragment;
import com.dorvetra.pad.moudle.user.view.frame.SettingFragment;
import com.dorvetra.pad.moudle.user.view.frame.SubscriptionFragment;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>
 * Personal Center Activity
 * 个人中心
 * </p>
 */

public class PersonalActivity extends BaseActivity {

    @BindView(R.id.ll_personal)
    LinearLayout personalTabView;

    @BindView(R.id.ll_collect)
    LinearLayout collectTabView;

    @BindView(R.id.ll_order)
    LinearLayout orderTabView;

    @BindView(R.id.ll_setting)
    LinearLayout settingTabView;

    @BindView(R.id.fl_connent)
    FrameLayout connentFrameLayout;

    @BindView(R.id.btn_login)
    RelativeLayout loginButton;

    @BindView(R.id.exit_login_btn)
    Button exitLoginButton;

    /**
     * Fragment now shown in fl_connent; add and addOrShowFragment hide it before showing another.
     */
    private Fragment currentFragment;

    /**
     * Tab view now marked selected, so selectView can unselect it when another tab is chosen.
     */
    private View currentTabView;

    /**
     * Shows the exit-login button only for a logged-in user; it is registered only while the
     * settings tab is selected, see isSelectingSetting.
     */
    private final Observer<UserInfo> exitLoginObserver = new Observer<UserInfo>() {
        @Override
        public void onChanged(@Nullable UserInfo userInfo) {
            if (userInfo != null && userInfo.isLogin()) {
                exitLoginButton.setVisibility(View.VISIBLE);
            } else {
                exitLoginButton.setVisibility(View.GONE);
            }
        }
    };

    @OnClick({R.id.btn_login, R.id.ll_personal, R.id.ll_collect, R.id.ll_order, R.id.ll_setting, R.id.exit_login_btn})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_personal:
            case R.id.ll_collect:
            case R.id.ll_order:
            case R.id.ll_setting:
                changeIndex(v);
                break;
            case R.id.btn_login:
                //  doLogin
                UserManger.doLogin(this);
                break;
            case R.id.exit_login_btn:
                ScreenAdaptUtil.getInstance().start(XPadApplication.getInstance());
                exitLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_personal;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("上一页");
        UserManger.getInstance().getAccountInfo();
        ScreenAdaptUtil.getInstance().cutoutMode(this, personalTabView);
        ScreenAdaptUtil.getInstance().cutoutMode(this, collectTabView);
        ScreenAdaptUtil.getInstance().cutoutMode(this, orderTabView);
        ScreenAdaptUtil.getInstance().cutoutMode(this, settingTabView);
        ScreenAdaptUtil.getInstance().cutoutModeAddWidth(this, findViewById(R.id.linearLayout3));
        // Hides the login button for a logged-in user and shows it otherwise, including when the
        // value is null; tied to this activity's lifecycle.
        UserManger.getInstance().getUserInfo().observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo userInfo) {
                if (userInfo != null && userInfo.isLogin()) {
                    loginButton.setVisibility(View.GONE);
                } else {
                    loginButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Starts on the personal tab, which also keeps the exit-login observer detached.
        changeIndex(personalTabView);
        setUp();
    }

    private void setUp() {
        // setElevation exists only from API 21, hence the guard; its argument is in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loginButton.setElevation(3);// 设置控件的z轴值  实现阴影的显示
        }
    }

    private void exitLogin() {
        // Only the positive button logs out; the negative one does nothing.
        new ShowDialog().show(this, "退出此账号?", "退出后你可能无法阅读部分精彩内容哦", "取消", "确定", new ShowDialog.OnBottomClickListener() {
            @Override
            public void positive() {
                logout();
            }

            @Override
            public void negtive() {

            }
        }, 2);
    }

    private void logout() {
        // The request and the unsubscription run on the IO scheduler and results arrive on the
        // main thread, so the toasts and resetUserInfo run on the UI thread.
        RxHttpUtils.getInstance().createApi(UserApi.class)
                .logout()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBean<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast; the user info stays as it was.
                        ToastUtils.showToast(PersonalActivity.this, "退出失败");
                    }

                    @Override
                    public void onNext(ResponseBean<Boolean> vipResponseListBean) {
                        ToastUtils.showToast(PersonalActivity.this, "退出成功");
                        UserManger.getInstance().resetUserInfo();
                    }
                });
    }

    /**
     * Each call builds a new fragment, but add swaps in one already registered under the same tag,
     * so each tab keeps a single instance. Only the settings tab enables the exit-login observer.
     */
    private void changeIndex(View v) {

        switch (v.getId()) {
            case R.id.ll_personal:
                PersonalFragment fragment1 = new PersonalFragment();
                add(fragment1, R.id.fl_connent, "PersonalFragment");
                selectView(v);
                isSelectingSetting(false);
                break;
            case R.id.ll_collect:
                FavoriteFragment fragment2 = new FavoriteFragment();
                add(fragment2, R.id.fl_connent, "FavoriteFragment");
                selectView(v);
                isSelectingSetting(false);
                break;
            case R.id.ll_order:
                SubscriptionFragment fragment3 = new SubscriptionFragment();
                add(fragment3, R.id.fl_connent, "SubscriptionFragment");
                isSelectingSetting(false);
                selectView(v);
                break;
            case R.id.ll_setting:
                SettingFragment fragment4 = new SettingFragment();
                add(fragment4, R.id.fl_connent, "SettingFragment");
                isSelectingSetting(true);
                selectView(v);
                break;
            default:
                break;
        }

    }

    /**
     * Selecting settings registers exitLoginObserver, and on first registration LiveData delivers
     * the current user info, so the button updates at once. Registering again with the same
     * observer and owner is allowed. Leaving the tab removes the observer and hides the button,
     * because no later update would hide it.
     */
    private void isSelectingSetting(boolean isSelected) {
        if (isSelected) {
            UserManger.getInstance().getUserInfo().observe(this, exitLoginObserver);
        } else {
            UserManger.getInstance().getUserInfo().removeObserver(exitLoginObserver);
            exitLoginButton.setVisibility(View.GONE);
        }

    }

    /**
     * Selecting the tab that is already current keeps it selected; otherwise the previous tab is
     * unselected.
     */
    private void selectView(View view) {
        view.setSelected(true);
        if (currentTabView != null && currentTabView != view) {
            unselectView(currentTabView);
        }
        currentTabView = view;
    }

    private void unselectView(View view) {
        view.setSelected(false);
    }

    /**
     * Example: returning to the personal tab finds "PersonalFragment" by tag, already added, so
     * addOrShowFragment hides the current fragment and shows it. On a tab's first visit the new
     * fragment is added and the current one hidden if added; this path leaves user visible hints
     * untouched.
     */
    private void add(Fragment fragment, int id, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment tempFragment = fragmentManager.findFragmentByTag(tag);
        if (tempFragment != null) {
            fragment = tempFragment;
        }

        if (fragment.isAdded()) {
            addOrShowFragment(transaction, fragment, id, tag);
        } else {
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.hide(currentFragment).add(id, fragment, tag).commit();
            } else {
                transaction.add(id, fragment, tag).commit();
            }
            currentFragment = fragment;
        }

    }

    private void addOrShowFragment(FragmentTransaction transaction,
                                   Fragment fragment, int id, String tag) {
        // When the target is already current nothing happens and the transaction is never
        // committed, as when the selected tab is tapped again.
        if (currentFragment != fragment) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            if (!fragment.isAdded()) {
                transaction.add(id, fragment, tag).commit();
            } else {
                transaction.show(fragment).commit();
            }
            // The old fragment's user visible hint is cleared and the new one's set.
            if (currentFragment != null) {
                currentFragment.setUserVisibleHint(false);
            }
            currentFragment = fragment;
            currentFragment.setUserVisibleHint(true);
        }
    }


    /**
     * Only defers to FragmentActivity, which passes results on to fragments that started the
     * request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
