/*
 * Starts a purchase for a VIP or series item and reports the outcome through OnPayCallback.
 * mobilePay picks the route. For a listed set of Constant.PID values it requests a WeChat order
 * and shows WxPayDialog; otherwise it shows PayDialog and, by the chosen method, requests a WeChat
 * app order or an Alipay app order. Each order request runs on the io scheduler, is observed on
 * the main thread, and is wrapped by MoreLinkHelper's loading dialog. The Alipay result comes back
 * from a worker thread through AppExecutors, and the WeChat app result comes through PayLiveData;
 * both can dismiss the shared static payDialog.
 */
package com.dorvetra.pad.moudle.pay;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.pay.alipay.AlipayApiException;
import com.dorvetra.pad.moudle.pay.alipay.AlipaySignature;
import com.dorvetra.pad.moudle.pay.alipay.StringUtils;
import com.dorvetra.pad.moudle.pay.bean.AliPayBean;
import com.dorvetra.pad.moudle.pay.bean.AliPayResult;
import com.dorvetra.pad.moudle.pay.bean.WeiXinPayBean;
import com.dorvetra.pad.moudle.pay.bean.WxPayBean;
import com.dorvetra.pad.moudle.pay.ui.PayDialog;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.StringUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.wxapi.WXPayEntryActivity;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayUtils {

    /**
     * Holds the PayDialog opened by mobilePay. It is cleared on dismiss, and the Alipay and WeChat
     * app result handlers dismiss it if it is still set.
     */
    private static PayDialog payDialog;

    /**
     * Reports a purchase outcome. payError carries either a server or SDK message or a fixed local
     * text.
     */
    public interface OnPayCallback {
        void payCancel();

        void paySucess();

        void payError(String msg);
    }


    public static final String PAY_VIP_TYPE = "vip";
    public static final String PAY_SERI_TYPE = "seri";

    /**
     * title and price only feed PayDialog, so the direct WeChat route ignores them. payType and id
     * are forwarded as orderType and goodsId.
     */
    public static void mobilePay(final BaseActivity activity, String title, String price, final String payType, final String id, final OnPayCallback onPayCallback) {
        // A case-insensitive match of the build's PID against four values sends those builds
        // straight to the WeChat order flow, with no method-selection dialog.
        if (Constant.PID.equalsIgnoreCase("bubugao")
                || Constant.PID.equalsIgnoreCase("mingxiaotang")
                || Constant.PID.equalsIgnoreCase("dushulang")
                ||Constant.PID.equalsIgnoreCase("xiaoha_pad")) {
            getOrderWx(payType, id, activity, onPayCallback);
        } else {
            payDialog = new PayDialog(activity, title, price);
            // Cancelling reports payCancel. Because a cancel also dismisses the dialog, the
            // dismiss listener below clears payDialog even when no callback was given.
            payDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (onPayCallback != null) {
                        onPayCallback.payCancel();
                        payDialog = null;
                    }
                }
            });

            payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    payDialog = null;
                }
            });
            payDialog.setPayMethod(new PayDialog.OnSelectPayMethod() {
                @Override
                public void onStartPay(int type) {
                    // Type 1 selects the WeChat app order and type 2 the Alipay app order; any
                    // other value starts nothing.
                    if (type == 1) {
                        getAppWxOrder(activity, payType, id, onPayCallback);
                    } else if (type == 2) {
                        getOrderAliApp(payType, id, activity, onPayCallback);
                    }
                }
            });
            payDialog.show();

        }
    }

    /**
     * 阿里APP支付
     */
    private static void getOrderAliApp(String payType, String id, final Activity context, final OnPayCallback
            onPayCallback) {
        // The loading dialog shown here is hidden again in both onError and onNext.
        MoreLinkHelper.getInstance().showDialog(context);
        // The network call runs on io and the callbacks run on the main thread, so they can touch
        // the dialogs and the caller's UI directly.
        RxHttpUtils.getInstance().createApi(PayApi.class).aliAppOrder(payType, id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<AliPayBean>() {

                    @Override
                    protected void onError(String msg) {
                        MoreLinkHelper.getInstance().hideDialog();
                        if (onPayCallback != null) {
                            onPayCallback.payError(msg);
                        }
                        UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager
                                .getRunningActivityName(context)).setType("PayResult").setCurrentId(id).setOthers
                                (msg));
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onNext(AliPayBean aliPayBean) {
                        MoreLinkHelper.getInstance().hideDialog();
                        // A null or empty order string counts as a failed order. It is logged with
                        // payType and reported with a fixed order-failure text instead of being
                        // passed to aliPay.
                        if (!StringUtil.isNullOrEmpty(aliPayBean.getResult())) {
                            aliPay(aliPayBean.getResult(), id, context, onPayCallback);
                        } else {
                            UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager
                                    .getRunningActivityName(context)).setType("PayResult").setCurrentId(id).setOthers
                                    ("支付宝下单失败 类型: " + payType));
                            if (onPayCallback != null) {
                                onPayCallback.payError("支付宝下单失败");
                            }
                        }
                    }
                });
    }

    /**
     * Requests a WeChat order through getWxOrder and shows it in WxPayDialog. Only the direct PID
     * route of mobilePay calls this, so payDialog is not involved.
     */
    private static void getOrderWx(String payType, String id, final Activity context, final OnPayCallback
            onPayCallback) {
        MoreLinkHelper.getInstance().showDialog(context);
        RxHttpUtils.getInstance().createApi(PayApi.class).getWxOrder(payType, id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResponseBean<WxPayBean>>() {

                    @Override
                    protected void onError(String msg) {
                        MoreLinkHelper.getInstance().hideDialog();
                        UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager
                                .getRunningActivityName(context)).setType("PayResult").setCurrentId(id).setOthers
                                (msg));
                        if (onPayCallback != null) {
                            onPayCallback.payError(msg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onNext(ResponseBean<WxPayBean> wxPayBeanResponseBean) {
                        MoreLinkHelper.getInstance().hideDialog();
                        // Only a null result is treated as failure. Otherwise isVip is true when
                        // payType equals PAY_VIP_TYPE ignoring case, so "VIP" also counts.
                        if (wxPayBeanResponseBean.getResult() != null) {
                            showWxDialog(wxPayBeanResponseBean.getResult(), id, context, onPayCallback,
                                    payType.equalsIgnoreCase(PAY_VIP_TYPE));
                        } else {
                            UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager
                                    .getRunningActivityName(context)).setType("PayResult").setCurrentId(id).setOthers
                                    ("微信下单失败 类型: " + payType));
                            if (onPayCallback != null) {
                                onPayCallback.payError("微信下单失败");
                            }
                        }
                    }
                });
    }


    /**
     * 获取微信码的
     *
     * @param payBean
     */
    private static void showWxDialog(WxPayBean payBean, String goodsId, Activity context, OnPayCallback onPayCallback,
                                     boolean isVip) {
        WxPayDialog wxPayDialog = new WxPayDialog(context, payBean, onPayCallback, isVip, goodsId);
        // Cancelling reports payError with a user-cancelled text rather than payCancel, so callers
        // see a cancel on this route as an error.
        wxPayDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onPayCallback != null) {
                    onPayCallback.payError("用户取消");
                }
            }
        });
        wxPayDialog.show();
    }


    /**
     * 阿里支付
     */
    public static void aliPay(final String orderInfo, final String goodsId, final Activity context, final OnPayCallback
            onPayCallback) {

        // PayTask.payV2 blocks until the Alipay flow finishes, so the exchange runs on a new
        // thread. Each outcome is posted back to the main thread before the dialog or callback is
        // touched.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                final AliPayResult payResult = new AliPayResult(result);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // Only status 9000 is treated as paid; every other status goes to payError with
                // the SDK's memo.
                if (TextUtils.equals(resultStatus, "9000")) { //支付成功
                    // Cuts out the JSON object after the alipay_trade_app_pay_response key.
                    // substringBetween stops at the first closing brace, so that brace is appended
                    // back. For example, ...response":{"code":"10000"},"sign"... yields
                    // {"code":"10000"}.
                    final String data = StringUtils.substringBetween(resultInfo, "\"alipay_trade_app_pay_response\":", "}") +
                            "}";
                    final String sign = payResult.getResultInfo().getSign();
                    boolean signSuc = false;
                    try {
                        // Checks sign against data using the embedded key string and UTF-8. A
                        // thrown AlipayApiException is only printed, which leaves signSuc false,
                        // so the payment is reported as failed.
                        signSuc = AlipaySignature.rsaCheckContent(data, sign,
                                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3G7lLWr5aOhGja6sMNiXnnoDG2gvnwp/VJPjSQpTF7dkuaX8ugWQMHjLHyVicbfRpUyp82OhrgDnmOaTxgwv4/i7AaUWsyG2D+u3pE9h2b/ZX79tV8n1MqH5LNFmWGeBrwU6fSVZ1MrcEgQIGn/1wiFhO0tUF1jJilYP88TSA7xlDbWRc12VqM3fwZE2GHYjLOUdt9+JR4HkL2enjY7Bx6ECh9kY0OYlUTFyrXrry+19k4xxhXPe7M+yfqks4JjMJC4SmqfloPnZx+2bxJKivvJVMuWwSmhi+dJBRyaNyQDCjNE//OYX9nyUR6LovNSuSuiB1mkebrzt4azQs988YQIDAQAB",
                                "UTF-8");
                    } catch (AlipayApiException e) {
                        e.printStackTrace();
                    }
                    // Copied into a final local because the anonymous Runnable below can capture
                    // only effectively final values, and signSuc is reassigned above.
                    final boolean finalSignSuc = signSuc;
                    // The dialog is dismissed first. Only a verified signature yields paySucess
                    // plus a success log containing the order string; an unverified one yields
                    // payError.
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (payDialog != null) {
                                payDialog.dismiss();
                            }

                            if (finalSignSuc) {
                                UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager
                                        .getRunningActivityName(context)).setType("PayResult").setCurrentId(goodsId)
                                        .setOthers
                                                ("付费成功:" + orderInfo));
                                onPayCallback.paySucess();
                            } else {
                                onPayCallback.payError("支付失败,签名验证失败");
                            }

                        }
                    });
                } else {
                    // On this failure path the callback fires before the dialog is dismissed.
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            onPayCallback.payError(payResult.getMemo());
                            if (payDialog != null) {
                                payDialog.dismiss();
                            }
                        }
                    });
                }

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }

    /**
     * Requests a WeChat app order, registers an observer on PayLiveData.payResult bound to the
     * activity's lifecycle, and then launches WeChat through wxAppPay. The string later posted to
     * payResult decides the outcome: sucess, in any case, means paid, and any other non-null text
     * is treated as an error message.
     */
    private static void getAppWxOrder(final BaseActivity activity, String payType, final String id, final OnPayCallback
            onPayCallback) {
        MoreLinkHelper.getInstance().showDialog(activity);
        RxHttpUtils.getInstance().createApi(PayApi.class).getAppWxOrder(payType, id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<WeiXinPayBean>() {

                    @Override
                    protected void onError(String msg) {
                        MoreLinkHelper.getInstance().hideDialog();
                        // On request failure the method-selection dialog opened by mobilePay is
                        // closed as well.
                        if (payDialog != null) payDialog.dismiss();
                        if (onPayCallback != null) {
                            onPayCallback.payError(msg);
                        }
                        UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager
                                .getRunningActivityName(activity)).setType("PayResult").setCurrentId(id).setOthers
                                (msg));
                    }

                    @Override
                    public void onNext(WeiXinPayBean weiXinPayBeanResponseBean) {
                        MoreLinkHelper.getInstance().hideDialog();
                        // A null bean or null payment info ends the attempt with a logged order
                        // failure, and no observer is registered.
                        if (weiXinPayBeanResponseBean == null || weiXinPayBeanResponseBean.getResult() == null) {
                            UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager
                                    .getRunningActivityName(activity)).setType("PayResult").setCurrentId(id).setOthers
                                    ("微信APP下单失败 类型: " + payType));
                            if (onPayCallback != null) {
                                onPayCallback.payError("微信APP下单失败");
                            }

                            return;
                        }
                        // A one-element array acts as a flag the anonymous observer can read. It
                        // is still false while observe runs, so a value delivered during
                        // registration is ignored.
                        final boolean[] attached = {false};
                        PayLiveData.getInstance().payResult.observe(activity, new Observer<String>() {
                            @Override
                            public void onChanged(@Nullable String s) {
                                if (!attached[0]) return;
                                // The first result removes every observer this activity has on
                                // payResult, so later posts are not handled again. A null value
                                // also consumes the observer without calling back.
                                PayLiveData.getInstance().payResult.removeObservers(activity);
                                if (payDialog != null) payDialog.dismiss();
                                if (s != null) {
                                    if (s.equalsIgnoreCase("sucess")) {
                                        if (onPayCallback != null) {
                                            onPayCallback.paySucess();
                                        }
                                        UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent
                                                (UserActionManager
                                                        .getRunningActivityName(activity)).setType("PayResult")
                                                .setCurrentId(id).setOthers("付费成功:" + payType));
                                    } else {
                                        if (onPayCallback != null) {
                                            onPayCallback.payError(s);
                                        }
                                        UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent
                                                (UserActionManager
                                                        .getRunningActivityName(activity)).setType("PayResult")
                                                .setCurrentId(id).setOthers("微信支付: " + s));
                                    }
                                }
                            }
                        });
                        // Armed after observe returns and before the request goes to WeChat, so
                        // only values posted from here on reach the callback.
                        attached[0] = true;
                        // The payment outcome arrives later through payResult, not as a return
                        // value of this call.
                        wxAppPay(weiXinPayBeanResponseBean.getResult());
                    }
                });
    }

    /**
     * Copies the server's PayInfo into a WeChat PayReq and sends it through the API object held by
     * WXPayEntryActivity. A null or empty appId returns without doing anything, and arguments that
     * fail checkArgs only show a toast.
     */
    public static void wxAppPay(WeiXinPayBean.PayInfo info) {
        if (info.getAppid() == null || "".equals(info.getAppid())) {
            return;
        }
        PayReq request = new PayReq();
        request.appId = info.getAppid();
        request.partnerId = info.getPartnerid();
        request.prepayId = info.getPrepayid();
        request.packageValue = info.getPackageX();
        request.nonceStr = info.getNonceStr();
        request.timeStamp = info.getTimestamp();
        request.sign = info.getSign();
        if (request.checkArgs()) {
            // If registering the app id fails, the held API is reset with setApi(null) before
            // getApi is called again to send the request.
            if (!WXPayEntryActivity.getApi(info.getAppid()).registerApp(info.getAppid())) {
                WXPayEntryActivity.setApi(null);
            }
            WXPayEntryActivity.getApi(info.getAppid()).sendReq(request);
        } else {
            ToastUtils.showToast(XPadApplication.getInstance(), "支付参数有误");
        }
    }

}
