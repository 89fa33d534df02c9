/*
 * Binds XSeekBar's two view fields to their views by id, and clears them again on unbind.
 */
package com.dorvetra.pad.moudle.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

public class XSeekBar_ViewBinding implements Unbinder {
  private XSeekBar target;

  @UiThread
  public XSeekBar_ViewBinding(XSeekBar target) {
    // Uses the widget itself as the root to search for views.
    this(target, target);
  }

  @UiThread
  public XSeekBar_ViewBinding(XSeekBar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek, "field 'seekBar'", SeekBar.class);
    target.triangleImageView = Utils.findRequiredViewAsType(source, R.id.seek_triangle, "field 'triangleImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XSeekBar target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.triangleImageView = null;
  }
}
