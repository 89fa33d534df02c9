/*
 * Modal dialog offering a VIP purchase: showing it plays a tip sound, and the buy area or back
 * view reports goToBuy or cancel to an optional OnVipDialogClick before dismissing. ButterKnife
 * wires the click handler in onCreate, after the layout is set.
 */
package com.dorvetra.pad.moudle.bookplayer.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvetra.pad.utils.SoundsUtil;
import com.dorvetra.xingbookpad.R;

public class VipDialog extends Dialog {

    /**
     * May be null; every callback call checks it before use.
     */
    private OnVipDialogClick onVipDialogClick;

    @OnClick({R.id.rl_buy_vip, R.id.view_back})
    public void onClickpayView(View view) {
        // Only the two bound ids reach here; any other id does nothing.
        switch (view.getId()){
            case R.id.rl_buy_vip:
                if (onVipDialogClick != null) onVipDialogClick.goToBuy();
                dismiss();
                break;
            case R.id.view_back:
                if (onVipDialogClick != null) onVipDialogClick.cancel();
                dismiss();
                // Stops the media player, ending the tip sound started in show; this happens on
                // the back view only, and buying leaves it playing.
                SoundsUtil.getInstance().stopMediaPlayer();
                break;
        }
    }

    /**
     * onVipDialogClick should be non-null to receive the buy and cancel events.
     */
    public VipDialog(@NonNull Context context, OnVipDialogClick tOnVipDialogClick) {
        super(context, R.style.transparentLimitDialog);
        onVipDialogClick=tOnVipDialogClick;
    }

    /**
     * themeResId is not applied; the fixed style is used and no listener is set, so clicks only
     * dismiss.
     */
    public VipDialog(@NonNull Context context, int themeResId) {
        super(context,R.style.transparentLimitDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip);
        // Must follow setContentView, since the binding looks up views in the window's content.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.QMUI_Animation_PopUpMenu_Center);// 添加动画
    }

    @Override
    public void onBackPressed() {
        // The back key reports cancel like the back view, but does not stop the media player.
        if (onVipDialogClick != null) onVipDialogClick.cancel();
        this.dismiss();
        super.onBackPressed();
    }

    @Override
    public void show() {
        super.show();
        SoundsUtil.getInstance().playMediaPlayer(R.raw.tip);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnVipDialogClick {
        void goToBuy();
        void cancel();
    }
}
