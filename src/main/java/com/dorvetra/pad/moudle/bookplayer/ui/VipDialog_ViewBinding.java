package com.dorvetra.pad.moudle.bookplayer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

/**
 * Wires view_back and rl_buy_vip to onClickpayView. Neither view is stored in a dialog field.
 */
public class VipDialog_ViewBinding implements Unbinder {
  private VipDialog target;

  private View view2131755492;

  private View view2131755491;

  @UiThread
  public VipDialog_ViewBinding(VipDialog target) {
    // Views are found under the decor view, so the dialog's window must exist first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipDialog_ViewBinding(final VipDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_back, "method 'onClickpayView'");
    view2131755492 = view;
    view.setOnClickListener(new VipDialog_ViewBinding$1(this, target));
    view = Utils.findRequiredView(source, R.id.rl_buy_vip, "method 'onClickpayView'");
    view2131755491 = view;
    view.setOnClickListener(new VipDialog_ViewBinding$2(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the views' references to the dialog.
    view2131755492.setOnClickListener(null);
    view2131755492 = null;
    view2131755491.setOnClickListener(null);
    view2131755491 = null;
  }
}
