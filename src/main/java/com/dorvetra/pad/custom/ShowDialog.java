/*
 * Builds and shows a CustomDialog with a title, a message and two or three labelled buttons. Each
 * button press goes to the caller's listener, and the dialog is then dismissed. Each show call
 * replaces the kept dialog, which dismiss and getSelfDialog then act on.
 */
package com.dorvetra.pad.custom;

import android.content.Context;

public class ShowDialog {

    /**
     * Holds the dialog from the latest show call; null until show runs.
     */
    private CustomDialog selfDialog;

    public ShowDialog show(Context context, String title, String message, String left, String right, final OnBottomClickListener onBottomClickListener, int type) {
        // The final local lets each button handler dismiss its own dialog, even after a later show
        // call replaces selfDialog.
        final CustomDialog dialog = selfDialog = new CustomDialog(context);
        selfDialog.setTitle(title);
        selfDialog.setMessage(message);
        selfDialog.setNoOnclickListener(left, new CustomDialog.NoOnclickListener() {
            @Override
            public void onNoClick() {
                // A null listener is allowed; the button then only closes the dialog.
                if (onBottomClickListener != null) {
                    onBottomClickListener.negtive();
                }
                dialog.dismiss();
            }
        });
        selfDialog.setYesOnclickListener(right, new CustomDialog.YesOnclickListener() {
            @Override
            public void onYesClick() {
                if (onBottomClickListener != null) {
                    onBottomClickListener.positive();
                }
                dialog.dismiss();
            }
        });
        selfDialog.show();
        // The type is applied only after show has been called on the dialog.
        selfDialog.setType(type);
        return this;
    }

    /**
     * Closes only the most recently shown dialog, and only while it is showing, so calling it
     * twice or before any show does nothing.
     */
    public void dismiss() {
        if (selfDialog != null && selfDialog.isShowing()) {
            selfDialog.dismiss();
        }
    }

    /**
     * Same as the two-button show plus a third button whose press calls hide; unlike that variant
     * it returns nothing, so it cannot be chained.
     */
    public void show(Context context, String title, String message, String left, String right, String hide, final OnThreeBottomClickListener onBottomClickListener, int type) {
        final CustomDialog dialog = selfDialog = new CustomDialog(context);
        selfDialog.setTitle(title);
        selfDialog.setMessage(message);
        selfDialog.setNoOnclickListener(left, new CustomDialog.NoOnclickListener() {
            @Override
            public void onNoClick() {
                if (onBottomClickListener != null) {
                    onBottomClickListener.negtive();
                }
                dialog.dismiss();
            }
        });
        selfDialog.setYesOnclickListener(right, new CustomDialog.YesOnclickListener() {
            @Override
            public void onYesClick() {
                if (onBottomClickListener != null) {
                    onBottomClickListener.positive();
                }
                dialog.dismiss();
            }
        });
        selfDialog.setHideOnclickListener(hide, new CustomDialog.HideOnclickListener() {
            @Override
            public void onHideClick() {
                if (onBottomClickListener != null) {
                    onBottomClickListener.hide();
                }
                dialog.dismiss();
            }
        });
        selfDialog.show();
        selfDialog.setType(type);
    }

    public CustomDialog getSelfDialog() {
        return selfDialog;
    }

    public interface OnBottomClickListener {
        void positive();

        void negtive();
    }

    public interface OnThreeBottomClickListener {
        void positive();

        void hide();

        void negtive();
    }
}
