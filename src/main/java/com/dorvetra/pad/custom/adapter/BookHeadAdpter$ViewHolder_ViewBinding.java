package com.dorvetra.pad.custom.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.xingbookpad.R;

/**
 * ButterKnife binding for the header holder; it looks up each of the six fields by id and expected
 * type.
 */
public class BookHeadAdpter$ViewHolder_ViewBinding implements Unbinder {
  private BookHeadAdpter.ViewHolder target;

  @UiThread
  public BookHeadAdpter$ViewHolder_ViewBinding(BookHeadAdpter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.qibRank = Utils.findRequiredViewAsType(source, R.id.qib_rank, "field 'qibRank'", RelativeLayout.class);
    target.qibBook = Utils.findRequiredViewAsType(source, R.id.qib_book, "field 'qibBook'", RelativeLayout.class);
    target.qibVideo = Utils.findRequiredViewAsType(source, R.id.qib_video, "field 'qibVideo'", RelativeLayout.class);
    target.qibCollect = Utils.findRequiredViewAsType(source, R.id.qib_collect, "field 'qibCollect'", QMUIAlphaImageButton.class);
    target.qibDownload = Utils.findRequiredViewAsType(source, R.id.qib_download, "field 'qibDownload'", QMUIAlphaImageButton.class);
    target.qibHistory = Utils.findRequiredViewAsType(source, R.id.qib_history, "field 'qibHistory'", QMUIAlphaImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookHeadAdpter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws. After it runs, all six fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qibRank = null;
    target.qibBook = null;
    target.qibVideo = null;
    target.qibCollect = null;
    target.qibDownload = null;
    target.qibHistory = null;
  }
}
