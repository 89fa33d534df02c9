/*
 * A ScrollView with no behaviour of its own; its three constructors pass straight through, so it
 * can be built in code or inflated from layout XML with or without a style attribute.
 */
package com.dorvetra.pad.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XScorllerView extends ScrollView {
    public XScorllerView(Context context) {
        super(context);
    }

    public XScorllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XScorllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
