package com.dorvetra.pad.moudle.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

/**
 * Connects the save, share and cancel views of an ImCodeDialog to its onViewClicked handler, and
 * releases them in unbind.
 */
public class ImCodeDialog_ViewBinding implements Unbinder {
  private ImCodeDialog target;

  private View view2131755538;

  private View view2131755539;

  private View view2131755540;

  @UiThread
  public ImCodeDialog_ViewBinding(ImCodeDialog target) {
    // Uses the window's decor view as the root, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImCodeDialog_ViewBinding(final ImCodeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout. The description string names the
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view2131755538 = view;
    view.setOnClickListener(new ImCodeDialog_ViewBinding$1(this, target));
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    view2131755539 = view;
    view.setOnClickListener(new ImCodeDialog_ViewBinding$2(this, target));
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view2131755540 = view;
    view.setOnClickListener(new ImCodeDialog_ViewBinding$3(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ImCodeDialog target = this.target;
    // unbind may run only once. A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are cleared so the views no longer hold a reference back to the dialog.
    view2131755538.setOnClickListener(null);
    view2131755538 = null;
    view2131755539.setOnClickListener(null);
    view2131755539 = null;
    view2131755540.setOnClickListener(null);
    view2131755540 = null;
  }
}
