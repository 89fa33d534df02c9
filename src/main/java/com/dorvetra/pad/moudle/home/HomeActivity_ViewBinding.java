/*
 * Wires the home screen's views to the fields of a HomeActivity and sends clicks on five of them
 * to its click(View) method. The constructor looks each id up under a root view, casts it to the
 * field's type and stores any clickable view in a private field. unbind() later nulls the
 * activity's fields, removes those listeners and clears the target, so it may run only once per
 * binding.
 */
package com.dorvetra.pad.moudle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.pad.utils.LoadMoreLayout;
import com.dorvetra.xingbookpad.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(), which uses a null value here to detect a
   * second call.
   */
  private HomeActivity target;

  /**
   * The five private view fields are kept only so unbind() can remove their click listeners.
   */
  private View listenTabView;

  private View loginView;

  private View backLinerView;

  private View searchButtonView;

  private View tagsTabView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.listen_tab, "field 'listenTabButton' and method 'click'");
    target.listenTabButton = Utils.castView(view, R.id.listen_tab, "field 'listenTabButton'", QMUIAlphaImageButton.class);
    listenTabView = view;
    // Debounced listener, so rapid repeat taps do not reach click(); all five clickable views
    // share the same click(View) handler, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'loginImage' and method 'click'");
    target.loginImage = Utils.castView(view, R.id.login, "field 'loginImage'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These views are bound without listeners, so unbind() only nulls their fields.
    target.homeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'homeRecyclerView'", RecyclerView.class);
    target.mainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.main, "field 'mainRelativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back_first, "field 'backLiner' and method 'click'");
    target.backLiner = Utils.castView(view, R.id.ll_back_first, "field 'backLiner'", LinearLayout.class);
    backLinerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.beacon = Utils.findRequiredViewAsType(source, R.id.home_beacon, "field 'beacon'", LottieAnimationView.class);
    target.plane = Utils.findRequiredViewAsType(source, R.id.home_bg_lottie, "field 'plane'", LottieAnimationView.class);
    target.loginNickname = Utils.findRequiredViewAsType(source, R.id.login_nickname, "field 'loginNickname'", TextView.class);
    target.loginAge = Utils.findRequiredViewAsType(source, R.id.login_age, "field 'loginAge'", TextView.class);
    target.loginGender = Utils.findRequiredViewAsType(source, R.id.login_gender, "field 'loginGender'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchButton' and method 'click'");
    target.searchButton = Utils.castView(view, R.id.search_btn, "field 'searchButton'", QMUIAlphaImageButton.class);
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.homeBtnLayout = Utils.findRequiredViewAsType(source, R.id.home_btn_layout, "field 'homeBtnLayout'", RelativeLayout.class);
    target.loadMoreLayout = Utils.findRequiredViewAsType(source, R.id.home_load_more, "field 'loadMoreLayout'", LoadMoreLayout.class);
    // Bound for its click only, with no activity field, so it is kept only in tagsTabView.
    view = Utils.findRequiredView(source, R.id.tags_tab, "method 'click'");
    tagsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind() fails here, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so the binding no longer refers to the activity.
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view tree.
    target.listenTabButton = null;
    target.loginImage = null;
    target.homeRecyclerView = null;
    target.mainRelativeLayout = null;
    target.backLiner = null;
    target.beacon = null;
    target.plane = null;
    target.loginNickname = null;
    target.loginAge = null;
    target.loginGender = null;
    target.searchButton = null;
    target.homeBtnLayout = null;
    target.loadMoreLayout = null;

    // Each listener holds a reference to the activity, so it is removed from its view before the
    // view reference is dropped.
    listenTabView.setOnClickListener(null);
    listenTabView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    backLinerView.setOnClickListener(null);
    backLinerView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    tagsTabView.setOnClickListener(null);
    tagsTabView = null;
  }
}
