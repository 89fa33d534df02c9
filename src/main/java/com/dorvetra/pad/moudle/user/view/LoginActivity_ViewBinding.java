/*
 * Binds LoginActivity's views and click handlers, and undoes that binding on request. The
 * constructor looks up seven views and assigns them to the activity's fields, then finds six
 * clickable views, stores each in a field and gives it its own listener that forwards to the
 * activity's onClick. unbind must follow the constructor and may run only once: it nulls the
 * activity's fields and removes each stored listener.
 */
package com.dorvetra.pad.moudle.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.xingbookpad.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; each is set in the constructor
   * and nulled by unbind.
   */
  private View viewMain;

  private View viewNumber;

  private View viewWeixin;

  private View viewCodeView;

  private View viewLogin;

  private View viewGetCode;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so the activity's content must be set before this runs or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong type; the
    // quoted text names the field in that error.
    target.codeImageView = Utils.findRequiredViewAsType(source, R.id.im_code, "field 'codeImageView'", TouchDraweeView.class);
    target.codeTextView = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'codeTextView'", TextView.class);
    target.codeGroup = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'codeGroup'", LinearLayout.class);
    target.numberGroup = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'numberGroup'", LinearLayout.class);
    target.mobileEdit = Utils.findRequiredViewAsType(source, R.id.et_moblie, "field 'mobileEdit'", EditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'codeEdit'", EditText.class);
    target.codeButton = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'codeButton'", TextView.class);
    // The local view is reused for each clickable view; each is stored in its field before its
    // listener is set, because unbind reads those fields.
    view = Utils.findRequiredView(source, R.id.code_view, "method 'onClick'");
    viewCodeView = view;
    view.setOnClickListener(new CodeViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_number, "method 'onClick'");
    viewNumber = view;
    view.setOnClickListener(new NumberButtonClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_weixin, "method 'onClick'");
    viewWeixin = view;
    view.setOnClickListener(new WeixinButtonClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_get_code, "method 'onClick'");
    viewGetCode = view;
    view.setOnClickListener(new GetCodeButtonClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    viewLogin = view;
    view.setOnClickListener(new LoginButtonClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.main, "method 'onClick'");
    viewMain = view;
    view.setOnClickListener(new MainClickListener(this, target));
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here rather than dereferencing the view fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above catches every later call.
    this.target = null;

    target.codeImageView = null;
    target.codeTextView = null;
    target.codeGroup = null;
    target.numberGroup = null;
    target.mobileEdit = null;
    target.codeEdit = null;
    target.codeButton = null;

    // Setting a null listener drops the listener's reference to the activity along with the stored
    // view.
    viewCodeView.setOnClickListener(null);
    viewCodeView = null;
    viewNumber.setOnClickListener(null);
    viewNumber = null;
    viewWeixin.setOnClickListener(null);
    viewWeixin = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewMain.setOnClickListener(null);
    viewMain = null;
  }
}
