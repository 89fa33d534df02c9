/*
 * The constructor sets six view fields from a root view and gives the main layer and the search
 * button each its own listener. Both listeners forward to the activity's single onClick with the
 * clicked view. The two clickable views are held only so that unbind can detach their listeners;
 * it clears the fields first and then the listeners.
 */
package com.dorvetra.pad.moudle.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvetra.pad.utils.LoadMoreLayout;
import com.dorvetra.xingbookpad.R;

/**
 * Looks up the search screen's views and routes clicks on the main layer and the search button to
 * onClick. unbind reverses this and may run only once.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View mainView;

  private View searchBtnView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is searched, so the activity's content must be set before this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchEditText'", EditText.class);
    target.nullTextView = Utils.findRequiredViewAsType(source, R.id.null_text, "field 'nullTextView'", TextView.class);
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_search, "field 'searchRecyclerView'", RecyclerView.class);
    target.loadMoreLayout = Utils.findRequiredViewAsType(source, R.id.search_load_more, "field 'loadMoreLayout'", LoadMoreLayout.class);
    target.hotListView = Utils.findRequiredViewAsType(source, R.id.list_hot, "field 'hotListView'", RecyclerView.class);
    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'historyRecyclerView'", RecyclerView.class);
    // The main layer has no field of its own; it is looked up only to receive the listener.
    view = Utils.findRequiredView(source, R.id.main, "method 'onClick'");
    mainView = view;
    // The debouncing listener ignores a further click that comes before the current one's
    // re-enable post has run, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClick'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Only the first unbind finds a target; any later call throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.nullTextView = null;
    target.searchRecyclerView = null;
    target.loadMoreLayout = null;
    target.hotListView = null;
    target.historyRecyclerView = null;

    // Both held views are non-null here, because construction sets each one before unbind can be
    // reached.
    mainView.setOnClickListener(null);
    mainView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
