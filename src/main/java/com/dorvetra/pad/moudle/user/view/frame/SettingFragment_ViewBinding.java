/*
 * Binds SettingFragment's views and click listeners to a laid-out view tree and undoes that in
 * unbind. The constructor writes views into the fragment's fields and attaches one listener per
 * clickable view; each listener holds this binding and the fragment. unbind may run once: it nulls
 * the fragment fields, detaches the listeners and drops the view references, so views no longer
 * keep the fragment reachable.
 */
package com.dorvetra.pad.moudle.user.view.frame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View versionUpdateView;
  private View shareView;
  private View limitView;
  private View feedbackView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's Utils throws an IllegalStateException naming the given description when a
    // required id is missing, so a layout change fails here rather than later.
    target.limitTextView = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'limitTextView'", TextView.class);
    target.feedbackEditText = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'feedbackEditText'", EditText.class);
    // The clickable views are kept in fields so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.version_update, "field 'versionUpdate' and method 'click'");
    target.versionUpdate = Utils.castView(view, R.id.version_update, "field 'versionUpdate'", TextView.class);
    versionUpdateView = view;
    view.setOnClickListener(new VersionUpdateClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'click'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", Button.class);
    shareView = view;
    view.setOnClickListener(new ShareClickListener(this, target));
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.versionIcon = Utils.findRequiredViewAsType(source, R.id.version_icon, "field 'versionIcon'", TextView.class);
    target.versionCurrent = Utils.findRequiredViewAsType(source, R.id.version_current, "field 'versionCurrent'", TextView.class);
    target.isCenter = Utils.findRequiredViewAsType(source, R.id.is_center, "field 'isCenter'", LinearLayout.class);
    // The limit row and feedback button have no fragment field; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.ll_limit, "method 'click'");
    limitView = view;
    view.setOnClickListener(new LimitClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'click'");
    feedbackView = view;
    view.setOnClickListener(new FeedbackClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above fires on any later call.
    this.target = null;

    target.limitTextView = null;
    target.feedbackEditText = null;
    target.versionUpdate = null;
    target.share = null;
    target.versionTv = null;
    target.versionIcon = null;
    target.versionCurrent = null;
    target.isCenter = null;

    // Detaching listeners releases their references to this binding and the fragment.
    versionUpdateView.setOnClickListener(null);
    versionUpdateView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    limitView.setOnClickListener(null);
    limitView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
