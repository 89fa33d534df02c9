/*
 * Relays WeChat SDK login and share results back into the app. onCreate builds an API object from
 * Config.APP_ID_WX, registers it, and hands the launching intent to the SDK, which calls onResp on
 * this activity. onResp looks at the response type. An auth response posts the returned code on
 * RxBus as a login or bind event, chosen by its state string; a share response posts a success,
 * cancel or fail event and shows a toast. Every response ends with finish(). Transition animations
 * are suppressed and page time is tracked with TCAgent.
 */
package com.dorvetra.xingbookpad.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.moudle.rxbus.RxBus;
import com.dorvetra.pad.moudle.rxbus.RxEven;
import com.dorvetra.pad.utils.CollectAchieveEvent;
import com.dorvetra.pad.utils.StringUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    @BindView(R.id.rl_back_view)
    RelativeLayout back;
    /**
     * onResp compares SendAuth.Resp.state with these two values. A successful auth whose state
     * matches neither is dropped without any event.
     */
    public static final String WX_LOGIN_STATE = "xingbookpad_wechat_login";
    public static final String WX_BIND_STATE = "xingbookpad_wechat_bind";
    /**
     * After a successful share, onResp compares these with SendMessageToWX.Resp.transaction. Only
     * WX_SHARE_ACHIEVE leads to extra work.
     */
    public static final String WX_SHARE_APP = "xingbookpad_wechat_share_app";
    public static final String WX_SHARE_ACHIEVE =  "xingbookpad_wechat_share_achieve";
    public static final String WX_SHARE_BOOK =  "xingbookpad_wechat_share_book";

    @Override
    public int getLayout() {
        return R.layout.back_button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // back is read right after super.onCreate, so the view binding must already have filled it
        // by then; otherwise this line would hit a null field.
        back.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        api = WXAPIFactory.createWXAPI(this, Config.APP_ID_WX, false);
        // The app ID is registered before handleIntent, so the SDK knows it when it parses the
        // incoming message.
        api.registerApp(Config.APP_ID_WX);
        try {
            // handleIntent parses the intent and calls onReq or onResp on this handler. It returns
            // false when the intent is not an SDK message, and the activity then closes. If an
            // exception is thrown, it is only printed and the activity stays open.
            boolean result = api.handleIntent(getIntent(), this);
            if (!result) {
                ToastUtils.showToast(XPadApplication.getMainContext(), "参数不合法，未被SDK处理，退出");
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent. The activity then
        // finishes whatever the SDK did with it.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    /*
    微信发送的请求将回调到onReq方法
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Result intents are also passed to the SDK, so a response can arrive here as well as
        // through onCreate or onNewIntent.
        api.handleIntent(data,this);

    }

    /*
    发送到微信请求的响应结果
     */
    @Override
    public void onResp(BaseResp resp) {
        // Only auth and share responses are handled. Any other response type skips straight to
        // finish().
        if (resp instanceof SendAuth.Resp){

            SendAuth.Resp sendResp = (SendAuth.Resp)resp;
            switch (resp.errCode){
                // 0 is success, and the auth code in sendResp.code becomes the event payload.
                case 0:
                    if (StringUtil.hasValue(sendResp.state) && sendResp.state.equals(WX_LOGIN_STATE)){
                        RxBus.getInstance().post(new RxEven(RxEven.EVEN_WEIXIN_LOGIN_CODE,sendResp.code));
                    } else if (StringUtil.hasValue(sendResp.state) && sendResp.state.equals(WX_BIND_STATE)){
                        RxBus.getInstance().post(new RxEven(RxEven.EVEN_WEIXIN_BIND_CODE,sendResp.code));
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showToast(XPadApplication.getInstance(),"用户取消");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.showToast(XPadApplication.getInstance(),"用户拒绝授权");
                    break;
                default:
                    // The numeric errCode is appended to the toast, so an unexpected code still
                    // shows up in the message.
                    ToastUtils.showToast(XPadApplication.getInstance(),"微信登录失败"+sendResp.errCode);
                    break;
            }
            //登录回调
        }else if (resp instanceof SendMessageToWX.Resp){
            SendMessageToWX.Resp sendMessageToWxResp = (SendMessageToWX.Resp)resp;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtils.showToast(XPadApplication.getInstance(),"分享成功");
                    // The success event is posted for every successful share, before the
                    // transaction is checked. The app and book branches add nothing.
                    RxBus.getInstance().post(new RxEven(RxEven.EVEN_SHARE_SUCCESS));
                    if (StringUtil.hasValue(sendMessageToWxResp.transaction) && sendMessageToWxResp.transaction.equals(WX_SHARE_APP)){
                    } else if (StringUtil.hasValue(sendMessageToWxResp.transaction) && sendMessageToWxResp.transaction.equals(WX_SHARE_ACHIEVE)){
                        // Records the time of the achievement share under the "share_achv" key.
                        CollectAchieveEvent.setEvenLoginAndShare("share_achv",System.currentTimeMillis());
                    } else if (StringUtil.hasValue(sendMessageToWxResp.transaction) && sendMessageToWxResp.transaction.equals(WX_SHARE_BOOK)){
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    RxBus.getInstance().post(new RxEven(RxEven.EVEN_SHARE_CANCEL));
                    ToastUtils.showToast(XPadApplication.getInstance(),"用户取消");
                    break;
                // ERR_AUTH_DENIED falls through into default, so it is reported as a share failure
                // together with its code.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                default:
                    RxBus.getInstance().post(new RxEven(RxEven.EVEN_SHARE_FAIL));
                    ToastUtils.showToast(XPadApplication.getInstance(),"分享失败"+sendMessageToWxResp.errCode);
                    break;
            }
        }
        // Runs for every response, so this relay activity never stays on screen after a callback.
        finish();

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Zero animations hide the hand-off through this activity. startActivityForResult and
        // onPause do the same.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start is keyed by the simple class name. onPageEnd in onPause uses the same key, so
        // each visit is paired.
        TCAgent.onPageStart(this,this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
        TCAgent.onPageEnd(this,this.getClass().getSimpleName());
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(0, 0);
    }

}
