/*
 * The constructor fills the activity's two view fields from a root view, failing at once if either
 * id is missing or its view has another type. unbind sets both fields back to null.
 */
package com.dorvetra.pad.moudle.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

/**
 * Looks up the history screen's main layer and list. There are no click bindings, so unbind only
 * clears the fields.
 */
public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // The decor view is searched, so this runs only after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main, "field 'mainLayout'", RelativeLayout.class);
    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_history, "field 'historyRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // A second call finds target already null and throws, which shows the bindings were released
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.historyRecyclerView = null;
  }
}
