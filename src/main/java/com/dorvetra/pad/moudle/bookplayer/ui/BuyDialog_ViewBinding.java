/*
 * Binds BuyDialog's three text views and wires its back view and buy-VIP view to the two
 * debouncing click listeners. Both listeners end in the dialog's onClickpayView. unbind reverses
 * this by nulling the dialog's fields and removing both click listeners, and it may run only once.
 */
package com.dorvetra.pad.moudle.bookplayer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

public class BuyDialog_ViewBinding implements Unbinder {
  private BuyDialog target;

  private View backView;
  private View buyVipView;

  @UiThread
  public BuyDialog_ViewBinding(BuyDialog target) {
    // Uses the dialog window's decor view as the search root, so the window must already have its
    // content; each required lookup below throws if its id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyDialog_ViewBinding(final BuyDialog target, View source) {
    this.target = target;

    View view;
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'priceTextView'", TextView.class);
    target.priceExTextView = Utils.findRequiredViewAsType(source, R.id.txt_price_ex, "field 'priceExTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'descTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_back, "method 'onClickpayView'");
    backView = view;
    view.setOnClickListener(new BuyDialogPayClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.rl_buy_vip, "method 'onClickpayView'");
    buyVipView = view;
    view.setOnClickListener(new BuyDialogVipClickListener(this,target));
  }

  @CallSuper
  @Override
  public void unbind() {
    BuyDialog target = this.target;
    // A second unbind throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceTextView = null;
    target.priceExTextView = null;
    target.descTextView = null;

    // The two views are kept in fields only so their listeners can be removed at this point.
    backView.setOnClickListener(null);
    backView = null;
    buyVipView.setOnClickListener(null);
    buyVipView = null;
  }
}
