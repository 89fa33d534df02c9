/*
 * Binds EndDialog's root layout and animated image from the given view, which defaults to the
 * window's decor view. Both fields are nulled on unbind, and a second unbind throws because the
 * first nulled target.
 */
package com.dorvetra.pad.moudle.bookplayer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

public class EndDialog_ViewBinding implements Unbinder {
  private EndDialog target;

  @UiThread
  public EndDialog_ViewBinding(EndDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EndDialog_ViewBinding(EndDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view found has a different type.
    target.endGroup = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'endGroup'", LinearLayout.class);
    target.mIvXingbao = Utils.findRequiredViewAsType(source, R.id.iv_xingbao, "field 'mIvXingbao'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EndDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.endGroup = null;
    target.mIvXingbao = null;
  }
}
