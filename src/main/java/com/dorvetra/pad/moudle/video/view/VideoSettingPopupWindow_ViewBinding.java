package com.dorvetra.pad.moudle.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.pad.custom.BrandTextView;
import com.dorvetra.xingbookpad.R;

/**
 * Binds the popup's views by id and wires five image buttons to the target's click method. Every
 * lookup must succeed, or binding stops with an exception.
 */
public class VideoSettingPopupWindow_ViewBinding implements Unbinder {
  private VideoSettingPopupWindow target;

  /**
   * Each clickable view is kept so that unbind can detach its listener after the target's fields
   * are cleared.
   */
  private View downloadImageButtonView;

  private View shareImageButtonView;

  private View collectImageButtonView;

  private View lockImageButtonView;

  private View playModelImageButtonView;

  @UiThread
  public VideoSettingPopupWindow_ViewBinding(final VideoSettingPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view has another type, so the
    // layout must hold every id used here.
    target.content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'content'", LinearLayout.class);
    target.downloadTextView = Utils.findRequiredViewAsType(source, R.id.btv_download, "field 'downloadTextView'", BrandTextView.class);
    // One lookup serves both the field and the click listener. The view is found once, then cast
    // and stored.
    view = Utils.findRequiredView(source, R.id.qib_download, "field 'downloadImageButton' and method 'click'");
    target.downloadImageButton = Utils.castView(view, R.id.qib_download, "field 'downloadImageButton'", QMUIAlphaImageButton.class);
    downloadImageButtonView = view;
    view.setOnClickListener(new VideoSettingPopupWindow_ViewBinding$1(this, target));
    target.shareTextView = Utils.findRequiredViewAsType(source, R.id.btv_share, "field 'shareTextView'", BrandTextView.class);
    view = Utils.findRequiredView(source, R.id.qib_share, "field 'shareImageButton' and method 'click'");
    target.shareImageButton = Utils.castView(view, R.id.qib_share, "field 'shareImageButton'", QMUIAlphaImageButton.class);
    shareImageButtonView = view;
    view.setOnClickListener(new VideoSettingPopupWindow_ViewBinding$2(this, target));
    target.collectTextView = Utils.findRequiredViewAsType(source, R.id.btv_collect, "field 'collectTextView'", BrandTextView.class);
    view = Utils.findRequiredView(source, R.id.qib_collect, "field 'collectImageButton' and method 'click'");
    target.collectImageButton = Utils.castView(view, R.id.qib_collect, "field 'collectImageButton'", QMUIAlphaImageButton.class);
    collectImageButtonView = view;
    view.setOnClickListener(new VideoSettingPopupWindow_ViewBinding$3(this, target));
    target.lockTextView = Utils.findRequiredViewAsType(source, R.id.btv_lock, "field 'lockTextView'", BrandTextView.class);
    view = Utils.findRequiredView(source, R.id.qib_lock, "field 'lockImageButton' and method 'click'");
    target.lockImageButton = Utils.castView(view, R.id.qib_lock, "field 'lockImageButton'", QMUIAlphaImageButton.class);
    lockImageButtonView = view;
    view.setOnClickListener(new VideoSettingPopupWindow_ViewBinding$4(this, target));
    target.playModelTextView = Utils.findRequiredViewAsType(source, R.id.btv_play_model, "field 'playModelTextView'", BrandTextView.class);
    // The field name playModelTImageButton must match the target's field exactly.
    view = Utils.findRequiredView(source, R.id.qib_play_model, "field 'playModelTImageButton' and method 'click'");
    target.playModelTImageButton = Utils.castView(view, R.id.qib_play_model, "field 'playModelTImageButton'", QMUIAlphaImageButton.class);
    playModelImageButtonView = view;
    view.setOnClickListener(new VideoSettingPopupWindow_ViewBinding$5(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSettingPopupWindow target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.downloadTextView = null;
    target.downloadImageButton = null;
    target.shareTextView = null;
    target.shareImageButton = null;
    target.collectTextView = null;
    target.collectImageButton = null;
    target.lockTextView = null;
    target.lockImageButton = null;
    target.playModelTextView = null;
    target.playModelTImageButton = null;

    // Listeners are detached so these views stop holding a reference back to the popup.
    downloadImageButtonView.setOnClickListener(null);
    downloadImageButtonView = null;
    shareImageButtonView.setOnClickListener(null);
    shareImageButtonView = null;
    collectImageButtonView.setOnClickListener(null);
    collectImageButtonView = null;
    lockImageButtonView.setOnClickListener(null);
    lockImageButtonView = null;
    playModelImageButtonView.setOnClickListener(null);
    playModelImageButtonView = null;
  }
}
