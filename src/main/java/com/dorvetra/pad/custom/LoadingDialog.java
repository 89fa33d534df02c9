package com.dorvetra.pad.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvetra.xingbookpad.R;

/**
 * Small waiting dialog: a spinning progress bar over a rounded dark panel, with an optional
 * message under it. It is made through its Builder; the Builder's settings decide whether back
 * and a touch outside cancel it.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String message;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * An empty or null message shows the spinner alone.
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Whether back cancels the dialog.
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * Whether a touch outside the panel cancels the dialog.
         */
        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        /**
         * Builds a new dialog with the current settings; it is not shown yet.
         */
        public LoadingDialog create() {
            int padding = dp2px(20);
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            panel.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(dp2px(10));
            panel.setBackground(background);
            panel.setMinimumWidth(dp2px(100));
            panel.setMinimumHeight(dp2px(100));

            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            panel.addView(progressBar, new LinearLayout.LayoutParams(dp2px(48), dp2px(48)));

            TextView messageView = new TextView(context);
            messageView.setTextColor(Color.WHITE);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            messageView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            messageParams.topMargin = dp2px(10);
            if (TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setText(message);
            }
            panel.addView(messageView, messageParams);

            LoadingDialog loadingDialog = new LoadingDialog(context, R.style.transparentDialog);
            loadingDialog.setContentView(panel);
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside);
            return loadingDialog;
        }

        private int dp2px(float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
