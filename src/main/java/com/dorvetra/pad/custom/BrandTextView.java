/*
 * An AppCompatTextView subclass that adds no behaviour; its three constructors pass straight
 * through to the parent.
 */
package com.dorvetra.pad.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class BrandTextView extends AppCompatTextView {
    public BrandTextView(Context context) {
        super(context);
    }

    /**
     * This two-argument form is the one used when the view is inflated from XML.
     */
    public BrandTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
