/*
 * Looks up the ViewPager with id vp_slippage and stores it in SlippageActivity.slipPager, throwing
 * if it is missing. unbind nulls the field and throws if it is called twice.
 */
package com.dorvetra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

public class SlippageActivity_ViewBinding implements Unbinder {
  private SlippageActivity target;

  @UiThread
  public SlippageActivity_ViewBinding(SlippageActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SlippageActivity_ViewBinding(SlippageActivity target, View source) {
    this.target = target;

    target.slipPager = Utils.findRequiredViewAsType(source, R.id.vp_slippage, "field 'slipPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlippageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slipPager = null;
  }
}
