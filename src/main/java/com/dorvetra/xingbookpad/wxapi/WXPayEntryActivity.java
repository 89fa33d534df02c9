/*
 * Receives WeChat Pay results through one static IWXAPI shared by all instances. Other code
 * creates it with getApi or supplies it with setApi. When no instance exists, the activity closes
 * without handling anything. Otherwise the intent goes to the SDK, which calls onResp. Pay
 * responses become a string set on PayLiveData.payResult, and the activity finishes.
 */
package com.dorvetra.xingbookpad.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.moudle.pay.PayLiveData;
import com.dorvetra.pad.utils.LogUtil;
import com.dorvetra.xingbookpad.R;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Static, so it outlives individual activity instances. It stays null until getApi or setApi
     * runs.
     */
    private static IWXAPI api;

    @BindView(R.id.rl_back_view)
    RelativeLayout back;

    private static final String TAG = "XPad_WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        back.setVisibility(View.GONE);
        // Without an API object the intent cannot be parsed, so the activity finishes at once.
        if (api != null) {
            api.handleIntent(getIntent(), this);
        } else {
            finish();
        }

    }

    @Override
    public int getLayout() {
        return R.layout.back_button;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        } else {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        // Observers receive the literal "sucess", the cancel text, or the SDK's errStr. Any other
        // errCode, or a non-pay response, leaves payResult unchanged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    PayLiveData.getInstance().payResult.setValue("sucess");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    PayLiveData.getInstance().payResult.setValue("取消支付");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    PayLiveData.getInstance().payResult.setValue(resp.errStr);
                    break;
            }

        }
        finish();
    }

    public static void setApi(IWXAPI api) {
        // Replaces the shared instance for all later onCreate and onNewIntent calls.
        WXPayEntryActivity.api = api;
    }

    public static IWXAPI getApi(String mAppId) {
        if (api == null) {
            // Creates the instance only once. A later getApi with a different ID returns the
            // instance made for the first ID.
            api = WXAPIFactory.createWXAPI(XPadApplication.getInstance(), mAppId, true);
        }
        return api;
    }
}
