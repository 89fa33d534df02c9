/*
 * A ListView that swallows move events so touch never scrolls it, and that drops a tap ending on a
 * different row than it started on. The row under the finger at ACTION_DOWN is stored in mPosition
 * and compared when the gesture ends.
 */
package com.dorvetra.pad.moudle.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ScrollDisabledListView extends ListView {
    /**
     * Row hit at the last ACTION_DOWN, or INVALID_POSITION when the touch began outside any row.
     */
    private int mPosition;

    public ScrollDisabledListView(Context context) {
        super(context);
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setItemsCanFocus(boolean itemsCanFocus) {
        super.setItemsCanFocus(itemsCanFocus);
    }

    /* 移动事件不由ListView处理，直接消费 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking strips the pointer index bits so multi-touch variants still match the cases
        // below.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                // Returning true without calling super means neither the list nor its rows see
                // moves, so nothing scrolls.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Down on row 2 and up on row 3 gives 3 != 2, so the press is cleared and the
                // event is consumed, giving no click; an up on row 2 goes to super and clicks
                // normally.
                if (pointToPosition((int)ev.getX(), (int)ev.getY()) != mPosition) {
                    // If up event happens in a different position, suppress it
                    // And treat it as a cancellation
                    setPressed(false);
                    invalidate();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }
}
