package com.dorvetra.pad.moudle.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

/**
 * Binds the dialog's fields from its window and wires the code image's click. unbind reverses
 * both.
 */
public class WxPayDialog_ViewBinding implements Unbinder {
  private WxPayDialog target;

  private View view2131755553;

  @UiThread
  public WxPayDialog_ViewBinding(WxPayDialog target) {
    // Reads from the decor view, so setContentView must already have run. onCreate calls
    // ButterKnife.bind only after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxPayDialog_ViewBinding(final WxPayDialog target, View source) {
    this.target = target;

    View view;
    // findRequired* throws when the id is missing from the layout or the view is of the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.im_pay_code, "field 'codeImageView' and method 'click'");
    target.codeImageView = Utils.castView(view, R.id.im_pay_code, "field 'codeImageView'", ImageView.class);
    // Kept so unbind can detach the click listener.
    view2131755553 = view;
    view.setOnClickListener(new WxPayDialog_ViewBinding$1(this, target));
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'nameTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'priceTextView'", TextView.class);
    target.priceExTextView = Utils.findRequiredViewAsType(source, R.id.txt_price_ex, "field 'priceExTextView'", TextView.class);
    target.noticeTextView = Utils.findRequiredViewAsType(source, R.id.txt_notice, "field 'noticeTextView'", TextView.class);
    target.payView = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'payView'", RelativeLayout.class);
    target.sucessView = Utils.findRequiredViewAsType(source, R.id.rl_sucess, "field 'sucessView'", RelativeLayout.class);
    target.nameSucTextView = Utils.findRequiredViewAsType(source, R.id.txt_name_suc, "field 'nameSucTextView'", TextView.class);
    target.priceSucTextView = Utils.findRequiredViewAsType(source, R.id.txt_price_suc, "field 'priceSucTextView'", TextView.class);
    target.priceSucExTextView = Utils.findRequiredViewAsType(source, R.id.txt_price_ex_suc, "field 'priceSucExTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxPayDialog target = this.target;
    // A second unbind throws instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeImageView = null;
    target.nameTextView = null;
    target.priceTextView = null;
    target.priceExTextView = null;
    target.noticeTextView = null;
    target.payView = null;
    target.sucessView = null;
    target.nameSucTextView = null;
    target.priceSucTextView = null;
    target.priceSucExTextView = null;

    view2131755553.setOnClickListener(null);
    view2131755553 = null;
  }
}
