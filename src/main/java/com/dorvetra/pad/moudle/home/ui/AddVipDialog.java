/*
 * Shows the outcome of claiming a VIP grant as a dialog. The caller must set the outcome and
 * message with setDate before the dialog is first shown, because onCreate reads them. onCreate
 * inflates the layout, binds the views with ButterKnife, and then starts the Lottie animations and
 * sets the texts for success or failure. When a web view and callback name were supplied,
 * dismissing the dialog notifies that JavaScript function.
 */
package com.dorvetra.pad.moudle.home.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvetra.pad.moudle.web.base.WebViewFactory;
import com.dorvetra.xingbookpad.R;

public class AddVipDialog extends Dialog {

    /**
     * Asset paths for the success and failure animations. Each images folder pairs with the
     * data.json file next to it.
     */
    private final static String SuccessFolder = "lottie/addVip/success/images";
    private final static String SuccessJson = "lottie/addVip/success/data.json";
    private final static String FailedFolder = "lottie/addVip/failed/images";
    private final static String FailedJson = "lottie/addVip/failed/data.json";

    @BindView(R.id.add_tip)
    TextView addTip;
    @BindView(R.id.addvip_bg)
    LottieAnimationView addVipBg;
    @BindView(R.id.addvip_state)
    LottieAnimationView addVipState;
    @BindView(R.id.add_message)
    TextView addMessage;

    private boolean isSuccess;
    private String message;
    private WebViewFactory webView;
    private String callback;
    @OnClick(R.id.add_vip_close)
    public void OnClick(){
        this.dismiss();
    }

    public AddVipDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_add_vip);
        // Binding must come after setContentView so the views exist, and before init, which uses
        // them.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        init();
    }

    public void setDate(boolean isSuccess,String message){
        this.isSuccess = isSuccess;
        this.message = message;
    }

    /**
     * This overload also stores the web view and the name of the JavaScript function that dismiss
     * calls with the argument "dismiss".
     */
    public void setDate(boolean isSuccess,String message,WebViewFactory  webView,String callback){
        this.isSuccess = isSuccess;
        this.message = message;
        this.webView = webView;
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // The page is notified only when both a web view and a non-empty callback were supplied,
        // so dialogs set up with the two-argument setDate skip this step.
        if(webView != null && !TextUtils.isEmpty(callback)){
            webView.callJsFunction(callback,"dismiss");
        }
        super.dismiss();
    }

    private void init(){
        addVipBg.useHardwareAcceleration();
        addVipState.useHardwareAcceleration();
        addVipBg.playAnimation();
        addVipState.setImageAssetsFolder(isSuccess?SuccessFolder:FailedFolder);
        addVipState.setAnimation(isSuccess?SuccessJson:FailedJson);
        addVipState.playAnimation();
        addMessage.setText(message);
        addTip.setText(isSuccess?"领取成功":"领取失败");
    }
}
