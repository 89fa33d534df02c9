/*
 * Shows a weekly reading report and a WeChat binding panel. On creation it fills the four
 * statistic texts with zero placeholders, picks the bound or unbound panel from the cached user
 * info, subscribes to the event bus for bind codes and requests the statistics for the current
 * week. The four SpannableString fields are shared state: a request result replaces them, and
 * setReport then restyles and redisplays them, so setReport has to run after each assignment. The
 * bind button sends a WeChat auth request, and a bind-code event later leads to a bind call whose
 * success re-checks the panels. The two stored subscriptions are released in onDestroy.
 */
package com.dorvetra.pad.moudle.report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.rxbus.RxBus;
import com.dorvetra.pad.moudle.rxbus.RxEven;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.api.UserApi;
import com.dorvetra.pad.utils.LogUtil;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.pad.utils.StringUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;
import com.dorvetra.xingbookpad.wxapi.Config;

import java.text.DecimalFormat;
import java.util.Calendar;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReportActivity extends BaseActivity {

    /**
     * Each holds a number followed by a unit suffix; setReport relies on that suffix ("本" or "个"
     * is one character, "小时" is two) to enlarge only the number.
     */
    SpannableString bookPlayCount, bookPlayTime, videoPlayCount, videoPlayTime;
    @BindView(R.id.report_book_num)
    TextView reportBookNum;
    @BindView(R.id.report_book_time)
    TextView reportBookTime;
    @BindView(R.id.report_video_num)
    TextView reportVideoNum;
    @BindView(R.id.report_video_time)
    TextView reportVideoTime;
    @BindView(R.id.report_time_start)
    TextView reportTimeStart;
    @BindView(R.id.report_time_now)
    TextView reportTimeNow;
    @BindView(R.id.im_code)
    ImageView imCode;
    @BindView(R.id.report_login)
    LinearLayout reportLogin;
    @BindView(R.id.report_bind_wx)
    RelativeLayout bindWx;
    @BindView(R.id.main)
    RelativeLayout isCenter;
    /**
     * Event bus subscription for bind codes, released in onDestroy.
     */
    private Subscription subscription;
    /**
     * Pending statistics request, unsubscribed in onDestroy so its result is no longer delivered
     * after the activity is gone.
     */
    private Subscription reportSubscription;

    @OnLongClick(R.id.im_code)
    public boolean OnLongClick(View view) {

        ImCodeDialog mImCode = new ImCodeDialog(this);
        mImCode.setCanceledOnTouchOutside(true);
        mImCode.show();
        // Returning true consumes the long press, so no ordinary click is delivered for the same
        // touch.
        return true;
    }

    @OnClick(R.id.report_bind_btn)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.report_bind_btn:
                bindWX();
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_report;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //size
        ScreenAdaptUtil.getInstance().fitCenterForRate(isCenter);
        setTitle("阅读报告");
        init();
    }

    /**
     * Order matters: initReport must run before setReport, which dereferences the four spannable
     * fields, and the panel state comes from cached user info before any network result arrives.
     */
    private void init() {
        initReport();
        setReport();
        isBind();
        bindWXCallBack();
        getReportRequest();
    }

    /**
     * 初始数据
     */
    private void initReport() {
        // Zero placeholders let setReport work before the request answers, and they are reused
        // when the response carries no statistics.
        bookPlayCount = new SpannableString("0本");
        bookPlayTime = new SpannableString("0小时");
        videoPlayCount = new SpannableString("0个");
        videoPlayTime = new SpannableString("0小时");
    }

    private void setReport() {
        // One 2.1x span enlarges only the numeric part, because the end index subtracts the suffix
        // length; for example, "2.1小时" has length 5, so the span covers indexes 0 to 3, which is
        // "2.1".
        RelativeSizeSpan span = new RelativeSizeSpan(2.1f);
        bookPlayCount.setSpan(span, 0, bookPlayCount.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        bookPlayTime.setSpan(span, 0, bookPlayTime.length() - "小时".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        videoPlayCount.setSpan(span, 0, videoPlayCount.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        videoPlayTime.setSpan(span, 0, videoPlayTime.length() - "小时".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        reportBookNum.setText(bookPlayCount);
        reportBookTime.setText(bookPlayTime);
        reportVideoNum.setText(videoPlayCount);
        reportVideoTime.setText(videoPlayTime);
    }

    private void getReportRequest() {
        // Runs on the io scheduler and delivers on the main thread so the callbacks can update
        // views; calling getStartTime here also refreshes the two date texts.
        reportSubscription = RxHttpUtils.getInstance()
                .createApi(ReportApi.class)
                .getReprotTime(UserManger.getInstance().getIPCUserInfo().getSuberId(), getStartTime())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResponseBean<ReadReportBean>>() {
                    @Override
                    public void onNext(ResponseBean<ReadReportBean> result) {
                        ReadReportBean data = result.getResult();
                        ReadReportBean.TypeStatisticsBean typeStatisticsBean;
                        // A missing result or statistics block falls back to zeros instead of
                        // failing, so the screen still shows a complete report.
                        if (data == null || data.typeStatistics == null) {
                            initReport();
                        } else {
                            typeStatisticsBean = data.typeStatistics;
                            bookPlayCount = new SpannableString(typeStatisticsBean.bookPlayCount + "本");
                            bookPlayTime = new SpannableString(TransformHour(typeStatisticsBean.bookPlayTime) + "小时");
                            videoPlayCount = new SpannableString(typeStatisticsBean.videoPlayCount + "个");
                            videoPlayTime = new SpannableString(TransformHour(typeStatisticsBean.videoPlayTime) + "小时");
                        }
                        // Needed on both branches because the fields now hold fresh strings that
                        // have no size span yet.
                        setReport();
                    }

                    @Override
                    protected void onError(String message) {
                        ToastUtils.showToast(ReportActivity.this, "获取失败！");
                        // getStartTime is called again here just for the log text, and it rewrites
                        // the two date labels as a side effect.
                        LogUtil.d(message + UserManger.getInstance().getIPCUserInfo().getSuberId() + "   " + getStartTime());
                    }
                });
    }

    /**
     * Divides by 60 and rounds up to one decimal place, because ceil of value/6, then divided by
     * 10, gives tenths. Example: 125 becomes 125/6 = 20.83, ceil gives 21, divided by 10 gives
     * 2.1, formatted as "2.1"; 0 gives "0.0".
     */
    private String TransformHour(double time) {
        DecimalFormat df = new DecimalFormat("0.0");
        time = Math.ceil(time / 6);
        time /= 10;
        return df.format(time);
    }

    /**
     * 设置时间
     */
    @SuppressLint("SetTextI18n")
    private long getStartTime() {
        Calendar ca = Calendar.getInstance();
        int nowYear = ca.get(Calendar.YEAR);
        // Calendar months are 0-based, hence the +1 for display.
        int nowMonth = ca.get(Calendar.MONTH) + 1;
        int nowDate = ca.get(Calendar.DATE);
        // Moves to the locale's first weekday within the current week, which is on or before
        // today; the time of day is not reset, so the returned millis keep the current clock time
        // on that day.
        ca.set(Calendar.DAY_OF_WEEK, ca.getFirstDayOfWeek());
        int startYear = ca.get(Calendar.YEAR);
        int startMonth = ca.get(Calendar.MONTH) + 1;
        int startDate = ca.get(Calendar.DATE);
        reportTimeStart.setText(startYear + "年" + startMonth + "月" + startDate + "日");
        reportTimeNow.setText(nowYear + "年" + nowMonth + "月" + nowDate + "日");
        return ca.getTimeInMillis();
    }

    /**
     * Listens on the main thread; only an event with the bind-code type and a non-empty message
     * starts a bind call, and that message is passed as the code.
     */
    public void bindWXCallBack() {
        subscription = RxBus.getInstance()
                .toObserverable(RxEven.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RxEven>() {
                    @Override
                    public void call(RxEven even) {
                        if (even.getEven() == RxEven.EVEN_WEIXIN_BIND_CODE) {
                            if (StringUtil.hasValue(even.getMessage())) {
                                BindWXRequest(even.getMessage());
                            }
                        }
                    }
                });
    }

    private void BindWXRequest(String code) {
        // The progress dialog is hidden in both callbacks, so either outcome ends with it
        // dismissed.
        MoreLinkHelper.getInstance().showDialog(ReportActivity.this);
        RxHttpUtils.getInstance().createApi(UserApi.class)
                .BindWx(code)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResponseBean>() {

                    @Override
                    protected void onError(String message) {
                        MoreLinkHelper.getInstance().hideDialog();
                        ToastUtils.showToast(message);
                        LogUtil.d("bind:" + message);
                    }

                    @Override
                    public void onNext(ResponseBean result) {
                        MoreLinkHelper.getInstance().hideDialog();
                        ToastUtils.showToast("绑定成功");
                        // Refreshes the account info before isBind re-reads the binding flag to
                        // switch panels.
                        UserManger.getInstance().getAccountInfo();
                        isBind();
                    }
                });
    }

    private void bindWX() {
        // Registers the app id before checking for the client; the auth request carries the
        // userinfo scope and a fixed state string, and a missing client only produces a toast.
        IWXAPI api = WXAPIFactory.createWXAPI(XPadApplication.getMainContext(), Config.APP_ID_WX, false);
        api.registerApp(Config.APP_ID_WX);
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "xingbookpad_wechat_bind";
            api.sendReq(req);
        } else {
            ToastUtils.showToast(XPadApplication.getMainContext(), "未安装微信或微信版本过低");
        }
    }

    private void isBind() {
        // Shows the bound panel only when the cached user has a bind record with wechat set; a
        // null record counts as unbound.
        if (UserManger.getInstance().getIPCUserInfo().getSuberBind() != null && UserManger.getInstance().getIPCUserInfo().getSuberBind().wechat) {
            LogUtil.d("user:" + UserManger.getInstance().getIPCUserInfo().toString());
            reportLogin.setVisibility(View.VISIBLE);
            bindWx.setVisibility(View.GONE);
        } else {
            reportLogin.setVisibility(View.GONE);
            bindWx.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Null checks cover an activity destroyed before init assigned either subscription.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (reportSubscription != null) {
            reportSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
