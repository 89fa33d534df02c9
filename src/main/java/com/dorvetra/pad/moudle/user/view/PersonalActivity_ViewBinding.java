package com.dorvetra.pad.moudle.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

/**
 * Binds the personal screen's views and click handlers to a PersonalActivity, and releases them
 * again in unbind.
 */
public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  private View personalTabClickView;
  private View collectTabClickView;
  private View orderTabClickView;
  private View settingTabClickView;
  private View loginClickView;
  private View exitLoginClickView;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Views are looked up from the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout, and the cast throws if the
    // view has another type.
    target.connentFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_connent, "field 'connentFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_personal, "field 'personalTabView' and method 'click'");
    target.personalTabView = Utils.castView(view, R.id.ll_personal, "field 'personalTabView'", LinearLayout.class);
    // Kept apart from the activity field so unbind can still detach the listener after that field
    // has been nulled.
    personalTabClickView = view;
    view.setOnClickListener(new PersonalActivity_ViewBinding$1(this, target));
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'collectTabView' and method 'click'");
    target.collectTabView = Utils.castView(view, R.id.ll_collect, "field 'collectTabView'", LinearLayout.class);
    collectTabClickView = view;
    view.setOnClickListener(new PersonalActivity_ViewBinding$2(this, target));
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'orderTabView' and method 'click'");
    target.orderTabView = Utils.castView(view, R.id.ll_order, "field 'orderTabView'", LinearLayout.class);
    orderTabClickView = view;
    view.setOnClickListener(new PersonalActivity_ViewBinding$3(this, target));
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'settingTabView' and method 'click'");
    target.settingTabView = Utils.castView(view, R.id.ll_setting, "field 'settingTabView'", LinearLayout.class);
    settingTabClickView = view;
    view.setOnClickListener(new PersonalActivity_ViewBinding$4(this, target));
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginButton' and method 'click'");
    // btn_login is bound as a RelativeLayout, not a Button.
    target.loginButton = Utils.castView(view, R.id.btn_login, "field 'loginButton'", RelativeLayout.class);
    loginClickView = view;
    view.setOnClickListener(new PersonalActivity_ViewBinding$5(this, target));
    view = Utils.findRequiredView(source, R.id.exit_login_btn, "field 'exitLoginButton' and method 'click'");
    target.exitLoginButton = Utils.castView(view, R.id.exit_login_btn, "field 'exitLoginButton'", Button.class);
    exitLoginClickView = view;
    view.setOnClickListener(new PersonalActivity_ViewBinding$6(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connentFrameLayout = null;
    target.personalTabView = null;
    target.collectTabView = null;
    target.orderTabView = null;
    target.settingTabView = null;
    target.loginButton = null;
    target.exitLoginButton = null;

    // Dropping each listener releases the listener object, which holds the activity.
    personalTabClickView.setOnClickListener(null);
    personalTabClickView = null;
    collectTabClickView.setOnClickListener(null);
    collectTabClickView = null;
    orderTabClickView.setOnClickListener(null);
    orderTabClickView = null;
    settingTabClickView.setOnClickListener(null);
    settingTabClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    exitLoginClickView.setOnClickListener(null);
    exitLoginClickView = null;
  }
}
