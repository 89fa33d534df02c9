/*
 * Dialog that shows an item name and price and lets the user pick one of two pay methods. Clicks
 * on the ll_wx and ll_ali views reach click, which reports PAY_METHOD_WEIXIN or PAY_METHOD_ALI to
 * the listener set through setPayMethod. A click before setPayMethod, or with a null listener,
 * does nothing.
 */
package com.dorvetra.pad.moudle.pay.ui;

import android.annotation.SuppressLint;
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

import com.dorvetra.xingbookpad.R;

public class PayDialog extends Dialog {

  @BindView(R.id.tv_name)
  TextView nameTextView;

  private String price, name;
  private OnSelectPayMethod payMethod;

  @OnClick({R.id.ll_wx, R.id.ll_ali})
  public void click(View v) {
    switch (v.getId()) {
      case R.id.ll_wx:
        if (payMethod != null) {
          payMethod.onStartPay(PayMethod.PAY_METHOD_WEIXIN);
        }
        break;
      case R.id.ll_ali:
        if (payMethod != null) {
          payMethod.onStartPay(PayMethod.PAY_METHOD_ALI);
        }
        break;
    }
  }

  public PayDialog(@NonNull Context context, String name, String price) {
    super(context, R.style.transparentLimitDialog);
    this.price = price;
    this.name = name;
  }

  @Override
  @SuppressLint("SetTextI18n")
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_pay);

    // Binding must follow setContentView, because the binding looks up tv_name, ll_wx and ll_ali
    // in the window's views; nameTextView stays null until then.
    ButterKnife.bind(this);

    Window dialogWindow = getWindow();
    if (dialogWindow != null) {
      dialogWindow.setGravity(Gravity.CENTER);
      dialogWindow.setWindowAnimations(R.style.QMUI_Animation_PopUpMenu_Center);
    }
    setCanceledOnTouchOutside(true);
    // For name "Book" and price "9.90" this shows "Book / ￥9.90"; a null value prints as null.
    nameTextView.setText(name + " / ￥" + price);

  }

  public interface OnSelectPayMethod {
    void onStartPay(int payType);
  }

  public void setPayMethod(OnSelectPayMethod payMethod) {
    this.payMethod = payMethod;
  }

  @Override
  public void show() {
    super.show();
  }

  @Override
  public void dismiss() {

    super.dismiss();
  }

  public static class PayMethod {
    public static final int PAY_METHOD_WEIXIN = 1;
    public static final int PAY_METHOD_ALI = 2;
  }
}
