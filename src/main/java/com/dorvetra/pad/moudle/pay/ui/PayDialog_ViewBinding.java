/*
 * Wires a PayDialog to its views. The constructor fills nameTextView, sets a WxClickListener on
 * ll_wx and an AliClickListener on ll_ali, and keeps both views so unbind can later remove the
 * listeners and clear the field.
 */
package com.dorvetra.pad.moudle.pay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  private View viewLlWx;
  private View viewLlAli;

  @UiThread
  public PayDialog_ViewBinding(PayDialog target) {
    // Uses the dialog window's decor view, so it works only once the content view is set and the
    // window is non-null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    View view;
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'click'");
    viewLlWx = view;
    view.setOnClickListener(new WxClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_ali, "method 'click'");
    viewLlAli = view;
    view.setOnClickListener(new AliClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDialog target = this.target;
    // A second unbind throws here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;

    viewLlWx.setOnClickListener(null);
    viewLlWx = null;
    viewLlAli.setOnClickListener(null);
    viewLlAli = null;
  }
}
