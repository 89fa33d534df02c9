/*
 * Connects PersonalFragment to its inflated layout. It looks up each required view by id, assigns
 * it to the fragment's package-visible fields, and attaches three click listeners that all end in
 * PersonalFragment.click. The portrait view is both a bound field and a click source. unbind
 * reverses all of this and works only once.
 */
package com.dorvetra.pad.moudle.user.view.frame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.xingbookpad.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  /**
   * The clicked views are kept here so unbind can detach their listeners.
   */
  private View portraitView;
  private View reportView;
  private View vipInfoView;

  @UiThread
  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'nameTextView'", TextView.class);
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // every bound id must exist in frament_personal.
    View view = Utils.findRequiredView(source, R.id.im_portrait, "field 'portraitImageView' and method 'click'");

    target.portraitImageView = Utils.castView(view, R.id.im_portrait, "field 'portraitImageView'", TouchDraweeView.class);
    portraitView = view;
    view.setOnClickListener(new PortraitClickListener(this, target));

    target.vipImageView = Utils.findRequiredViewAsType(source, R.id.im_vip, "field 'vipImageView'", ImageView.class);
    target.vipDataTextView = Utils.findRequiredViewAsType(source, R.id.txt_vip_data, "field 'vipDataTextView'", TextView.class);
    target.vipRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'vipRecyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollView'", HorizontalScrollView.class);
    target.isCenter = Utils.findRequiredViewAsType(source, R.id.is_center, "field 'isCenter'", LinearLayout.class);

    view = Utils.findRequiredView(source, R.id.rl_personal_report, "method 'click'");
    reportView = view;
    view.setOnClickListener(new ReportClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_vip_info, "method 'click'");
    vipInfoView = view;
    view.setOnClickListener(new VipInfoClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // target doubles as the bound flag. A second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.portraitImageView = null;
    target.vipImageView = null;
    target.vipDataTextView = null;
    target.vipRecyclerView = null;
    target.scrollView = null;
    target.isCenter = null;

    // Detaching the listeners stops them from keeping a reference to the binding and the fragment.
    portraitView.setOnClickListener(null);
    portraitView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    vipInfoView.setOnClickListener(null);
    vipInfoView = null;
  }
}
