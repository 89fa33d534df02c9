package com.dorvetra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

public class ADActivity_ViewBinding implements Unbinder {
  private ADActivity target;

  private View view2131755356;

  @UiThread
  public ADActivity_ViewBinding(ADActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ADActivity_ViewBinding(final ADActivity target, View source) {
    this.target = target;

    View view;
    target.titleImageView = Utils.findRequiredViewAsType(source, R.id.launch_title, "field 'titleImageView'", ImageView.class);
    target.startImageView = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'startImageView'", ImageView.class);
    // Required: binding throws if tv_skip is missing or is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'skipTextView' and method 'click'");
    target.skipTextView = Utils.castView(view, R.id.tv_skip, "field 'skipTextView'", TextView.class);
    view2131755356 = view;
    view.setOnClickListener(new ADActivity_ViewBinding$1(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ADActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleImageView = null;
    target.startImageView = null;
    target.skipTextView = null;

    // Dropping the listener stops the view from holding the binding and the activity.
    view2131755356.setOnClickListener(null);
    view2131755356 = null;
  }
}
