/*
 * A horizontal pull-to-load container holds two children: a RecyclerView and a Lottie animation
 * view placed just past the list's right end. When the list cannot scroll further toward its end
 * and the user drags left, this view intercepts the touch. It then shifts both children left by a
 * damped distance with setX and reports a pull fraction to the OnPullListenerAdapter. On release,
 * a ValueAnimator slides the children back, either to rest or, if the drag went past the
 * threshold, to a held position that fires onTriggered. From the held position, a later scroll of
 * the list or a call to stop() returns everything to rest.
 */
package com.dorvetra.pad.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.airbnb.lottie.LottieAnimationView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.xingbookpad.R;

public class LoadMoreLayout extends ViewGroup {
    private LottieAnimationView load;
    private RecyclerView content;
    /**
     * Horizontal footprint of the load view (its measured width plus left and right margins), set
     * in onMeasure and read only as a fallback for offset and maxOffset.
     */
    int width;

    /**
     * Shared by the child LayoutParams type attribute and by OnEdgeListener results; the default
     * edge listener returns only TYPE_NONE or TYPE_LOAD.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_LOAD = 1;
    public static final int TYPE_CONTENT = 2;

    /**
     * Damped drag distance in pixels at which pullFraction reaches 1; a release beyond it holds
     * the children at -offset and triggers.
     */
    int offset = QMUIDisplayHelper.dp2px(getContext(), 125);
    /**
     * Upper bound on the damped leftward shift during a drag.
     */
    int maxOffset = QMUIDisplayHelper.dp2px(getContext(), 250);
    int roll_back_duration = 150;
    /**
     * Drags are scaled by 1 - 0.7 * 0.75 = 0.475, so a 200 px finger movement shifts the children
     * 95 px.
     */
    float sticky_factor = 0.7f;

    /**
     * Current horizontal shift of both children; 0 or negative during a load pull, and held at
     * -offset while triggering.
     */
    private float offsetX = 0;


    private float downX = 0;
    private float downY = 0;

    private static final int STATE_IDLE = 0;
    private static final int STATE_ROLLING = 1;
    private static final int STATE_TRIGGERING = 2;

    private int currentState = STATE_IDLE;
    /**
     * Refreshed from the edge listener on every intercepted ACTION_MOVE, and selects the branches
     * in onTouchEvent, stop and the rollback.
     */
    private int currentType;

    private OnPullListenerAdapter onPullListenerAdapter;
    private OnEdgeListener onEdgeListener;

    /**
     * Previous fraction, kept only to compute the changed flag passed to onPull.
     */
    private float lastPullFraction = 0;
    /**
     * isStop makes the next rollback also scroll the list; isBacking is true while the rollback
     * animator runs and makes onInterceptTouchEvent take every event.
     */
    boolean isStop = false;
    private boolean isBacking = false;

    public LoadMoreLayout(Context context) {
        super(context);
    }

    public LoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Laid-out left edges cached by onLayout; setX adds offsetX to these, so dragging never
     * triggers a new layout.
     */
    private int contentLeft;
    private int contentWidth;
    private int left;
    private int right;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // Every child must carry this class's LayoutParams, which checkLayoutParams enforces.
            // Children whose type is neither TYPE_LOAD nor TYPE_CONTENT are ignored, and both
            // roles must be filled for the code below to work.
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            switch (layoutParams.type) {
                case TYPE_LOAD:
                    load = (LottieAnimationView) child;
                    break;
                case TYPE_CONTENT:
                    content = (RecyclerView) child;
                    break;
            }
        }
        // Installed after inflation, so a listener set earlier is replaced; a call to
        // setOnEdgeListener made later replaces this default.
        setOnEdgeListener(new OnEdgeListener() {
            @Override
            public int onEdge() {
                // canScrollHorizontally(1) tests toward the list's end: TYPE_NONE while more items
                // remain, TYPE_LOAD once the end is reached.
                return content.canScrollHorizontally(1) ? -1 : 1;
            }
        });
        content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While held in the triggered position, any list scroll starts the rollback to
                // rest, unless the previous animator is still running.
                if (currentState == STATE_TRIGGERING && horizontalAnimator != null && !horizontalAnimator.isRunning()) {
                    rollBackHorizontal();
                }
            }
        });
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LoadMoreLayout.LayoutParams layoutParams = (LayoutParams) load.getLayoutParams();
        // Both children are measured against this view's own specs with no used width, so each may
        // take the full width.
        measureChildWithMargins(load, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        width = layoutParams.leftMargin + load.getMeasuredWidth() + layoutParams.rightMargin;
        // Negative values fall back to half, or all, of the load view's footprint.
        offset = offset < 0 ? width / 2 : offset;
        maxOffset = maxOffset < 0 ? width : maxOffset;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        contentWidth=content.getMeasuredWidth();

        LoadMoreLayout.LayoutParams lp = (LayoutParams) load.getLayoutParams();
        // The load view starts right after the content width: with no padding or margins and a
        // 1000 px list, it spans 1000 to 1000 + its width, beyond the list's right edge.
        left = getPaddingLeft()+lp.leftMargin+contentWidth;
        right = left + load.getMeasuredWidth();
        int top = getPaddingTop() + lp.topMargin;
        int bottom = top + load.getMeasuredHeight();
        load.layout(left, top, right, bottom);

        LoadMoreLayout.LayoutParams clp = (LayoutParams) content.getLayoutParams();
         contentLeft = clp.leftMargin + getPaddingLeft();
        content.layout(contentLeft,
                getPaddingTop() + clp.topMargin,
                contentLeft + contentWidth,
                getPaddingTop() + clp.topMargin + content.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While rolling back, every event is taken here, so the list receives no touch until the
        // animation ends.
        if (isBacking) {
            return true;
        }
        boolean intercept = false;
        if (currentState == STATE_IDLE) {
            // An empty list, with no child views, never starts a pull.
            if (content.getChildAt(0) != null) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = ev.getX();
                        downY = ev.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final int currentType = onEdgeListener.onEdge();
                        float deltaX = ev.getX() - downX;
                        float deltaY = ev.getY() - downY;
                        this.currentType = currentType;
                        // Interception needs all three conditions: the list is at its end, the
                        // finger is left of the down point, and horizontal travel exceeds
                        // vertical. For example, down at (500,300) and a move to (480,305) gives
                        // 20 > 5.
                        intercept = currentType == TYPE_LOAD && ev.getX() < downX && Math.abs(deltaX) > Math.abs(deltaY);
                        break;
                }
            }
        }
        return intercept;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (currentState == STATE_IDLE) {
            // Stops ancestors, such as a scrolling parent, from taking the gesture mid-drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!isBacking) {
                        // ROLLING must be set before the rollback so that onAnimationEnd can move
                        // to TRIGGERING.
                        currentState = STATE_ROLLING;
                        switch (currentType) {
                            case TYPE_LOAD:
                                rollBackHorizontal();
                                break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!isBacking) {
                        if (!load.isAnimating()) {
                            load.useHardwareAcceleration();
                            load.playAnimation();
                        }
                        float x = event.getX();
                        // The finger's total travel since ACTION_DOWN is damped, so the value is
                        // negative for leftward drags.
                        offsetX = (x - downX) * (1- sticky_factor * 0.75f);
                        float pullFraction = 0;
                        if (currentState != STATE_TRIGGERING) {
                            if (currentType == TYPE_LOAD) {
                                // Clamped to [-maxOffset, 0]. Worked example with offset 250 px:
                                // offsetX -142.5 gives fraction 0.57, and anything at or past -250
                                // gives 1.
                                offsetX = offsetX > 0 ? 0 : (offsetX < -maxOffset ? -maxOffset : offsetX);
                                if (offsetX == 0) {
                                    pullFraction = 0;
                                } else if (-offset < offsetX) {
                                    pullFraction = offsetX / -offset;
                                } else {
                                    pullFraction = 1f;
                                }
                            }
                            // The flag is true only when the fraction crosses 1 in either
                            // direction. For example, 0.9 to 1 and 1 to 0.8 are true, while 0.4 to
                            // 0.6 and 1 to 1 are false.
                            boolean changed = (lastPullFraction < 1 && pullFraction < 1) || (lastPullFraction == 1 && pullFraction == 1) ? false : true;
                            // A listener must have been set with addOnPullListenerAdapter before
                            // the first drag.
                            onPullListenerAdapter.onPull(currentType, pullFraction, changed);
                            lastPullFraction = pullFraction;
                            load.setX(left + offsetX);
                            content.setX(contentLeft + offsetX);
                        } else {
                            return false;
                        }
                    }
                    break;
            }
            return super.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Rolls back like a release, but with isStop set so the list scrolls along with the animation;
     * it only acts when currentType is TYPE_LOAD.
     */
    public void stop() {
        isStop = true;
        switch (currentType) {
            case TYPE_LOAD:
                rollBackHorizontal();
                break;
        }
    }

    private ValueAnimator horizontalAnimator;

    private void rollBackHorizontal() {
        isBacking = true;
        float offsetX = 0;
        // Chooses the part of the shift to animate away. With offset 250, a shift of -400 animates
        // the -150 excess and is then held at -250. A shift of -100, or exactly -250, animates all
        // the way back to 0.
        if (this.offsetX > 0) {
            offsetX = this.offsetX;
        } else if (this.offsetX < -offset) {
            offsetX = this.offsetX + offset;
        } else {
            offsetX = this.offsetX;
        }
        // A non-zero trigger, equal to -offset, is the resting point after the animation; it
        // applies only for a TYPE_LOAD pull beyond the threshold.
        final float trigger = offsetX != this.offsetX && this.currentType == TYPE_LOAD ? -offset : 0f;
        final float rollBackOffset = offsetX;
        // The value goes from 1 to 0, so the position moves from trigger + rollBackOffset (the old
        // shift) to trigger.
        horizontalAnimator = ValueAnimator.ofFloat(1f, 0f);
        horizontalAnimator.setDuration(roll_back_duration)
                .setInterpolator(new DecelerateInterpolator());
        horizontalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float lastFraction = 1f;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                switch (currentType) {
                    case TYPE_LOAD:
                        load.setX(left + trigger + (rollBackOffset) * (float) animation.getAnimatedValue());
                        content.setX(contentLeft + trigger + (rollBackOffset) * (float) animation.getAnimatedValue());
                        if (isStop) {
                            // Scrolls the list by each frame's share of the movement, truncated to
                            // int. For rollBackOffset -250 and a step from 0.6 to 0.5, the view
                            // moves 25 px right and the list scrolls 25 px forward, so the items
                            // stay roughly in place.
                            content.scrollBy(-(int) ((rollBackOffset) * (lastFraction - (float) animation.getAnimatedValue())), 0);
                            lastFraction = (float) animation.getAnimatedValue();
                        }
                        break;
                }
            }
        });
        horizontalAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a release, which sets ROLLING, can end in TRIGGERING; the rollbacks started
                // from the scroll listener or stop() end in IDLE with the shift reset.
                if (trigger != 0 && currentState == STATE_ROLLING) {
                    currentState = STATE_TRIGGERING;
                    LoadMoreLayout.this.offsetX = trigger;
                    onPullListenerAdapter.onTriggered(currentType);
                } else {
                    currentState = STATE_IDLE;
                    LoadMoreLayout.this.offsetX = 0;
                }
                isBacking = false;
                isStop = false;
            }
        });
        horizontalAnimator.start();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false makes ViewGroup convert the params through
        // generateLayoutParams(ViewGroup.LayoutParams).
        return p != null && p instanceof LoadMoreLayout.LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LoadMoreLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LoadMoreLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only the source dimensions and margins carry over; type keeps the int default 0, which
        // matches neither child role.
        return new LoadMoreLayout.LayoutParams(p);
    }


    public class LayoutParams extends ViewGroup.MarginLayoutParams {

        int type;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadMore_LayoutParams, 0, 0);
            // Index 0 of the LoadMore_LayoutParams styleable; children without the attribute get
            // TYPE_NONE.
            type = a.getInt(0, TYPE_NONE);
            a.recycle();
        }
    }

    public void setOnEdgeListener(OnEdgeListener onEdgeListener) {
        this.onEdgeListener = onEdgeListener;
    }

    public interface OnEdgeListener {
        int onEdge();
    }

    /**
     * Keeps a single listener, so a second call replaces the first.
     */
    public void addOnPullListenerAdapter(OnPullListenerAdapter onPullListenerAdapter) {
        this.onPullListenerAdapter = onPullListenerAdapter;
    }

    /**
     * Empty default bodies let a subclass override only the callbacks it needs.
     */
    public static abstract class OnPullListenerAdapter {
        @SuppressWarnings("unused")
        public void onTriggered(int triggeredType) {

        }

        @SuppressWarnings("unused")
        public void onPull(int pullType, float pullFraction, boolean changed) {

        }

        @SuppressWarnings("unused")
        public void onRollBack(int rollBackType) {

        }
    }
}
