/*
 * Signs the user in by one of three routes: polling the server for a scanned QR code, a phone
 * number plus SMS code, or WeChat authorisation. onCreate starts QR polling by showing an image
 * whose URL carries a random token, then a Timer calls checkLogin every three seconds until the
 * server reports success or expiry. The SMS route sends a code, locks resending behind a 60-second
 * countdown and posts the entered code. The WeChat route sends an auth request whose code returns
 * through an RxBus event subscribed in onCreate. Every successful route stores the user and ends
 * in loginSuccess, which routes to the next screen and finishes.
 */
package com.dorvetra.pad.moudle.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.StorageUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.ResultException;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.rxbus.RxBus;
import com.dorvetra.pad.moudle.rxbus.RxEven;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.api.UserApi;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.utils.DeviceUuidFactory;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.pad.utils.StringUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.pad.utils.UrlUtils;
import com.dorvetra.xingbookpad.R;
import com.dorvetra.xingbookpad.wxapi.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.im_code)
    TouchDraweeView codeImageView;

    @BindView(R.id.ll_code)
    LinearLayout codeGroup;

    @BindView(R.id.ll_number)
    LinearLayout numberGroup;

    @BindView(R.id.tv_code)
    TextView codeButton;

    @BindView(R.id.et_moblie)
    EditText mobileEdit;

    @BindView(R.id.et_code)
    EditText codeEdit;

    @BindView(R.id.txt_code)
    TextView codeTextView;

    /**
     * Non-null only while a resend countdown is running; sendSms and countDownTimer both use that
     * as a lock.
     */
    CountDownTimer countDownTimer;

    private boolean isLoading = false;
    /**
     * Token shared by the QR image URL and checkLogin; it is regenerated on every loadCode, so
     * polling always asks about the code currently shown.
     */
    private String randomToken = "";

    private Timer timer;
    private TimerTask timerTask;
    private final Handler pollHandler = new Handler();
    private boolean isPay = false;
    private boolean isLoginPop = false;
    protected Subscription rxSubscription;

    @OnClick({R.id.btn_weixin, R.id.btn_number, R.id.btn_get_code, R.id.btn_login, R.id.code_view, R.id.main})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_number:
                // Switches from the QR view to the phone-number form; finish() reverses this on
                // back.
                numberGroup.setVisibility(View.VISIBLE);
                codeGroup.setVisibility(View.GONE);
                break;
            case R.id.btn_weixin:
                wxLogin();
                break;
            case R.id.btn_get_code:
                sendSms();
                break;
            case R.id.btn_login:
                loginSms();
                break;
            case R.id.code_view:
                loadCode();
                break;
            case R.id.main:
                // Tapping the background hides the soft keyboard.
                IBinder token = v.getWindowToken();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(token,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // QR polling starts immediately, so a scan can log in without any other action.
        loadCode();

        isPay = getIntent().getBooleanExtra("isPay", false);
        isLoginPop = getIntent().getBooleanExtra("isLoginPop", false);

        // The WeChat auth code arrives asynchronously after wxLogin, so this subscription must
        // stay alive until onDestroy releases it.
        rxSubscription = RxBus.getInstance().toObserverable(RxEven.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RxEven>() {
                    @Override
                    public void call(RxEven even) {
                        // WeChat login callback carrying the auth code
                        if (even.getEven() == RxEven.EVEN_WEIXIN_LOGIN_CODE) {
                            if (StringUtil.hasValue(even.getMessage())) {
                                loginByCode(even.getMessage());
                            }
                        }
                    }
                });

        // The no-extract flag keeps the input inside the layout instead of a fullscreen editor in
        // landscape.
        mobileEdit.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        codeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        mobileEdit.setOnEditorActionListener(this);
        codeEdit.setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Both Done and Next only close the keyboard and report the action as handled; neither
        // moves focus or submits.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {

            InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

            handled = true;
        }
        return handled;
    }

    private void loadCode() {
        if (!isLoading) {
            String uuid = DeviceUuidFactory.getInstance(XPadApplication.getInstance()).getDeviceUuid();
            // The token is the device UUID with the current millisecond time appended, so each
            // refresh yields a new token.
            randomToken = uuid + System.currentTimeMillis();
            String url = UrlUtils.getAppUrl() + "zxottpad/user/qrcode?token=" + randomToken +
                    "&channelCode=" + Constant.PID + "&widthAndHeight=272";
            codeTextView.setText(getResources().getString(R.string.code_notice));
            ImageUtils.display(url, codeImageView);

            // Polling starts two seconds after the image request; pollCheck replaces any running
            // timer, so repeated refreshes leave one active timer.
            pollHandler.postDelayed(new Runnable() {
                public void run() {
                    pollCheck();
                }
            }, 2000);
        }
    }

    private void sendSms() {
        // While a countdown runs this method does nothing, which blocks duplicate sends within 60
        // seconds.
        if (countDownTimer == null) {
            // Only a minimum of 11 characters is checked here.
            if (mobileEdit.getText().toString().length() < 11) {
                ToastUtils.showToast(this, "手机号不正确");
                return;
            }
            MoreLinkHelper.getInstance().showDialog(this);
            RxHttpUtils.getInstance()
                    .createApi(UserApi.class)
                    .sendLoginSms(mobileEdit.getText().toString())
                    .subscribeOn(Schedulers.io())//在子线程请求网络
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())//在主线程处理返回的数据
                    .subscribe(new AbsAPICallback<ResponseBean<String>>() {
                        @Override
                        protected void onError(String msg) {
                            MoreLinkHelper.getInstance().hideDialog();
                            ToastUtils.showToast(LoginActivity.this, msg);
                        }

                        @Override
                        public void onNext(ResponseBean<String> userInfoResponseBean) {
                            MoreLinkHelper.getInstance().hideDialog();
                            // The countdown starts only when the server returns result code 0, so
                            // a rejected send can be retried at once.
                            if (userInfoResponseBean.getResultCode() == 0) {
                                ToastUtils.showToast(LoginActivity.this, "发送成功");
                                countDownTimer();
                            } else {
                                ToastUtils.showToast(LoginActivity.this, userInfoResponseBean.getResultMsg());
                            }
                        }

                    });
        }
    }

    private void loginSms() {
        if (mobileEdit.getText().toString().length() < 11) {
            ToastUtils.showToast(this, "手机号不正确");
            return;
        }

        // Codes of 4 to 6 characters pass; 3 or 7 characters show the prompt without a request.
        if (codeEdit.getText().toString().length() < 4 || codeEdit.getText().toString().length() > 6) {
            ToastUtils.showToast(XPadApplication.getInstance(), "请输入4-6位验证码");
            return;
        }

        MoreLinkHelper.getInstance().showDialog(this);

        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobileEdit.getText().toString());
        params.put("verifyCode", codeEdit.getText().toString());

        RxHttpUtils.getInstance()
                .createApi(UserApi.class)
                .smsLogin(params)
                .subscribeOn(Schedulers.io())//在子线程请求网络
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在主线程处理返回的数据
                .subscribe(new AbsAPICallback<ResponseBean<UserInfo>>() {
                    @Override
                    protected void onError(String msg) {
                        MoreLinkHelper.getInstance().hideDialog();
                        ToastUtils.showToast(LoginActivity.this, msg);
                    }

                    @Override
                    public void onNext(ResponseBean<UserInfo> userInfoResponseBean) {
                        MoreLinkHelper.getInstance().hideDialog();
                        if (userInfoResponseBean.getResultCode() == 0) {
                            UserManger.getInstance().setUser(userInfoResponseBean.getResult());
                            ToastUtils.showToast(LoginActivity.this, "登录成功");
                            loginSuccess();
                        } else {
                            ToastUtils.showToast(LoginActivity.this, userInfoResponseBean.getResultMsg());
                        }
                    }

                });
    }

    private void countDownTimer() {
        if (countDownTimer == null) {
            // Runs 60 seconds with one-second ticks, so the button shows roughly 59s, 58s, … until
            // onFinish.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {//计时过程显示
                    codeButton.setText((millisUntilFinished / 1000) + "s");
                }

                @Override
                public void onFinish() {//计时完毕时触发
                    codeButton.setText("发送验证码");
                    // Clearing the field re-enables sendSms.
                    countDownTimer = null;
                }
            }.start();
        }
    }

    @Override
    public void finish() {
        // Back from the phone form returns to the QR view instead of closing; loginSuccess hides
        // the form first so that its own finish() call really closes.
        if (numberGroup.getVisibility() == View.VISIBLE) {
            numberGroup.setVisibility(View.GONE);
            codeGroup.setVisibility(View.VISIBLE);
        } else {
            // Pending polls and the timer are stopped before closing so no request outlives the
            // screen.
            pollHandler.removeCallbacksAndMessages(null);
            clearTask();
            super.finish();
        }
    }

    private void pollCheck() {

        // Any earlier timer is cancelled first so only one poll loop runs.
        clearTask();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                checkLogin();
            }
        };

        timer = new Timer();

        // First poll after 1 ms, then every 3000 ms; the task runs on the Timer's thread, and
        // checkLogin moves the request to the io scheduler.
        timer.schedule(timerTask, 1, 3 * 1000);

    }

    /**
     * Asks the server whether randomToken has been scanned; results other than 0 or 59 leave the
     * timer running for the next poll.
     */
    private void checkLogin() {

        RxHttpUtils.getInstance()
                .createApi(UserApi.class)
                .register(randomToken)
                .subscribeOn(Schedulers.io())//在子线程请求网络
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在主线程处理返回的数据
                .subscribe(new Subscriber<ResponseBean<UserInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Code 59 may arrive either as a ResultException here or as a result code
                        // in onNext, so both paths stop polling and show the expiry text.
                        if (e instanceof ResultException) {
                            ResultException resultException = (ResultException) e;
                            // 59: the QR code has expired
                            if (resultException.getErrCode() == 59) {
                                clearTask();
                                codeTextView.setText(getResources().getString(R.string.code_overtime));
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBean<UserInfo> userInfoResponseBean) {
                        if (userInfoResponseBean.getResultCode() == 59) {
                            clearTask();
                            codeTextView.setText(getResources().getString(R.string.code_overtime));
                        } else if (userInfoResponseBean.getResultCode() == 0) {
                            // Polling stops before login handling so a later tick cannot trigger a
                            // second login.
                            clearTask();
                            UserManger.getInstance().setUser(userInfoResponseBean.getResult());
                            ToastUtils.showToast(LoginActivity.this, "登录成功");
                            loginSuccess();
                        }
                    }
                });
    }

    /**
     * Null-safe and repeatable, so it can be called from polling, finish and onDestroy.
     */
    private void clearTask() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void loginSuccess() {

        // Read back after setUser; a null user yields an empty id in the logs and a birthday of 0
        // below.
        UserInfo userInfo = UserManger.getInstance().getIPCUserInfo();
        UserActionManager.getInstance().putAliLog(new AliLogBean()
                .setCurrent(UserActionManager.getRunningActivityName(this))
                .setType("Login")
                .setSuberId(userInfo != null ? userInfo.getSuberId() : "")
                .setOthers("登录成功")
        );

        // The phone form is hidden so the finish() below closes the activity instead of returning
        // to the QR view.
        numberGroup.setVisibility(View.GONE);
        codeGroup.setVisibility(View.VISIBLE);
        // Read before the event is posted, so listeners cannot alter the flag first.
        boolean isFirst = StorageUtils.getBoolean(this, "is-first-userinfo", true);
        // notify that the user data has changed
        RxBus.getInstance().post(new RxEven(RxEven.EVEN_LOGIN_SUC));
        if (isPay) {
            // With isPay, PersonalActivity opens only if the user is missing, not logged in or has
            // a VIP flag other than 1; a VIP user just closes this screen.
            if (userInfo == null || (!userInfo.isLogin() || userInfo.getVipFlag() != 1)) {
                Intent intent = new Intent(LoginActivity.this,
                        PersonalActivity.class);
                startActivity(intent);
            }
        } else if (isLoginPop) {
            Intent intent = new Intent(LoginActivity.this,
                    HomeActivity.class);
            intent.putExtra("isLoginPop", true);
            startActivity(intent);
        } else {
            long childBirthday = userInfo!=null?userInfo.getChildBirthday():0;
            // The profile editor opens only once per install: the flag is cleared here, so a later
            // login with birthday 0 skips it.
            if (childBirthday == 0 && isFirst) {
                StorageUtils.putBoolean(this, "is-first-userinfo", false);
                Intent intent = new Intent(LoginActivity.this,
                        EditUserInfoActivity.class);
                startActivity(intent);
            }
        }

        finish();

        UserActionManager.getInstance().putAliLog(new AliLogBean()
                .setCurrent("Login")
                .setSuberId(userInfo != null ? userInfo.getSuberId() : "")
                .setType("Login")
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registers the app id before checking for WeChat; the auth code comes back through the RxBus
     * event handled in onCreate.
     */
    private void wxLogin() {
        IWXAPI wxPayApi = WXAPIFactory.createWXAPI(XPadApplication.getMainContext(), Config.APP_ID_WX, false);
        wxPayApi.registerApp(Config.APP_ID_WX);

        if (wxPayApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "xingbookpad_wechat_login";
            wxPayApi.sendReq(req);
        } else {
            ToastUtils.showToast(XPadApplication.getMainContext(), "未安装微信或微信版本过低");

        }
    }

    /**
     * Exchanges the WeChat auth code for a user; success follows the same path as SMS login.
     */
    private void loginByCode(String code) {

        ScreenAdaptUtil.getInstance().start(this);

        MoreLinkHelper.getInstance().showDialog(this);

        RxHttpUtils.getInstance()
                .createApi(UserApi.class)
                .weiXinLogin(code)
                .subscribeOn(Schedulers.io())//在子线程请求网络
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在主线程处理返回的数据
                .subscribe(new AbsAPICallback<ResponseBean<UserInfo>>() {
                    @Override
                    protected void onError(String msg) {
                        MoreLinkHelper.getInstance().hideDialog();
                        ToastUtils.showToast(LoginActivity.this, msg);
                    }

                    @Override
                    public void onNext(ResponseBean<UserInfo> listResponseBean) {
                        MoreLinkHelper.getInstance().hideDialog();
                        if (listResponseBean.getResultCode() == 0) {
                            UserManger.getInstance().setUser(listResponseBean.getResult());
                            ToastUtils.showToast(LoginActivity.this, "登录成功");
                            loginSuccess();
                        } else {
                            ToastUtils.showToast(LoginActivity.this, listResponseBean.getResultMsg());
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here stops a late WeChat event from calling loginByCode on a destroyed
        // activity.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        pollHandler.removeCallbacksAndMessages(null);
        clearTask();
        // Cancelled explicitly because a running CountDownTimer would keep writing to codeButton
        // after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
