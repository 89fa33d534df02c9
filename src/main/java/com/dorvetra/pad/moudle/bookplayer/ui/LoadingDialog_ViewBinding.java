/*
 * Copies three views of LoadingDialog into its fields when constructed and clears them on unbind.
 */
package com.dorvetra.pad.moudle.bookplayer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.pad.custom.RoundAngleImageView;
import com.dorvetra.xingbookpad.R;

/**
 * Looks up LoadingDialog's progress bar, progress text and animation image. There are no click
 * listeners, so unbind only clears fields.
 */
public class LoadingDialog_ViewBinding implements Unbinder {
  private LoadingDialog target;

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target) {
    // Searches the dialog's window decor view, so the dialog's content must already be set;
    // findRequiredViewAsType throws IllegalStateException if an id is absent or the view has
    // another type.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressTextView = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'progressTextView'", TextView.class);
    target.animImageView = Utils.findRequiredViewAsType(source, R.id.tv_loading_img, "field 'animImageView'", RoundAngleImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LoadingDialog target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the dialog object lives on.
    target.progressBar = null;
    target.progressTextView = null;
    target.animImageView = null;
  }
}
