/*
 * Wires AudioActivity to the views in its layout and sends clicks on seven buttons to the
 * activity's click method. Unbinding undoes that wiring. The constructor finds each view by id,
 * casts it, and stores it on the target. For each clickable view it also keeps the view in a field
 * here and attaches a listener that holds both this binding and the target. unbind clears the
 * target's fields and detaches every listener. It may run only once per binding.
 */
package com.dorvetra.pad.moudle.ting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.xingbookpad.R;

public class AudioActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is what makes a second unbind call fail.
   */
  private AudioActivity target;

  /**
   * This field and the six below are kept only so unbind can detach the click listeners from the
   * same views it attached them to.
   */
  private View viewAudioCollect;

  private View viewAudioModel;

  private View viewAudioTime;

  private View viewAudioList;

  private View viewBtnPlay;

  private View viewBtnPre;

  private View viewBtnNext;

  @UiThread
  public AudioActivity_ViewBinding(AudioActivity target) {
    // Searches from the window's decor view, so every id in the activity's content can be found.
    // This needs the layout to be set already, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioActivity_ViewBinding(final AudioActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has the wrong type, the lookup fails, and this string names
    // the field in the error.
    target.itemNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'itemNameTextView'", TextView.class);
    // The view is looked up once and reused for the field cast, the stored reference and the
    // listener, so all three refer to the same object.
    view = Utils.findRequiredView(source, R.id.audio_collect, "field 'collectButton' and method 'click'");
    target.collectButton = Utils.castView(view, R.id.audio_collect, "field 'collectButton'", QMUIAlphaImageButton.class);
    viewAudioCollect = view;
    // Every listener ends in target.click(view), so the activity must tell the buttons apart by
    // the view it is handed.
    view.setOnClickListener(new CollectClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.audio_model, "field 'modelButton' and method 'click'");
    target.modelButton = Utils.castView(view, R.id.audio_model, "field 'modelButton'", QMUIAlphaImageButton.class);
    viewAudioModel = view;
    view.setOnClickListener(new ModelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.audio_time, "field 'timeButton' and method 'click'");
    target.timeButton = Utils.castView(view, R.id.audio_time, "field 'timeButton'", QMUIAlphaImageButton.class);
    viewAudioTime = view;
    view.setOnClickListener(new TimeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.audio_list, "field 'listButton' and method 'click'");
    target.listButton = Utils.castView(view, R.id.audio_list, "field 'listButton'", QMUIAlphaImageButton.class);
    viewAudioList = view;
    view.setOnClickListener(new ListClickListener(this, target));
    // The seek bar, the time labels and the cover get no listener; only the activity fields are
    // set.
    target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.audio_seek, "field 'audioSeekBar'", SeekBar.class);
    target.currentTimeTextView = Utils.findRequiredViewAsType(source, R.id.audio_current_time, "field 'currentTimeTextView'", TextView.class);
    target.endTimeTextView = Utils.findRequiredViewAsType(source, R.id.audio_end_time, "field 'endTimeTextView'", TextView.class);
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.cover_imageview, "field 'coverImageView'", TouchDraweeView.class);
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'playButton' and method 'click'");
    target.playButton = Utils.castView(view, R.id.btn_play, "field 'playButton'", QMUIAlphaImageButton.class);
    viewBtnPlay = view;
    view.setOnClickListener(new PlayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'preButton' and method 'click'");
    target.preButton = Utils.castView(view, R.id.btn_pre, "field 'preButton'", QMUIAlphaImageButton.class);
    viewBtnPre = view;
    view.setOnClickListener(new PreClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextButton' and method 'click'");
    target.nextButton = Utils.castView(view, R.id.btn_next, "field 'nextButton'", QMUIAlphaImageButton.class);
    viewBtnNext = view;
    view.setOnClickListener(new NextClickListener(this, target));
    // Any failed lookup stops the constructor partway, so the fields and listeners set before it
    // stay in place.
    target.mainViewGroup = Utils.findRequiredViewAsType(source, R.id.main, "field 'mainViewGroup'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioActivity target = this.target;
    // A second unbind fails here rather than calling setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first marks the binding as spent before any field is touched.
    this.target = null;

    target.itemNameTextView = null;
    target.collectButton = null;
    target.modelButton = null;
    target.timeButton = null;
    target.listButton = null;
    target.audioSeekBar = null;
    target.currentTimeTextView = null;
    target.endTimeTextView = null;
    target.coverImageView = null;
    target.playButton = null;
    target.preButton = null;
    target.nextButton = null;
    target.mainViewGroup = null;

    // Detaching the listeners means the views no longer hold objects that reference the activity.
    // Nulling the fields means this binding no longer holds the views.
    viewAudioCollect.setOnClickListener(null);
    viewAudioCollect = null;
    viewAudioModel.setOnClickListener(null);
    viewAudioModel = null;
    viewAudioTime.setOnClickListener(null);
    viewAudioTime = null;
    viewAudioList.setOnClickListener(null);
    viewAudioList = null;
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewBtnPre.setOnClickListener(null);
    viewBtnPre = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
