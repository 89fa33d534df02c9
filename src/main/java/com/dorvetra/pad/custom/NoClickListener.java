/*
 * Click handler for the no button. It forwards to the dialog's no callback read at click time, and
 * ignores the click when none is set.
 */
package com.dorvetra.pad.custom;

import android.view.View;

class NoClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    NoClickListener(final CustomDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.noOnclickListener != null) {
            dialog.noOnclickListener.onNoClick();
        }
    }
}
