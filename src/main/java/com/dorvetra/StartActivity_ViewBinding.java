/*
 * ButterKnife binding that fills StartActivity's title image, start image and skip text fields
 * from a view tree and clears them again on unbind. Each lookup is required, so a missing id or a
 * view of another type throws. The one-argument constructor searches the activity window's decor
 * view. unbind may run only once.
 */
package com.dorvetra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    target.titleImageView = Utils.findRequiredViewAsType(source, R.id.launch_title, "field 'titleImageView'", ImageView.class);
    target.startImageView = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'startImageView'", ImageView.class);
    target.skipTextView = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'skipTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast.
    this.target = null;

    target.titleImageView = null;
    target.startImageView = null;
    target.skipTextView = null;
  }
}
