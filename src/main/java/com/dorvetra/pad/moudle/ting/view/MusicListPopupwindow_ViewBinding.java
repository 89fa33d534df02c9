package com.dorvetra.pad.moudle.ting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.xingbookpad.R;

/**
 * Fills the popup's bound fields and routes both button clicks to click().
 */
public class MusicListPopupwindow_ViewBinding implements Unbinder {
  private MusicListPopupwindow target;

  private View audioCollectView;
  private View audioModelView;

  @UiThread
  public MusicListPopupwindow_ViewBinding(final MusicListPopupwindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so the popup layout must contain all five ids.
    view = Utils.findRequiredView(source, R.id.audio_collect, "field 'collectImageButton' and method 'click'");
    target.collectImageButton = Utils.castView(view, R.id.audio_collect, "field 'collectImageButton'", QMUIAlphaImageButton.class);
    // Kept so unbind can clear its listener.
    audioCollectView = view;
    view.setOnClickListener(new MusicListPopupwindow_ViewBinding$1(this, target));
    view = Utils.findRequiredView(source, R.id.audio_model, "field 'modelImageButton' and method 'click'");
    target.modelImageButton = Utils.castView(view, R.id.audio_model, "field 'modelImageButton'", QMUIAlphaImageButton.class);
    audioModelView = view;
    view.setOnClickListener(new MusicListPopupwindow_ViewBinding$2(this, target));
    target.musicListView = Utils.findRequiredViewAsType(source, R.id.listview_music, "field 'musicListView'", ListView.class);
    target.nullTextView = Utils.findRequiredViewAsType(source, R.id.txt_null, "field 'nullTextView'", TextView.class);
    target.nullImageView = Utils.findRequiredViewAsType(source, R.id.im_null, "field 'nullImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListPopupwindow target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectImageButton = null;
    target.modelImageButton = null;
    target.musicListView = null;
    target.nullTextView = null;
    target.nullImageView = null;

    // Clearing the listeners stops the buttons from holding the popup.
    audioCollectView.setOnClickListener(null);
    audioCollectView = null;
    audioModelView.setOnClickListener(null);
    audioModelView = null;
  }
}
