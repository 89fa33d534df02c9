/*
 * Connects an XBookPlayerActivity to its views. The constructor looks up each required view by ID,
 * stores typed views in the activity's fields, and attaches one listener to each clickable view,
 * each forwarding to the activity's click method. The seven clickable views are also kept in
 * private fields so that unbind can detach their listeners. unbind undoes the constructor by
 * clearing the activity's view fields and listeners, and it may succeed only once per binding.
 */
package com.dorvetra.pad.moudle.bookplayer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.pad.custom.BaseWebView;
import com.dorvetra.xingbookpad.R;

public class XBookPlayerActivity_ViewBinding implements Unbinder {
  private XBookPlayerActivity target;

  private View viewQibPlay;

  private View viewQibLeft;

  private View viewQibMin;

  private View viewQibFull;

  private View viewQibRight;

  private View viewQibSetting;

  private View viewBtvContinue;

  @UiThread
  public XBookPlayerActivity_ViewBinding(XBookPlayerActivity target) {
    // Searches the window's decor view, so the activity's content must already be set, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XBookPlayerActivity_ViewBinding(final XBookPlayerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its ID is absent from source, and the quoted text names the
    // field or method in that error.
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_settings, "field 'settingLayout'", RelativeLayout.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.btv_name, "field 'nameTextView'", TextView.class);
    target.playerGroup = Utils.findRequiredViewAsType(source, R.id.rl_content_main, "field 'playerGroup'", RelativeLayout.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.bwv_player, "field 'webContent'", BaseWebView.class);
    target.webViewGroup = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'webViewGroup'", RelativeLayout.class);
    target.recomendRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recomend, "field 'recomendRecyclerView'", RecyclerView.class);
    // Play, left, min and full are stored on the activity and kept here, while right, setting and
    // continue below are kept only here for their listeners.
    view = Utils.findRequiredView(source, R.id.qib_play, "field 'playButton' and method 'click'");
    target.playButton = Utils.castView(view, R.id.qib_play, "field 'playButton'", QMUIAlphaImageButton.class);
    viewQibPlay = view;
    // Each listener gets this binding and the activity, and its click body calls target.click with
    // the clicked view.
    view.setOnClickListener(new PlayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.qib_left, "field 'leftButton' and method 'click'");
    target.leftButton = Utils.castView(view, R.id.qib_left, "field 'leftButton'", QMUIAlphaImageButton.class);
    viewQibLeft = view;
    view.setOnClickListener(new LeftClickListener(this, target));
    target.mainViewGroup = Utils.findRequiredViewAsType(source, R.id.rl_mainlayout, "field 'mainViewGroup'", RelativeLayout.class);
    target.wifiNoticeView = Utils.findRequiredViewAsType(source, R.id.ll_nowifi_notice, "field 'wifiNoticeView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.qib_min, "field 'minButton' and method 'click'");
    target.minButton = Utils.castView(view, R.id.qib_min, "field 'minButton'", QMUIAlphaImageButton.class);
    viewQibMin = view;
    view.setOnClickListener(new MinClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.qib_full, "field 'fullButton' and method 'click'");
    target.fullButton = Utils.castView(view, R.id.qib_full, "field 'fullButton'", QMUIAlphaImageButton.class);
    viewQibFull = view;
    view.setOnClickListener(new FullClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.qib_right, "method 'click'");
    viewQibRight = view;
    view.setOnClickListener(new RightClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.qib_setting, "method 'click'");
    viewQibSetting = view;
    view.setOnClickListener(new SettingClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btv_continue, "method 'click'");
    viewBtvContinue = view;
    view.setOnClickListener(new ContinueClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    XBookPlayerActivity target = this.target;
    // Clearing this.target first makes a second unbind throw here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views; right, setting and continue never had
    // fields on it.
    target.settingLayout = null;
    target.nameTextView = null;
    target.playerGroup = null;
    target.webContent = null;
    target.webViewGroup = null;
    target.recomendRecyclerView = null;
    target.playButton = null;
    target.leftButton = null;
    target.mainViewGroup = null;
    target.wifiNoticeView = null;
    target.minButton = null;
    target.fullButton = null;

    // Removing each listener drops its hold on this binding and the activity before the stored
    // view is released.
    viewQibPlay.setOnClickListener(null);
    viewQibPlay = null;
    viewQibLeft.setOnClickListener(null);
    viewQibLeft = null;
    viewQibMin.setOnClickListener(null);
    viewQibMin = null;
    viewQibFull.setOnClickListener(null);
    viewQibFull = null;
    viewQibRight.setOnClickListener(null);
    viewQibRight = null;
    viewQibSetting.setOnClickListener(null);
    viewQibSetting = null;
    viewBtvContinue.setOnClickListener(null);
    viewBtvContinue = null;
  }
}
