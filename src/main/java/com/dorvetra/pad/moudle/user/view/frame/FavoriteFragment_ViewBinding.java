/*
 * Binds the favourites fragment's views from an inflated layout and gives each of the four type
 * text views its own click listener. Every listener forwards to target.changeType through the
 * click advice. The constructor fills the fragment's view fields and also keeps the four clickable
 * views in this object. unbind must then be called exactly once to null those fields and detach
 * the listeners. A second call throws.
 */
package com.dorvetra.pad.moudle.user.view.frame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.xingbookpad.R;

public class FavoriteFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private FavoriteFragment target;

  /**
   * The clickable views are kept here so unbind can still reach them after it has nulled the
   * fragment's fields.
   */
  private View viewTxtBook;

  private View viewTxtVideo;

  private View viewTxtAudio;

  private View viewTxtSeries;

  @UiThread
  public FavoriteFragment_ViewBinding(final FavoriteFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.main, "field 'mainRelativeLayout'", RelativeLayout.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_tab, "field 'backButton'", QMUIAlphaImageButton.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'nameTextView'", TextView.class);
    target.collectRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'collectRecyclerView'", RecyclerView.class);
    // The view is found once and then cast, so the same view serves as both the fragment field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.txt_book, "field 'bookTextView' and method 'changeType'");
    target.bookTextView = Utils.castView(view, R.id.txt_book, "field 'bookTextView'", TextView.class);
    viewTxtBook = view;
    // The listener holds this binding and the fragment, so unbind removes it from the view.
    view.setOnClickListener(new BookClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.txt_video, "field 'videoTextView' and method 'changeType'");
    target.videoTextView = Utils.castView(view, R.id.txt_video, "field 'videoTextView'", TextView.class);
    viewTxtVideo = view;
    view.setOnClickListener(new VideoClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.txt_audio, "field 'audioTextView' and method 'changeType'");
    target.audioTextView = Utils.castView(view, R.id.txt_audio, "field 'audioTextView'", TextView.class);
    viewTxtAudio = view;
    view.setOnClickListener(new AudioClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.txt_series, "field 'seriesTextView' and method 'changeType'");
    target.seriesTextView = Utils.castView(view, R.id.txt_series, "field 'seriesTextView'", TextView.class);
    viewTxtSeries = view;
    view.setOnClickListener(new SeriesClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and cleared first, so a repeated call sees null and throws
    // instead of clearing again.
    FavoriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainRelativeLayout = null;
    target.backButton = null;
    target.nameTextView = null;
    target.collectRecyclerView = null;
    target.bookTextView = null;
    target.videoTextView = null;
    target.audioTextView = null;
    target.seriesTextView = null;

    // Listeners are removed through the saved views because the fragment's fields are already null
    // by this point.
    viewTxtBook.setOnClickListener(null);
    viewTxtBook = null;
    viewTxtVideo.setOnClickListener(null);
    viewTxtVideo = null;
    viewTxtAudio.setOnClickListener(null);
    viewTxtAudio = null;
    viewTxtSeries.setOnClickListener(null);
    viewTxtSeries = null;
  }
}
