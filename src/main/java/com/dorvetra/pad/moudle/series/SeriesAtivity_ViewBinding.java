/*
 * Connects a SeriesAtivity to its views. The constructor fills the six @BindView fields from the
 * source view, with Utils.findRequired* failing when an id is absent, and puts a BackClickListener
 * on the pay view. unbind clears those fields and that listener.
 */
package com.dorvetra.pad.moudle.series;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

public class SeriesAtivity_ViewBinding implements Unbinder {
  private SeriesAtivity target;

  private View backView;

  @UiThread
  public SeriesAtivity_ViewBinding(SeriesAtivity target) {
    // With no explicit root, views are searched from the window's decor view, which contains the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeriesAtivity_ViewBinding(final SeriesAtivity target, View source) {
    this.target = target;

    target.mainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.main, "field 'mainRelativeLayout'", RelativeLayout.class);
    target.payCardView = Utils.findRequiredViewAsType(source, R.id.cv_pay, "field 'payCardView'", CardView.class);
    target.seriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_series, "field 'seriesRecyclerView'", RecyclerView.class);
    target.briefTextView = Utils.findRequiredViewAsType(source, R.id.txt_brief, "field 'briefTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'priceTextView'", TextView.class);
    target.priceExTextView = Utils.findRequiredViewAsType(source, R.id.txt_price_ex, "field 'priceExTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_pay, "method 'back'");
    // The pay view is kept only so that unbind can remove its listener.
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesAtivity target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind throws instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainRelativeLayout = null;
    target.payCardView = null;
    target.seriesRecyclerView = null;
    target.briefTextView = null;
    target.priceTextView = null;
    target.priceExTextView = null;

    // Removing the listener lets go of the BackClickListener, which holds both this binding and
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
