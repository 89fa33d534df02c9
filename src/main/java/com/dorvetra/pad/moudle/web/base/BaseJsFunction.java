/*
 * Native bridge that page JavaScript calls through @JavascriptInterface methods. It covers login,
 * logging, sharing, opening links, payment, picking an image, dialogs and saving images. Each
 * method works on the owning BaseActivity and the WebViewFactory given to the constructor, and
 * replies to the page by calling a named JS function through webView.callJsFunction. Some callback
 * names are only stored in public fields (shareCallback, mBuyCallback and others), and
 * BaseWebActivity answers them later when a matching bus event arrives. shareByClient and
 * openUrlByClient post their UI work to the main thread, because the WebView invokes bridge
 * methods on its own background thread.
 */
package com.dorvetra.pad.moudle.web.base;

import android.arch.lifecycle.Observer;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.custom.ShowDialog;
import com.dorvetra.pad.moudle.home.bean.OperateDialogBean;
import com.dorvetra.pad.moudle.home.ui.OperateDialog;
import com.dorvetra.pad.moudle.pay.PayLiveData;
import com.dorvetra.pad.moudle.pay.PayUtils;
import com.dorvetra.pad.moudle.pay.bean.AliBean;
import com.dorvetra.pad.moudle.pay.bean.WeiXinPayBean;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.moudle.web.WebViewActivity;
import com.dorvetra.pad.moudle.web.bean.ShareBean;
import com.dorvetra.pad.utils.DeviceUuidFactory;
import com.dorvetra.pad.utils.LogUtil;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.ShareUtils;
import com.dorvetra.pad.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class BaseJsFunction implements JsFunction {
    private static String TAG = "BaseJsFunction";
    protected BaseActivity activity;
    protected WebViewFactory webView;
    protected Gson gson = new Gson();
    /**
     * Name of the JS function that BaseWebActivity calls with "1" after a purchase-success event,
     * then sets back to null, so it is used at most once.
     */
    public String mBuyCallback;
    /**
     * Picks the label on the Pay log entry: 1 gives PAYTYPE_VIP, 2 gives PAYTYPE_SERI, and any
     * other value gives PAYTYPE_OTHER.
     */
    public int mResType;
    public String popupCallback;
    /**
     * Set by login() from the page's argument; this class only stores it.
     */
    public String loginCallback;
    /**
     * 0 while idle and 1 while an openUrlByClient request waits on its timer; calls made while it
     * is 1 are ignored.
     */
    private int delayed = 0;
    /**
     * Set by the two-argument shareByClient. BaseWebActivity calls it with success, cancel or fail
     * when the matching share event arrives.
     */
    public String shareCallback;
    /**
     * Set by chooseImage before the picker opens; the picked image comes back to the activity
     * under REQUEST_CODE_ALBUM.
     */
    public String chooseImageCallback;
    private static final String PHOTO_TYPE_FILTER = "image";
    /**
     * Request code 2001 that chooseImage passes to startActivityForResult; the activity's result
     * handling has to test for the same value.
     */
    public static final int REQUEST_CODE_ALBUM = 2000 + 1;
    /**
     * Replaced with a new dialog on each openPopupDialog call.
     */
    public OperateDialog operateDialog;


    public BaseJsFunction(BaseActivity activity, WebViewFactory web) {
        this.activity = activity;
        this.webView = web;
    }

    @JavascriptInterface
    @Override
    public void login(String backFunction) {
        // Starts the login flow and only records the callback name; this method does not call it.
        UserManger.doLogin(activity);
        this.loginCallback = backFunction;
    }

    @JavascriptInterface
    public void log(String json) {
        Gson gson = new Gson();
        // fromJson throws on malformed JSON, and that exception goes back to the WebView's bridge
        // thread.
        AliLogBean bean = gson.fromJson(json, AliLogBean.class);
        UserActionManager.getInstance().putAliLog(bean);
    }

    @JavascriptInterface
    @Override
    public void refresh() {
        webView.reload();
    }

    @JavascriptInterface
    @Override
    public String getHeadParams() {
        // Fields the page should send as request headers: a fixed version string, client type 0,
        // the channel code from Constant.PID and the device id, returned as one JSON object
        // string.
        Map<String, Object> result = new HashMap<>();
        result.put("version", "2.2.3");
        result.put("clientType", "0");
        result.put("channelCode", Constant.PID);
        result.put("imei", DeviceUuidFactory.getInstance(XPadApplication.getInstance()).getDeviceUuid());
        JSONObject jsonObject = new JSONObject(result);
        return jsonObject.toString();
    }

    @JavascriptInterface
    @Override
    public void shareByClient(String msg) {
        LogUtil.d("画板分享："+msg);
        // Parsed on the bridge thread; only the share UI itself is posted to the main thread.
        ShareBean shareBean = gson.fromJson(msg, ShareBean.class);
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (shareBean == null) {
                    return;
                }
                // A null type becomes "" so the switch falls to the share dialog instead of
                // throwing. "qq" and "zone" only show a not-supported toast. "session" calls
                // share2Wx with true and "timeline" with false. Any other value opens the general
                // share dialog. A null bean does nothing.
                switch (shareBean.getType() == null ? "" : shareBean.getType()) {

                    case "qq":
                        ToastUtils.showToast("暂不支持分享至QQ");
                        break;
                    case "zone":
                        ToastUtils.showToast("暂不支持分享至QQ空间");
                        break;
                    case "session":
                        ShareUtils.getInstance().share2Wx(activity, true, shareBean.getPic(), shareBean.getDescription(), shareBean.getTitle(), shareBean.getUrl(), "xingbookpad_wechat_share_book");
                        break;
                    case "timeline":
                        ShareUtils.getInstance().share2Wx(activity, false, shareBean.getPic(), shareBean.getDescription(), shareBean.getTitle(), shareBean.getUrl(), "xingbookpad_wechat_share_book");
                        break;
                    case "":
                    default:
                        ShareUtils.getInstance().shareDialog(activity, shareBean.getPic(), shareBean.getDescription(), shareBean.getTitle(), shareBean.getUrl(), "xingbookpad_wechat_share_book");
                        break;
                }
            }
        });
    }

    @JavascriptInterface
    @Override
    public void shareByClient(String msg, String callback) {
        LogUtil.d("画板分享："+msg+"  "+callback);
        ShareBean shareBean = gson.fromJson(msg, ShareBean.class);
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Same routing as the one-argument form, except that a null type goes to the share
                // dialog through the else branch below.
                if (shareBean != null && shareBean.getType() != null) {
                    switch (shareBean.getType()) {

                        case "qq":
                            ToastUtils.showToast("暂不支持分享至QQ");
                            break;
                        case "zone":
                            ToastUtils.showToast("暂不支持分享至QQ空间");
                            break;
                        case "session":
                            ShareUtils.getInstance().share2Wx(activity, true, shareBean.getPic(), shareBean.getDescription(), shareBean.getTitle(), shareBean.getUrl(), "xingbookpad_wechat_share_book");
                            break;
                        case "timeline":
                            ShareUtils.getInstance().share2Wx(activity, false, shareBean.getPic(), shareBean.getDescription(), shareBean.getTitle(), shareBean.getUrl(), "xingbookpad_wechat_share_book");
                            break;
                        case "":
                        default:
                            ShareUtils.getInstance().shareDialog(activity, shareBean.getPic(), shareBean.getDescription(), shareBean.getTitle(), shareBean.getUrl(), "xingbookpad_wechat_share_book");
                            break;
                    }
                } else if (shareBean != null) {
                    ShareUtils.getInstance().shareDialog(activity, shareBean.getPic(), shareBean.getDescription(), shareBean.getTitle(), shareBean.getUrl(), "xingbookpad_wechat_share_book");
                }
            }
        });
        // Stored without waiting for the share to finish; BaseWebActivity reports the result from
        // its share events.
        shareCallback = callback;
    }

    @JavascriptInterface
    @Override
    public boolean checkLoginState() {
        return UserManger.getInstance().isLogin();
    }

    @JavascriptInterface
    @Override
    public void setScreen(String orientation) {
        // Throws on every call, so a page calling this gets an exception unless a subclass
        // overrides it.
        throw new UnsupportedOperationException("setScreen is not implement in BaseJsFunction");
    }

    @JavascriptInterface
    @Override
    public void openUrlByClient(final String url) {
        // A null or empty URL is rejected with an error toast before the debounce flag is touched.
        if(url  == null || url.equals("")) {
            ToastUtils.showToast(activity,"链接错误，请重试...");
            return;
        }
        // Debounce: delayed stays 1 from here until the link has been handled after the 500 ms
        // timer. Example: two calls 100 ms apart open only the first URL.
        if (delayed <= 0) {
            delayed = 1;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG,"open url: " + url );
                            Uri uri = Uri.parse(url);
                            String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
                            // xbmg links go to the app's own route helper, http and https open a
                            // new WebViewActivity, and any other scheme is offered to other apps.
                            if("xbmg".equals(scheme)) {
                                MoreLinkHelper.getInstance().dealRoute(activity,url);
                            }else if("http".equals(scheme)||"https".equals(scheme)) {
                                Intent intent = new Intent(activity, WebViewActivity.class);
                                intent.putExtra(WebViewActivity.INTENT_URL,url);
                                activity.startActivity(intent);
                            } else {
                                try {
                                    Intent it = new Intent(
                                            Intent.ACTION_VIEW, uri);
                                    // A page's link may only reach screens that take links
                                    // from browsers.
                                    it.addCategory(Intent.CATEGORY_BROWSABLE);
                                    activity.startActivity(it);
                                } catch (ActivityNotFoundException e) {
                                    // Thrown when no installed app accepts a browsable ACTION_VIEW
                                    // for this URI.
                                    ToastUtils.showToast(activity,"链接错误，请重试...");
                                }
                            }
                            // Reset on the UI thread after every branch, including a failed
                            // ACTION_VIEW, so the next request is accepted.
                            delayed = 0;

                        }
                    });
                }
            };
            // 启动定时延迟
            new Timer().schedule(task, 500);
        }
    }

    @JavascriptInterface
    @Override
    public void getUserInfo(String callback) {
        Gson gson = new Gson();
        // Serialises the current LiveData value; if no user info is loaded, Gson writes the JSON
        // literal null.
        String userInfoS = gson.toJson(UserManger.getInstance().getUserInfo().getValue());
        // The page gets the data through its callback, not through a return value.
        webView.callJsFunction(callback, userInfoS);
    }

    @JavascriptInterface
    @Override
    public void pay(String xordeInfo, String callback) {
        // A user who is not logged in is sent to login and the order is not started; the page has
        // to call pay again.
        if (UserManger.getInstance().isLogin()) {
            try {
                // xordeInfo must be a JSON object with a payType field. getString throws if that
                // field is missing, and the catch below only prints the exception, so the page
                // gets no reply.
                JSONObject jsonObject = new JSONObject(xordeInfo);
                String payType = jsonObject.getString("payType");
                // The wxpay branch needs the com.tencent.mm package to be installed; if it is not,
                // only a toast is shown.
                if (payType != null && payType.equals("wxpay")) {
                    if (hasApplication(XPadApplication.getInstance(), "com.tencent.mm")) {
                        Gson gson = new Gson();
                        WeiXinPayBean bean = gson.fromJson(xordeInfo, WeiXinPayBean.class);
                        AliLogBean aliLogBean = new AliLogBean().setType("Pay");
                        // The result string is compared with "sucess", ignoring case. A match
                        // refreshes account info and shows a success toast; any other non-null
                        // value is logged as a PayResult entry.
                        PayLiveData.getInstance().payResult.observe(activity, new Observer<String>() {
                            @Override
                            public void onChanged(@Nullable String s) {
                                if (s != null) {
                                    if (s.equalsIgnoreCase("sucess")) {
                                        UserManger.getInstance().getAccountInfo();
                                        ToastUtils.showToast(XPadApplication.getInstance(), "支付成功");
                                    } else {
                                        UserActionManager.getInstance().putAliLog(new AliLogBean()
                                                .setCurrent(UserActionManager.getRunningActivityName(activity))
                                                .setType("PayResult")
                                                .setOthers("微信支付: " + s));
                                    }
                                }
                            }
                        });
                        if (mResType == 1) {
                            aliLogBean.setOthers("PAYTYPE_VIP");
                        } else if (mResType == 2) {
                            aliLogBean.setOthers("PAYTYPE_SERI");
                        } else {
                            aliLogBean.setOthers("PAYTYPE_OTHER");
                        }
                        // Payment is started before the Pay log entry is queued.
                        PayUtils.wxAppPay(bean.getResult());
                        UserActionManager.getInstance().putAliLog(aliLogBean);
                    } else {
                        ToastUtils.showToast(XPadApplication.getInstance(), "未安装微信");
                    }
                } else if (payType != null && payType.equals("alipay")) {
                    Gson gson = new Gson();
                    AliBean bean = gson.fromJson(xordeInfo, AliBean.class);
                    AliLogBean aliLogBean = new AliLogBean().setType("Pay");
                    if (mResType == 1) {
                        aliLogBean.setOthers("PAYTYPE_VIP");
                    } else if (mResType == 2) {
                        aliLogBean.setOthers("PAYTYPE_SERI");
                    } else {
                        aliLogBean.setOthers("PAYTYPE_OTHER");
                    }
                    PayUtils.aliPay(bean.getInfo(), "", activity, new PayUtils.OnPayCallback() {
                        @Override
                        public void paySucess() {
                            UserManger.getInstance().getAccountInfo();
                            ToastUtils.showToast(XPadApplication.getInstance(), "支付成功");

                        }

                        @Override
                        public void payCancel() {

                        }

                        @Override
                        public void payError(String errorMsg) {
                            ToastUtils.showToast(XPadApplication.getInstance(), errorMsg);
                        }
                    });
                    UserActionManager.getInstance().putAliLog(aliLogBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            UserManger.doLogin(activity);
        }
    }

    /**
     * Asks PackageManager for the package's ApplicationInfo: if found it returns true,
     * NameNotFoundException returns false, and a null or empty name returns false without a
     * lookup. The flag also matches packages that were uninstalled but kept their data.
     */
    public static boolean hasApplication(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @JavascriptInterface
    @Override
    public void chooseImage(String message) {
        chooseImageCallback = message;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        // setDataAndType is used because setData and setType each clear the other value.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PHOTO_TYPE_FILTER);
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @JavascriptInterface
    public void close(){
        if(activity != null){
            activity.finish();
        }
    }

    @JavascriptInterface
    @Override
    public void confirm(String params) {
        JsonParser parser = new JsonParser();
        // params must be a JSON object with title, content and callback strings. A missing key
        // makes get() return null, and getAsString then throws.
        JsonObject object = (JsonObject) parser.parse(params);
        String title = object.get("title").getAsString();
        String content = object.get("content").getAsString();
        final String callback = object.get("callback").getAsString();

        // The callback receives "1" when the positive button is pressed and "0" for the negative
        // one.
        new ShowDialog().show(activity, title, content, "取消", "确定", new ShowDialog.OnBottomClickListener() {
            @Override
            public void positive() {
                webView.callJsFunction(callback, "1");
            }

            @Override
            public void negtive() {
                webView.callJsFunction(callback, "0");
            }
        }, 2);
    }

    @JavascriptInterface
    @Override
    public void setWebViewTransParent() {

    }


    @JavascriptInterface
    @Override
    public void openPopupDialog(String param,  String callback) {
        // Each call builds a new dialog and gives it a one-element list parsed from param,
        // together with the callback name and the web view.
        operateDialog = new OperateDialog(activity);
        ArrayList<OperateDialogBean> dialogBeans = new ArrayList<>();
        OperateDialogBean dialogBean = new Gson().fromJson(param,OperateDialogBean.class);
        dialogBeans.add(dialogBean);
        operateDialog.setData(dialogBeans,callback,webView);
    }

    @JavascriptInterface
    @Override
    public void saveImageToLocal(String data,String callback) {
        // Shares BaseActivity.saveImage with saveImageToAlbum; the two differ only in the last
        // argument, false here and true there.
        activity.saveImage(activity, webView,data,callback,false);
    }

    @JavascriptInterface
    @Override
    public void saveImageToAlbum(String data,String callback) {
        LogUtil.d("画板保存相册");
        activity.saveImage(activity, webView,data,callback,true);
    }
}
