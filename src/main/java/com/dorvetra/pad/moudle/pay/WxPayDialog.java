/*
 * Shows a payment dialog that turns the order's code URL into a 250x250 QR bitmap and then asks
 * the order-query API about the order every 3 seconds until the API reports it paid. The bitmap is
 * built on the io scheduler and shown on the main thread. Showing it starts polling, and the Timer
 * pair is shared state that clearTask tears down on dismiss, on a new poll or on a paid result. A
 * paid result notifies the callback once and logs it. The dialog then closes, either at once with
 * a toast or, for VIP buys, after a 2-second success panel. The back key reports a cancel and
 * closes.
 */
package com.dorvetra.pad.moudle.pay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.pay.bean.WxPayBean;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.utils.QCodeHelper;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WxPayDialog extends Dialog {

    @BindView(R.id.im_pay_code)
    ImageView codeImageView;
    @BindView(R.id.txt_name)
    TextView nameTextView;
    @BindView(R.id.txt_price)
    TextView priceTextView;
    @BindView(R.id.txt_price_ex)
    TextView priceExTextView;
    @BindView(R.id.txt_notice)
    TextView noticeTextView;
    @BindView(R.id.rl_pay)
    RelativeLayout payView;
    @BindView(R.id.rl_sucess)
    RelativeLayout sucessView;
    @BindView(R.id.txt_name_suc)
    TextView nameSucTextView;
    @BindView(R.id.txt_price_suc)
    TextView priceSucTextView;
    @BindView(R.id.txt_price_ex_suc)
    TextView priceSucExTextView;

    /**
     * Supplies the title, the price in hundredths, the code URL and the out trade number; it is
     * read on the main thread and, through checkOrder, from the timer thread.
     */
    private WxPayBean wxPayBean;
    /**
     * True from showWebLoading until dismissWebLoading, so repeated taps cannot start overlapping
     * QR renders.
     */
    private boolean isLoading;
    /**
     * Non-null only while polling; clearTask cancels and nulls both timer fields.
     */
    private Timer timer;
    private TimerTask timerTask;
    private Context context;
    private PayUtils.OnPayCallback payCallback;
    /**
     * Chooses between the success panel with a delayed close and a toast with an immediate close.
     */
    boolean isVip;
    /**
     * Sent as the current id in every log entry this dialog writes.
     */
    private String value;
    /**
     * Set on the first true query result, so the callback, log and UI change run once even if
     * later responses also report paid.
     */
    private boolean isPaid;


    /**
     * Tapping the code image re-renders it, which is the retry path after a failed render.
     */
    @OnClick(R.id.im_pay_code)
    public void click(View view) {
        loadCode();
    }

    public WxPayDialog(@NonNull Context context, WxPayBean wxPayBean, PayUtils.OnPayCallback onPayCallback, boolean isVip, String value) {
        super(context, R.style.transparentLimitDialog);
        this.wxPayBean = wxPayBean;
        this.context = context;
        this.payCallback = onPayCallback;
        this.isVip = isVip;
        this.value = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wx_pay);
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.QMUI_Animation_PopUpMenu_Center);
        setCanceledOnTouchOutside(true);
        nameTextView.setText(wxPayBean.getTitle());
        nameSucTextView.setText(wxPayBean.getTitle());
        // If the split does not give exactly two parts, the price labels are left unset.
        String[] prices = getPriceEx(wxPayBean.getPrice());
        if (prices.length == 2) {
            priceTextView.setText(prices[0]);
            priceExTextView.setText("." + prices[1]);
            priceSucTextView.setText(prices[0]);
            priceSucExTextView.setText("." + prices[1]);
        }
        // Runs after ButterKnife.bind, because loadCode touches codeImageView.
        loadCode();
    }

    @SuppressLint("DefaultLocale")
    private String[] getPriceEx(int price_ex) {
        // Converts hundredths to two decimals, for example 1990 gives "19.90", split to
        // ["19","90"], and 5 gives "0.05", split to ["0","05"]; Locale.US forces a '.' separator
        // so the split yields two parts.
        String format = String.format(Locale.US, "%.2f", price_ex * 1.0f / 100);
        return format.split("\\.");
    }


    private void showWebLoading() {
        isLoading = true;
        codeImageView.clearAnimation();
        // This drawable must be an AnimationDrawable, because the next lines cast getDrawable to
        // it.
        codeImageView.setImageResource(R.drawable.loading_code_drawable);
        codeImageView.setDrawingCacheEnabled(true);
        AnimationDrawable loadingAnimation = (AnimationDrawable) codeImageView.getDrawable();
        loadingAnimation.start();

    }

    private void dismissWebLoading(boolean loadError) {
        codeImageView.clearAnimation();
        // Relies on the drawable still being the animation set by showWebLoading; the bitmap or
        // error image replaces it only after the stop.
        AnimationDrawable loadingAnimation = (AnimationDrawable) codeImageView.getDrawable();
        loadingAnimation.stop();
        if (loadError) {
            codeImageView.setImageResource(R.drawable.load_error);
        }
        isLoading = false;
    }

    private void loadCode() {
        // Ignores the request while a render is already in flight.
        if (isLoading) return;
        showWebLoading();
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                Bitmap bitmap;
                // Runs on the io thread; an exception here reaches onError below.
                bitmap = QCodeHelper.createQRImage(wxPayBean.getCode_url(), 250, 250);
                subscriber.onNext(bitmap);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the error image and clears isLoading so another tap can retry.
                        dismissWebLoading(true);
                        ToastUtils.showToast(getContext(), "二维码加载失败");
                    }

                    @Override
                    public void onNext(Bitmap loadedImage) {
                        dismissWebLoading(false);
                        codeImageView.setImageBitmap(loadedImage);
                        // Polling starts only once the code is visible; each successful re-render
                        // restarts it through clearTask.
                        pollCheck();
                    }
                });
    }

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

    private void pollCheck() {
        clearTask();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread; checkOrder only subscribes, and its callbacks
                // arrive on the main thread.
                checkOrder();
            }
        };
        timer = new Timer();
        // First query after 1 ms, then one every 3000 ms until clearTask cancels the timer.
        timer.schedule(timerTask, 1, 3000);
    }

    private void checkOrder() {
        RxHttpUtils.getInstance().createApi(PayApi.class)
                .orderQuery(wxPayBean.getOut_trade_no())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResponseBean<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String e) {
                        // Only an error equal to the auth permission string ends the dialog; any
                        // other error is ignored and the next tick queries again.
                        if (e.equalsIgnoreCase(XPadApplication.getInstance().getString(R.string.auth_permisson_msg))) {
                            if (payCallback != null) {
                                payCallback.payError(e);
                            }
                            UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(context)).setType("PayResult").setCurrentId(value).setOthers(e + ":" + wxPayBean.getPrice()));
                            dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBean<Boolean> booleanResponseBean) {
                        if (booleanResponseBean.getResult() && !isPaid) {
                            isPaid = true;
                            // Stops polling before the UI changes, so no further queries follow
                            // the paid result.
                            clearTask();
                            if (payCallback != null) {
                                // The success entry is logged only when a callback is set.
                                UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(context)).setType("PayResult").setCurrentId(value).setOthers("付费成功:" + wxPayBean.getTitle() + ":" + wxPayBean.getPrice()));
                                payCallback.paySucess();
                            }
                            if (isVip) {
                                noticeTextView.setText("VIP会员购买成功！");
                                payView.setVisibility(View.INVISIBLE);
                                sucessView.setVisibility(View.VISIBLE);
                                // Keeps the success panel on screen for 2000 ms before closing.
                                sucessView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismiss();
                                    }
                                }, 2000);
                            } else {
                                ToastUtils.showToast(getContext(), "支付成功!");
                                dismiss();
                            }
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        // Every close path, including the back key and the paid result, stops the timer here so no
        // query runs after the dialog is gone.
        clearTask();
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // On back: log the cancel with title and price, notify payCancel, close, and consume
            // the event; other keys get the default handling.
            UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(context)).setType("PayResult").setCurrentId(value).setOthers("用户取消:" + wxPayBean.getTitle() + ":" + wxPayBean.getPrice()));
            if (payCallback != null) {
                payCallback.payCancel();
            }
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void show() {
        super.show();
    }
}
