/*
 * Binds OperateDialog's views by id from a root view and gives the close icon, background and
 * operate button each a click listener holding the dialog and this binding. The one-argument
 * constructor uses the dialog window's decor view as the root. unbind clears the fields and
 * listeners, and a second call throws IllegalStateException.
 */
package com.dorvetra.pad.moudle.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.xingbookpad.R;

public class OperateDialog_ViewBinding implements Unbinder {
  private OperateDialog target;

  private View popCloseView;
  private View popBgView;
  private View operateBtnView;

  @UiThread
  public OperateDialog_ViewBinding(OperateDialog target) {
    // The decor view holds the dialog's content, so this must run after setContentView or the
    // required views will not be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperateDialog_ViewBinding(final OperateDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field and method;
    // the view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.pop_close, "field 'popClose' and method 'OnClick'");
    target.popClose = Utils.castView(view, R.id.pop_close, "field 'popClose'", ImageView.class);
    popCloseView = view;
    view.setOnClickListener(new PopCloseClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.pop_bg, "field 'popBg' and method 'OnClick'");
    target.popBg = Utils.castView(view, R.id.pop_bg, "field 'popBg'", TouchDraweeView.class);
    popBgView = view;
    view.setOnClickListener(new PopBgClickListener(this, target));
    // The three text views get no listener, so only a typed lookup is needed.
    target.popTextTitle = Utils.findRequiredViewAsType(source, R.id.pop_text_title, "field 'popTextTitle'", TextView.class);
    target.popTextSec = Utils.findRequiredViewAsType(source, R.id.pop_text_sec, "field 'popTextSec'", TextView.class);
    target.popTextBrief = Utils.findRequiredViewAsType(source, R.id.pop_text_brief, "field 'popTextBrief'", TextView.class);
    view = Utils.findRequiredView(source, R.id.operate_btn, "field 'operateBtn' and method 'OnClick'");
    target.operateBtn = Utils.castView(view, R.id.operate_btn, "field 'operateBtn'", TextView.class);
    operateBtnView = view;
    view.setOnClickListener(new OperateBtnClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateDialog target = this.target;
    // A null target marks the binding as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popClose = null;
    target.popBg = null;
    target.popTextTitle = null;
    target.popTextSec = null;
    target.popTextBrief = null;
    target.operateBtn = null;

    // Removing the listeners stops the views from holding references to the dialog through them.
    popCloseView.setOnClickListener(null);
    popCloseView = null;
    popBgView.setOnClickListener(null);
    popBgView = null;
    operateBtnView.setOnClickListener(null);
    operateBtnView = null;
  }
}
