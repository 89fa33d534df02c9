/*
 * Looks up the views a BookSeriesActivity needs in a root view, stores them in the activity's
 * fields, and attaches a debounced click listener to the back row. unbind later clears those
 * fields and removes the listener. The constructor must run after the activity's content view is
 * set, because each required lookup throws if its id is missing from the source view or has the
 * wrong type.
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

import com.dorvetra.xingbookpad.R;

public class BookSeriesActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null so that a second unbind call can be
   * detected.
   */
  private BookSeriesActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the same view.
   */
  private View backView;

  @UiThread
  public BookSeriesActivity_ViewBinding(BookSeriesActivity target) {
    // With no explicit root, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSeriesActivity_ViewBinding(final BookSeriesActivity target, View source) {
    this.target = target;
    target.bookSeriesTab = Utils.findRequiredViewAsType(source, R.id.book_series_tab_rv, "field 'bookSeriesTab'", RecyclerView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.bookSeries = Utils.findRequiredViewAsType(source, R.id.book_series_rv, "field 'bookSeries'", RecyclerView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back_first, "field 'backLiner' and method 'OnClick'");
    target.backLiner = Utils.castView(view, R.id.ll_back_first, "field 'backLiner'", LinearLayout.class);
    backView = view;
    // Clicks go through BookSeriesClickListener, which passes them through the AspectUtils advice
    // before reaching target.OnClick.
    view.setOnClickListener(new BookSeriesClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSeriesActivity target = this.target;
    // Reading and clearing target before touching the fields makes a repeated unbind throw instead
    // of clearing an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookSeriesTab = null;
    target.rlMain = null;
    target.bookSeries = null;
    target.main = null;
    target.backLiner = null;

    // Removing the listener drops the back view's reference to the listener, and through it to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
