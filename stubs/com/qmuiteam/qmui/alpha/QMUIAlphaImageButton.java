// Stands in for QMUI Android's com.qmuiteam.qmui.alpha.QMUIAlphaImageButton (only androidx builds of QMUI
// are served): an ImageButton that fades while pressed or disabled.
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class QMUIAlphaImageButton extends ImageButton {

    /** Alpha while pressed. */
    private static final float PRESSED_ALPHA = 0.5f;
    /** Alpha while disabled. */
    private static final float DISABLED_ALPHA = 0.5f;
    private static final float NORMAL_ALPHA = 1f;

    public QMUIAlphaImageButton(Context context) {
        super(context);
    }

    public QMUIAlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUIAlphaImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        updateAlpha();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateAlpha();
    }

    private void updateAlpha() {
        if (!isEnabled()) {
            setAlpha(DISABLED_ALPHA);
        } else if (isPressed()) {
            setAlpha(PRESSED_ALPHA);
        } else {
            setAlpha(NORMAL_ALPHA);
        }
    }
}
