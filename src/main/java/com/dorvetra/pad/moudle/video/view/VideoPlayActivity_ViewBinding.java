/*
 * Finds the views of a VideoPlayActivity layout, stores most of them in the activity's fields, and
 * attaches one long-click listener and five click listeners. Every lookup is required, so a
 * missing id or a view of the wrong type makes construction fail. All five click listeners end in
 * target.click(view), and the long-click listener calls target.longClick. Construction and unbind
 * go together: unbind clears the activity fields and detaches each listener, and it may run only
 * once.
 */
package com.dorvetra.pad.moudle.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dl7.player.media.IjkPlayerView;
import com.dl7.player.media.IjkVideoView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.xingbookpad.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  /**
   * These fields keep each view that has a listener so unbind can detach it. The right, settings
   * and continue views have no field on the activity, so these are the binding's only handle on
   * them.
   */
  private View viewRlTvUnlock;

  private View viewQibPlay;

  private View viewQibLeft;

  private View viewQibRight;

  private View viewQibSetting;

  private View viewBtvContinue;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // The window's decor view is used as the search root, so every id must appear in the
    // activity's window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
    // id is missing or the view has a different type.
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_settings, "field 'settingLayout'", RelativeLayout.class);
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'progressSeekBar'", SeekBar.class);
    target.videoGroup = Utils.findRequiredViewAsType(source, R.id.rl_content_main, "field 'videoGroup'", RelativeLayout.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.ipv_video, "field 'mPlayerView'", IjkPlayerView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
    target.toolGroup = Utils.findRequiredViewAsType(source, R.id.rl_tool, "field 'toolGroup'", RelativeLayout.class);
    // The lookup and the cast are separate steps because the plain View is also needed for the
    // listener and for viewRlTvUnlock.
    view = Utils.findRequiredView(source, R.id.rl_tv_unlock, "field 'mRltvUnlock' and method 'longClick'");
    target.mRltvUnlock = Utils.castView(view, R.id.rl_tv_unlock, "field 'mRltvUnlock'", RelativeLayout.class);
    viewRlTvUnlock = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The returned boolean tells Android whether the long press was consumed. If it is false,
        // the touch can still end as an ordinary click.
        return target.longClick(p0);
      }
    });
    target.mIvTvUnlock = Utils.findRequiredViewAsType(source, R.id.iv_tv_unlock, "field 'mIvTvUnlock'", ImageView.class);
    target.currentTextView = Utils.findRequiredViewAsType(source, R.id.btv_current_time, "field 'currentTextView'", TextView.class);
    target.endTextView = Utils.findRequiredViewAsType(source, R.id.btv_end_time, "field 'endTextView'", TextView.class);
    target.recomendRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recomend, "field 'recomendRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.qib_play, "field 'videoPlayButton' and method 'click'");
    target.videoPlayButton = Utils.castView(view, R.id.qib_play, "field 'videoPlayButton'", QMUIAlphaImageButton.class);
    viewQibPlay = view;
    // Each button gets its own listener class, but all of them call target.click, which must tell
    // the buttons apart by the view passed in.
    view.setOnClickListener(new PlayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.qib_left, "field 'leftButton' and method 'click'");
    target.leftButton = Utils.castView(view, R.id.qib_left, "field 'leftButton'", QMUIAlphaImageButton.class);
    viewQibLeft = view;
    view.setOnClickListener(new LeftClickListener(this, target));
    target.mainViewGroup = Utils.findRequiredViewAsType(source, R.id.rl_mainlayout, "field 'mainViewGroup'", RelativeLayout.class);
    target.wifiNoticeView = Utils.findRequiredViewAsType(source, R.id.ll_nowifi_notice, "field 'wifiNoticeView'", LinearLayout.class);
    // Only the listener is needed for this view, so the binding keeps it and the activity gets no
    // field for it.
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
    VideoPlayActivity target = this.target;
    // Because this.target is cleared on the next line, any later call to unbind fails here and
    // does not touch views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingLayout = null;
    target.progressSeekBar = null;
    target.videoGroup = null;
    target.mPlayerView = null;
    target.mVideoView = null;
    target.toolGroup = null;
    target.mRltvUnlock = null;
    target.mIvTvUnlock = null;
    target.currentTextView = null;
    target.endTextView = null;
    target.recomendRecyclerView = null;
    target.videoPlayButton = null;
    target.leftButton = null;
    target.mainViewGroup = null;
    target.wifiNoticeView = null;

    // Removing the listeners means these views no longer hold listener objects that point back to
    // the activity once unbind has run.
    viewRlTvUnlock.setOnLongClickListener(null);
    viewRlTvUnlock = null;
    viewQibPlay.setOnClickListener(null);
    viewQibPlay = null;
    viewQibLeft.setOnClickListener(null);
    viewQibLeft = null;
    viewQibRight.setOnClickListener(null);
    viewQibRight = null;
    viewQibSetting.setOnClickListener(null);
    viewQibSetting = null;
    viewBtvContinue.setOnClickListener(null);
    viewBtvContinue = null;
  }
}
