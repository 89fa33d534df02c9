/*
 * The constructor fills the activity's four view fields from a root view and attaches one click
 * listener. unbind then clears those fields and detaches the listener, so it must follow a
 * finished construction and may run only once. A lookup fails at once if an id is absent or its
 * view has another type; it never leaves a field null.
 */
package com.dorvetra.pad.moudle.flexiable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvetra.pad.custom.XBRecyclerView;
import com.dorvetra.pad.utils.LoadMoreLayout;
import com.dorvetra.xingbookpad.R;

/**
 * Binds the four view fields of ListenActivity and routes clicks on ll_back_first to its click
 * method. unbind undoes both.
 */
public class ListenActivity_ViewBinding implements Unbinder {
  private ListenActivity target;

  private View backView;

  @UiThread
  public ListenActivity_ViewBinding(ListenActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListenActivity_ViewBinding(final ListenActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XBRecyclerView.class);
    target.mainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.main, "field 'mainRelativeLayout'", RelativeLayout.class);
    // One lookup serves both the field and the listener, so the same view object is cast and
    // remembered.
    view = Utils.findRequiredView(source, R.id.ll_back_first, "field 'backLiner' and method 'click'");
    target.backLiner = Utils.castView(view, R.id.ll_back_first, "field 'backLiner'", LinearLayout.class);
    // Kept so unbind can still detach the listener after the activity's fields are cleared.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.loadMoreLayout = Utils.findRequiredViewAsType(source, R.id.listen_load_more, "field 'loadMoreLayout'", LoadMoreLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mainRelativeLayout = null;
    target.backLiner = null;
    target.loadMoreLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
