/*
 * Binds StoriesActivity's RecyclerView and root RelativeLayout by id and clears them again. The
 * one-argument constructor searches the window's decor view; both lookups are required, so a
 * missing or wrongly typed view fails at bind time. unbind nulls both fields and the target, and a
 * second call throws IllegalStateException.
 */
package com.dorvetra.pad.moudle.series;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

public class StoriesActivity_ViewBinding implements Unbinder {
  private StoriesActivity target;

  @UiThread
  public StoriesActivity_ViewBinding(StoriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoriesActivity_ViewBinding(StoriesActivity target, View source) {
    this.target = target;

    target.seriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_series, "field 'seriesRecyclerView'", RecyclerView.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.main, "field 'mian'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoriesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seriesRecyclerView = null;
    target.mian = null;
  }
}
