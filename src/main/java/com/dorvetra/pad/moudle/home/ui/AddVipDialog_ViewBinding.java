/*
 * Binds the annotated fields of AddVipDialog to views and wires its close button, in the form of a
 * ButterKnife binding. The constructor looks up each required view by id and stores it in the
 * dialog. unbind clears those references and the click listener.
 */
package com.dorvetra.pad.moudle.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvetra.xingbookpad.R;

public class AddVipDialog_ViewBinding implements Unbinder {
  private AddVipDialog target;

  private View addVipCloseView;

  @UiThread
  public AddVipDialog_ViewBinding(AddVipDialog target) {
    // The search starts from the dialog window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVipDialog_ViewBinding(AddVipDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has the wrong type, and names the
    // field in the message.
    target.addTip = Utils.findRequiredViewAsType(source, R.id.add_tip, "field 'addTip'", TextView.class);
    target.addMessage = Utils.findRequiredViewAsType(source, R.id.add_message, "field 'addMessage'", TextView.class);
    target.addVipBg = Utils.findRequiredViewAsType(source, R.id.addvip_bg, "field 'addVipBg'", LottieAnimationView.class);
    target.addVipState = Utils.findRequiredViewAsType(source, R.id.addvip_state, "field 'addVipState'", LottieAnimationView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_vip_close, "method 'OnClick'");
    addVipCloseView = view;
    view.setOnClickListener(new AddVipDialogClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVipDialog target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addTip = null;
    target.addMessage = null;
    target.addVipBg = null;
    target.addVipState = null;

    addVipCloseView.setOnClickListener(null);
    addVipCloseView = null;
  }
}
