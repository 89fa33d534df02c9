package com.dorvetra.pad.moudle.flexiable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.pad.custom.XBRecyclerView;
import com.dorvetra.pad.utils.LoadMoreLayout;
import com.dorvetra.xingbookpad.R;

/**
 * Binds the four view fields of FlexiableActvity and routes clicks on ll_back_first to its click
 * method. unbind undoes both.
 */
public class FlexiableActvity_ViewBinding implements Unbinder {
  private FlexiableActvity target;

  /**
   * Kept so unbind can detach the click listener from this exact view after the target's fields
   * are nulled.
   */
  private View view2131755266;

  @UiThread
  public FlexiableActvity_ViewBinding(FlexiableActvity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlexiableActvity_ViewBinding(final FlexiableActvity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XBRecyclerView.class);
    target.mainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.main, "field 'mainRelativeLayout'", RelativeLayout.class);
    // One lookup serves both the backLiner field and the click listener.
    view = Utils.findRequiredView(source, R.id.ll_back_first, "field 'backLiner' and method 'click'");
    target.backLiner = Utils.castView(view, R.id.ll_back_first, "field 'backLiner'", LinearLayout.class);
    view2131755266 = view;
    view.setOnClickListener(new FlexiableActvity_ViewBinding$1(this, target));
    target.loadMoreLayout = Utils.findRequiredViewAsType(source, R.id.flex_load_more, "field 'loadMoreLayout'", LoadMoreLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlexiableActvity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mainRelativeLayout = null;
    target.backLiner = null;
    target.loadMoreLayout = null;

    view2131755266.setOnClickListener(null);
    view2131755266 = null;
  }
}
