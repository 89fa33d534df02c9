/*
 * Click handler for the dialog's close icon. It dismisses the dialog directly, with no callback.
 */
package com.dorvetra.pad.custom;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    CloseClickListener(final CustomDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
