/*
 * Binds ParentalLockDialog's views and its outside-touch click for ButterKnife. The one-argument
 * constructor searches the dialog's decor view, so the views must already be set by
 * setContentView. The two-argument constructor fills the dialog's fields from the given root and
 * gives rl_main a ParentalLockDialogTouchOutListener. unbind clears those fields and the listener.
 */
package com.dorvetra.pad.moudle.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvetra.xingbookpad.R;

public class ParentalLockDialog_ViewBinding implements Unbinder {
    private ParentalLockDialog target;

    /**
     * The rl_main view, kept so unbind can detach its click listener.
     */
    private View mainView;

    @UiThread
    public ParentalLockDialog_ViewBinding(ParentalLockDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParentalLockDialog_ViewBinding(final ParentalLockDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view has another type, so the
        // layout must contain all five views plus rl_main.
        target.x1TextView = Utils.findRequiredViewAsType(source, R.id.txt_x1, "field 'x1TextView'", TextView.class);
        target.x2TextView = Utils.findRequiredViewAsType(source, R.id.txt_x2, "field 'x2TextView'", TextView.class);
        target.resultTextView = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'resultTextView'", TextView.class);
        target.keyFluidLayout = Utils.findRequiredViewAsType(source, R.id.fluidLayout_key, "field 'keyFluidLayout'", FluidLayout.class);
        target.rl_animation = Utils.findRequiredViewAsType(source, R.id.rl_animation, "field 'rl_animation'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_main, "method 'touchOutSide'");
        mainView = view;
        view.setOnClickListener(new ParentalLockDialogTouchOutListener(this,target));
    }

    @Override
    @CallSuper
    public void unbind() {
        ParentalLockDialog target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.x1TextView = null;
        target.x2TextView = null;
        target.resultTextView = null;
        target.keyFluidLayout = null;
        target.rl_animation = null;

        mainView.setOnClickListener(null);
        mainView = null;
    }
}
