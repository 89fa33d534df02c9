/*
 * Finds video_volume_seekbar in the source view and stores it as the target's VerticalSeekBar
 * field. unbind clears that field and the target reference.
 */
package com.dorvetra.pad.moudle.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

public class VolumePopupWindow_ViewBinding implements Unbinder {
  private VolumePopupWindow target;

  @UiThread
  public VolumePopupWindow_ViewBinding(VolumePopupWindow target, View source) {
    this.target = target;

    target.seekBar = Utils.findRequiredViewAsType(source, R.id.video_volume_seekbar, "field 'seekBar'", VerticalSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumePopupWindow target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
  }
}
