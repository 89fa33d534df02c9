package com.dorvetra.pad.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco image view with press feedback: while it is pressed it is drawn at 70% alpha, and it
 * goes back to fully opaque when the press ends. It takes the place of the alpha image buttons,
 * so the adapters can load pictures into it and use it as the click target at the same time.
 */
public class TouchDraweeView extends SimpleDraweeView {
    private static final float PRESSED_ALPHA = 0.7f;

    public TouchDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public TouchDraweeView(Context context) {
        super(context);
    }

    public TouchDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The pressed state is set by View's own touch handling once the view is clickable (a click
     * listener makes it so), and by a pressed parent for a view that is not clickable itself.
     */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed && isEnabled() ? PRESSED_ALPHA : 1f);
    }
}
