package com.dorvetra.pad.moudle.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

/**
 * Looks up the report views and wires the long-press and click listeners onto a ReportActivity.
 * unbind reverses this.
 */
public class ReportActivity_ViewBinding implements Unbinder {

  private ReportActivity target;

  private View imCodeView;

  private View reportBindBtnView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the view or it has another type, naming the field in
    // the message.
    target.reportTimeStart = Utils.findRequiredViewAsType(source, R.id.report_time_start, "field 'reportTimeStart'", TextView.class);
    target.reportTimeNow = Utils.findRequiredViewAsType(source, R.id.report_time_now, "field 'reportTimeNow'", TextView.class);
    target.reportBookNum = Utils.findRequiredViewAsType(source, R.id.report_book_num, "field 'reportBookNum'", TextView.class);
    target.reportBookTime = Utils.findRequiredViewAsType(source, R.id.report_book_time, "field 'reportBookTime'", TextView.class);
    target.reportVideoNum = Utils.findRequiredViewAsType(source, R.id.report_video_num, "field 'reportVideoNum'", TextView.class);
    target.reportVideoTime = Utils.findRequiredViewAsType(source, R.id.report_video_time, "field 'reportVideoTime'", TextView.class);
    // The view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.im_code, "field 'imCode' and method 'OnLongClick'");
    target.imCode = Utils.castView(view, R.id.im_code, "field 'imCode'", ImageView.class);
    imCodeView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnLongClick(p0);
      }
    });
    target.reportLogin = Utils.findRequiredViewAsType(source, R.id.report_login, "field 'reportLogin'", LinearLayout.class);
    target.bindWx = Utils.findRequiredViewAsType(source, R.id.report_bind_wx, "field 'bindWx'", RelativeLayout.class);
    target.isCenter = Utils.findRequiredViewAsType(source, R.id.main, "field 'isCenter'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.report_bind_btn, "method 'OnClick'");
    reportBindBtnView = view;
    // The bind button listener debounces clicks and routes them through the aspect before OnClick.
    view.setOnClickListener(new ReportActivity_ViewBinding$2(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind fails here. The target is cleared first so the check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportTimeStart = null;
    target.reportTimeNow = null;
    target.reportBookNum = null;
    target.reportBookTime = null;
    target.reportVideoNum = null;
    target.reportVideoTime = null;
    target.imCode = null;
    target.reportLogin = null;
    target.bindWx = null;
    target.isCenter = null;

    // Listeners are removed so the views no longer reference the activity.
    imCodeView.setOnLongClickListener(null);
    imCodeView = null;
    reportBindBtnView.setOnClickListener(null);
    reportBindBtnView = null;
  }
}
