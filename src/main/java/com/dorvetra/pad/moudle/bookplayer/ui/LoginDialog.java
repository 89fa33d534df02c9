/*
 * QR-code login dialog that builds a random token and loads a QR image from a URL carrying it. It
 * then polls UserApi.register with that token every 3 s until the code expires or the login
 * succeeds. On success it stores the user, toasts, dismisses and calls loginSucess. The back tab
 * or back key calls loginFail and dismisses. isLoading blocks overlapping loads, and clearTask
 * stops the single active poll.
 */
package com.dorvetra.pad.moudle.bookplayer.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.ResultException;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.api.UserApi;
import com.dorvetra.pad.utils.DeviceUuidFactory;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.pad.utils.UrlUtils;
import com.dorvetra.xingbookpad.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginDialog extends Dialog {

    @BindView(R.id.back_tab)
    ImageView backImageView;
    @BindView(R.id.im_code)
    ImageView codeImageView;
    @BindView(R.id.txt_code)
    TextView codeTextView;
    @BindView(R.id.main)
    RelativeLayout main;
    /**
     * True from showWebLoading until dismissWebLoading's posted runnable runs; loadCode is ignored
     * while it is set.
     */
    private boolean isLoading = false;
    /**
     * Regenerated by each loadCode; checkLogin reads it at call time, so polls after a reload send
     * the new token.
     */
    private String randomToken = "";
    private Context context;
    private LoginCallback loginCallback;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Leaves loginCallback null, so the back and success paths skip the callback.
     */
    public LoginDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.transparentDialog);
        this.context=context;
    }

    public LoginDialog(@NonNull Context context, LoginCallback loginCallback) {
        super(context, R.style.transparentDialog);
        this.context = context;
        this.loginCallback = loginCallback;
    }

    @OnClick({R.id.back_tab, R.id.code_view})
    public void onClick(View v) {
        // back_tab reports loginFail before dismissing; code_view asks for a new code, which
        // loadCode ignores while isLoading is set.
        switch (v.getId()) {
            case R.id.back_tab:
                if (loginCallback != null) {
                    loginCallback.loginFail();
                }
                dismiss();
                break;
            case R.id.code_view:
                loadCode();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        main.setBackgroundColor(ContextCompat.getColor(context,R.color.xb_black_alp_05));
        // The back tab is hidden, and the first code loads as soon as the dialog is created.
        backImageView.setVisibility(View.GONE);
        codeTextView.setTextColor(Color.WHITE);
        loadCode();
    }

    private void showWebLoading() {
        isLoading = true;
        // Posted runnables on a view run in order, so this runs ahead of the stop and display
        // posts that loadCode queues after it.
        codeImageView.post(new Runnable() {
            @Override
            public void run() {
                codeImageView.clearAnimation();
                codeImageView.setImageResource(R.drawable.loading_code_drawable);
                codeImageView.setDrawingCacheEnabled(true);
                AnimationDrawable anim = (AnimationDrawable) codeImageView.getDrawable();
                anim.start();

            }
        });
    }

    private void dismissWebLoading() {
        codeImageView.post(new Runnable() {
            @Override
            public void run() {
                codeImageView.clearAnimation();
                // Assumes the drawable is still the loading AnimationDrawable set by
                // showWebLoading; any other drawable type makes this cast throw.
                AnimationDrawable anim = (AnimationDrawable) codeImageView.getDrawable();
                anim.stop();
                // isLoading clears only here, once the queued work runs, not when loadCode
                // returns.
                isLoading = false;
            }
        });
    }

    private void loadCode() {
        if (!isLoading) {
            showWebLoading();
            int width = 272;

            // Concatenates the device UUID, the current milliseconds and a random UUID with its
            // dashes removed, which is 32 hex characters.
            randomToken = DeviceUuidFactory.getInstance(XPadApplication.getInstance()).getDeviceUuid() + System.currentTimeMillis()
                    + UUID.randomUUID().toString().replace("-", "");
            // This token must match the one checkLogin later sends; width 272 is passed as the
            // widthAndHeight parameter.
            final String codeUrl = UrlUtils.getAppUrl() + "zxottpad/user/qrcode?token=" + randomToken + "&channelCode=" + Constant.PID + "&widthAndHeight=" + width;
            codeTextView.setText(context.getResources().getString(R.string.code_notice));
            // The spinner stops first, because dismissWebLoading casts the current drawable; the
            // code is shown after it in the view's queue, and polling starts with the new token.
            dismissWebLoading();
            codeImageView.post(new Runnable() {
                @Override
                public void run() {
                    ImageUtils.display(codeUrl, (TouchDraweeView) codeImageView);
                }
            });
            pollCheck();
        }
    }


    @Override
    public void dismiss() {
        // Stops the timer before the window closes, so no further ticks are scheduled after
        // dismiss.
        clearTask();
        super.dismiss();
    }

    private void pollCheck() {
        // Cancels any earlier timer first, so a reload leaves only one poll running.
        clearTask();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own thread, so checkLogin is handed to
                // AppExecutors' mainThread executor.
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        checkLogin();
                    }
                });
            }
        };
        timer = new Timer();
        // Runs the first check after 1 ms, then repeats with a fixed delay of about 3000 ms until
        // clearTask cancels it.
        timer.schedule(timerTask, 1, 3000);
    }

    /**
     * 登录校验回调
     */
    private void checkLogin(){
        // The request runs on the io scheduler and its result is delivered on the Android main
        // thread.
        Observable<ResponseBean<UserInfo>> observable = RxHttpUtils.getInstance().createApi(UserApi.class).register(randomToken);
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBean<UserInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only a ResultException with error code 59 stops polling and shows the expired
                // text; any other error leaves the timer running, so the next tick retries.
                if(e instanceof ResultException){
                    ResultException resultException= (ResultException) e;
                    if(resultException.getErrCode()==59){
                        //二维码已经过期
                        clearTask();
                        codeTextView.post(new Runnable() {
                            @Override
                            public void run() {
                                codeTextView.setText(context.getResources().getString(R.string.code_overtime));
                            }
                        });
                    }
                }
            }

            @Override
            public void onNext(ResponseBean<UserInfo> userInfoResponseBean) {
                // Result code 59 mirrors the error path and 0 means logged in; any other code
                // keeps polling.
                if (userInfoResponseBean.getResultCode() == 59) {
                    //二维码已经过期
                    clearTask();
                    codeTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            codeTextView.setText(context.getResources().getString(R.string.code_overtime));
                        }
                    });
                } else if (userInfoResponseBean.getResultCode() == 0) {
                    clearTask();
                    UserManger.getInstance().setUser(userInfoResponseBean.getResult());
                    ToastUtils.showToast(context,"登陆成功");
                    loginSucess();
                }
            }
        });
    }

    private void clearTask() {
        // Each field is checked and nulled on its own, so repeated calls from dismiss, pollCheck
        // and the expiry paths do nothing more.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    @Override
    public void onBackPressed() {
        // Failure is reported before dismiss, which also stops polling; the default back handling
        // runs after that.
        if (loginCallback != null) {
            loginCallback.loginFail();
        }
        dismiss();
        super.onBackPressed();
    }

    private void loginSucess() {
        // Dismisses first, so polling has stopped and the dialog is closed before the callback
        // runs.
        dismiss();
        if (loginCallback != null) {
            loginCallback.loginSucess();//回调登录操作
        }
    }

    /**
     * Reports the login outcome: loginSucess after a successful poll, loginFail when the user
     * leaves by the back tab or the back key.
     */
    public interface LoginCallback {
        void loginSucess();
        void loginFail();
    }
}
