/*
 * Binds MedalDialog's views, found under a source view, and attaches a debounced listener to each
 * of the three buttons. Every listener passes clicks to onViewClicked through the click advice.
 * unbind undoes the work: it clears the dialog's view fields and detaches the listeners. It is
 * allowed only once.
 */
package com.dorvetra.pad.moudle.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.xingbookpad.R;

public class MedalDialog_ViewBinding implements Unbinder {
  private MedalDialog target;

  private View leftButtonView;
  private View rightButtonView;
  private View exitButtonView;

  @UiThread
  public MedalDialog_ViewBinding(MedalDialog target) {
    // Searches the window's decor view, so this must run after the dialog's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedalDialog_ViewBinding(final MedalDialog target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is missing or the view has the wrong type, so the
    // layout must contain all six views.
    target.dialogAchieveTitle = Utils.findRequiredViewAsType(source, R.id.dialog_achieve_title, "field 'dialogAchieveTitle'", TextView.class);
    target.dialogAchieveShow = Utils.findRequiredViewAsType(source, R.id.dialog_achieve_show, "field 'dialogAchieveShow'", TouchDraweeView.class);
    target.medalDesc = Utils.findRequiredViewAsType(source, R.id.medal_desc, "field 'medalDesc'", TextView.class);
    View view;
    // Each button view is looked up once, cast into its dialog field, kept for unbind and given
    // its own listener.
    view = Utils.findRequiredView(source, R.id.dialog_achieve_left_btn, "field 'dialogAchieveLeftBtn' and method 'onViewClicked'");
    target.dialogAchieveLeftBtn = Utils.castView(view, R.id.dialog_achieve_left_btn, "field 'dialogAchieveLeftBtn'", Button.class);
    leftButtonView = view;
    view.setOnClickListener(new LeftButtonListener(this,target));
    
    view = Utils.findRequiredView(source, R.id.dialog_achieve_right_btn, "field 'dialogAchieveRightBtn' and method 'onViewClicked'");
    target.dialogAchieveRightBtn = Utils.castView(view, R.id.dialog_achieve_right_btn, "field 'dialogAchieveRightBtn'", Button.class);
    rightButtonView = view;
    view.setOnClickListener(new RightButtonListener(this,target));
    
    view = Utils.findRequiredView(source, R.id.dialog_achieve_exit, "field 'dialogAchieveExit' and method 'onViewClicked'");
    target.dialogAchieveExit = Utils.castView(view, R.id.dialog_achieve_exit, "field 'dialogAchieveExit'", QMUIAlphaImageButton.class);
    exitButtonView = view;
    view.setOnClickListener(new ExitButtonListener(this,target));
    
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalDialog target = this.target;
    // A second call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call is rejected.
    this.target = null;

    target.dialogAchieveTitle = null;
    target.dialogAchieveShow = null;
    target.medalDesc = null;
    target.dialogAchieveLeftBtn = null;
    target.dialogAchieveRightBtn = null;
    target.dialogAchieveExit = null;

    // Detaching the listeners means the button views no longer hold references to the dialog
    // through them.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    exitButtonView.setOnClickListener(null);
    exitButtonView = null;
  }
}
