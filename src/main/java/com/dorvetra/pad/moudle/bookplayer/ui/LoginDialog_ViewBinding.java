package com.dorvetra.pad.moudle.bookplayer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

/**
 * Binds LoginDialog's views and click handlers. unbind() undoes both, so the dialog's views can be
 * let go.
 */
public class LoginDialog_ViewBinding implements Unbinder {
  private LoginDialog target;

  private View view2131755295;

  private View view2131755231;

  @UiThread
  public LoginDialog_ViewBinding(LoginDialog target) {
    // Views are found under the window's decor view, so the dialog's window must exist before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginDialog_ViewBinding(final LoginDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is not in the layout or the view has the wrong type.
    target.codeImageView = Utils.findRequiredViewAsType(source, R.id.im_code, "field 'codeImageView'", ImageView.class);
    target.codeTextView = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'codeTextView'", TextView.class);
    // back_tab fills a field and also gets a listener, so the view is kept to detach the listener
    // in unbind.
    view = Utils.findRequiredView(source, R.id.back_tab, "field 'backImageView' and method 'onClick'");
    target.backImageView = Utils.castView(view, R.id.back_tab, "field 'backImageView'", ImageView.class);
    view2131755231 = view;
    view.setOnClickListener(new LoginDialog_ViewBinding$1(this, target));
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    // code_view only gets a click handler. No dialog field holds it.
    view = Utils.findRequiredView(source, R.id.code_view, "method 'onClick'");
    view2131755295 = view;
    view.setOnClickListener(new LoginDialog_ViewBinding$2(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialog target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeImageView = null;
    target.codeTextView = null;
    target.backImageView = null;
    target.main = null;

    view2131755231.setOnClickListener(null);
    view2131755231 = null;
    view2131755295.setOnClickListener(null);
    view2131755295 = null;
  }
}
