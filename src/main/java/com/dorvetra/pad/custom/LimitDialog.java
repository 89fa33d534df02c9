/*
 * A centered dialog with a transparent style that, on creation, shows a fixed rest reminder and
 * plays the limit_time sound; tapping rl_buy_vip or outside the dialog closes it.
 */
package com.dorvetra.pad.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvetra.pad.utils.SoundsUtil;
import com.dorvetra.xingbookpad.R;

public class LimitDialog extends Dialog {

    @BindView(R.id.txt_desc)
    TextView descTextView;

    @OnClick({R.id.rl_buy_vip})
    public void onClickpayView(View view) {
        switch (view.getId()) {
            case R.id.rl_buy_vip:
                dismiss();
                break;
        }

    }

    public LimitDialog(@NonNull Context context) {
        super(context, R.style.transparentLimitDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_limit);
        // Binding must follow setContentView, since the binding looks up txt_desc and rl_buy_vip
        // in the window's decor view.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER); // 居中
        dialogWindow.setWindowAnimations(R.style.QMUI_Animation_PopUpMenu_Center);
        descTextView.setText("亲爱的宝贝,\n你观看的时间到喽,休息一下吧");
        // Runs once per dialog instance, on its first show, because Dialog calls onCreate only
        // then.
        SoundsUtil.getInstance().playMediaPlayer(R.raw.limit_time);
    }
}
