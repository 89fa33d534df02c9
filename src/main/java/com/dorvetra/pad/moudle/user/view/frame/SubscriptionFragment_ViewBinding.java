/*
 * Fills and clears SubscriptionFragment's two bound view fields. The constructor looks up both
 * views by id and type in the source view. unbind sets them and the target to null, so a second
 * unbind throws.
 */
package com.dorvetra.pad.moudle.user.view.frame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

public class SubscriptionFragment_ViewBinding implements Unbinder {
  private SubscriptionFragment target;

  @UiThread
  public SubscriptionFragment_ViewBinding(SubscriptionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.main, "field 'mainRelativeLayout'", RelativeLayout.class);
    target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'orderRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainRelativeLayout = null;
    target.orderRecyclerView = null;
  }
}
