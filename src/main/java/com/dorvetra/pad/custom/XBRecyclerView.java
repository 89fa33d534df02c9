package com.dorvetra.pad.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the flexible and listen pages; all three constructors only forward to the
 * matching super constructor.
 */
public class XBRecyclerView extends RecyclerView {
    public XBRecyclerView(Context context) {
        super(context);
    }

    public XBRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XBRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
