/*
 * Generated ButterKnife binder that assigns the popup's list field from the inflated view and
 * clears it again on unbind; binding fails if R.id.lv_limit is missing or not a ListView.
 */
package com.dorvetra.pad.moudle.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

public class LimitPopupWindow_ViewBinding implements Unbinder {
  private LimitPopupWindow target;

  @UiThread
  public LimitPopupWindow_ViewBinding(LimitPopupWindow target, View source) {
    this.target = target;

    target.limitListView = Utils.findRequiredViewAsType(source, R.id.lv_limit, "field 'limitListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LimitPopupWindow target = this.target;
    // unbind works only once; a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.limitListView = null;
  }
}
