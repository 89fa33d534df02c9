package com.dorvetra.pad.moudle.download.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

/**
 * Binds the recycler view, main group, memory text and delete click onto DownloadActivity.
 * unbind() undoes every binding made here.
 */
public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  private View qibDeleteView;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
    this.target = target;

    View view;
    target.downloadRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_download, "field 'downloadRecyclerView'", RecyclerView.class);
    target.mainGroup = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mainGroup'", RelativeLayout.class);
    target.mermoryTextView = Utils.findRequiredViewAsType(source, R.id.tv_mermory, "field 'mermoryTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qib_delete, "method 'click'");
    // Kept so unbind() can detach the click listener later.
    qibDeleteView = view;
    view.setOnClickListener(new DownloadActivity_ViewBinding$1(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    // A second unbind() fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.downloadRecyclerView = null;
    target.mainGroup = null;
    target.mermoryTextView = null;

    qibDeleteView.setOnClickListener(null);
    qibDeleteView = null;
  }
}
