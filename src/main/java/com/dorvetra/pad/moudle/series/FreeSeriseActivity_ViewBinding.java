/*
 * Looks up the views a FreeSeriseActivity needs in a root view, stores them in the activity's
 * fields, and attaches a debounced click listener to the back row. unbind clears those fields and
 * removes the listener. The constructor must run after the content view is set, because each
 * required lookup throws if its id is missing or its view has the wrong type.
 */
package com.dorvetra.pad.moudle.series;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.pad.utils.LoadMoreLayout;
import com.dorvetra.xingbookpad.R;

public class FreeSeriseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private FreeSeriseActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View backView;

  @UiThread
  public FreeSeriseActivity_ViewBinding(FreeSeriseActivity target) {
    // With no explicit root, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeSeriseActivity_ViewBinding(final FreeSeriseActivity target, View source) {
    this.target = target;
    target.freeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_free, "field 'freeRecyclerView'", RecyclerView.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.main, "field 'mian'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back_first, "field 'backLiner' and method 'back'");
    target.backLiner = Utils.castView(view, R.id.ll_back_first, "field 'backLiner'", LinearLayout.class);
    backView = view;
    // Clicks pass through FreeSeriseClickListener and the AspectUtils advice before reaching
    // target.back.
    view.setOnClickListener(new FreeSeriseClickListener(this,target));
    target.freeLoadMore = Utils.findRequiredViewAsType(source, R.id.free_load_more, "field 'freeLoadMore'", LoadMoreLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeSeriseActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.freeRecyclerView = null;
    target.mian = null;
    target.backLiner = null;
    target.freeLoadMore = null;

    // Detaching the listener drops the back view's reference to the listener and, through it, to
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
