package com.dorvetra.pad.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

public class LimitDialog_ViewBinding implements Unbinder {
  private LimitDialog target;

  private View buyVipView;

  @UiThread
  public LimitDialog_ViewBinding(LimitDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LimitDialog_ViewBinding(final LimitDialog target, View source) {
    this.target = target;

    target.descTextView = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'descTextView'", TextView.class);
    buyVipView = Utils.findRequiredView(source, R.id.rl_buy_vip, "method 'onClickpayView'");
    buyVipView.setOnClickListener(new LimitDialog_ViewBinding$1(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LimitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descTextView = null;

    buyVipView.setOnClickListener(null);
    buyVipView = null;
  }
}
