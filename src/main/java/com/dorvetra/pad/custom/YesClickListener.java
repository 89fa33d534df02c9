/*
 * Click handler for the yes button. It forwards to the dialog's yes callback read at click time,
 * and ignores the click when none is set.
 */
package com.dorvetra.pad.custom;

import android.view.View;

class YesClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    YesClickListener(final CustomDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.yesOnclickListener != null) {
            dialog.yesOnclickListener.onYesClick();
        }
    }
}
