/*
 * A ViewPager that catches IllegalArgumentException from its own touch handling, prints the stack
 * trace and answers false, so a bad event is dropped instead of ending the app. It also keeps its
 * own copy of the click listener.
 */
package com.dorvetra.pad.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XBViewPager extends ViewPager {
    private float mLastX;
    private int mLastY;
    private OnClickListener onClickListener;

    public XBViewPager(Context context) {
        super(context);
    }

    public XBViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean hasOnClickListeners() {
        return super.hasOnClickListeners();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Kept here as well as in the base View, so this class holds its own reference to the
        // listener.
        this.onClickListener = l;
        super.setOnClickListener(l);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Starts false, so a caught exception reports the event as not consumed.
        boolean inTouchEvent = false;
        try {
            inTouchEvent = super.onTouchEvent(ev);
        }catch (IllegalArgumentException ex){
            ex.printStackTrace();
        }
        return inTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stays false after a caught exception, so the pager does not take the gesture and
        // children still receive it.
        boolean interceptTouchEvent = false;
        try {
            interceptTouchEvent = super.onInterceptTouchEvent(ev);
        }catch (IllegalArgumentException ex){
            ex.printStackTrace();
        }
        return interceptTouchEvent;
    }
}
