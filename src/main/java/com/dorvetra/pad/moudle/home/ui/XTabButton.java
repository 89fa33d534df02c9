/*
 * A vertical LinearLayout that shows an icon above a centered label, set up from XML attributes.
 * Each constructor builds both children first, then, when attributes are given, setContent reads
 * the icon, its size, the text, the color and the text size. Clicks go through an aspect:
 * setOnClickListener stores the caller's listener and registers the button itself. onClick builds
 * a join point from the static part made at class load and hands a closure to AspectUtils, and the
 * closure's run calls onClickAroundBody, which invokes the stored listener.
 */
package com.dorvetra.pad.moudle.home.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvetra.pad.aop.AspectUtils;
import com.dorvetra.xingbookpad.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 定义了xTabButton,有两个部分，图片和文字
 */
public class XTabButton extends LinearLayout implements View.OnClickListener {

    private ImageView iconImageView;
    private TextView nameTextView;
    private int iconWidth = 0;
    private int iconHeight = 0;
    private int iconSrc = 0;

    public XTabButton(Context context) {
        super(context);
        // Without attributes setContent is skipped, so the icon and label stay empty.
        initView(context);
    }

    public XTabButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setContent(context, attrs);
    }

    public XTabButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        setContent(context, attrs);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        iconImageView = new ImageView(context);
        iconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconImageView);
        nameTextView = new TextView(context);
        nameTextView.setGravity(Gravity.CENTER);
        addView(nameTextView);
        setClickable(true);
        setFocusable(true);
    }

    private void setContent(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XTabButton);
        // Attributes are read by position in the styleable array, and a missing icon leaves
        // iconSrc at 0.
        iconSrc = typedArray.getResourceId(1, 0);
        // Width and height default to 0 pixels, so the icon takes no space unless both are given.
        iconWidth = typedArray.getDimensionPixelSize(2, iconWidth);
        iconHeight = typedArray.getDimensionPixelSize(3, iconHeight);
        iconImageView.setImageResource(iconSrc);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        iconImageView.setLayoutParams(layoutParams);
        String name = typedArray.getString(4);
        nameTextView.setText(name);
        // The label color defaults to opaque white and the text size to 18 pixels.
        int color = typedArray.getColor(0,0XFFFFFFFF);
        nameTextView.setTextColor(color);
        int nameTextSize = typedArray.getDimensionPixelSize(5,18);
        // The size is already in pixels, so the PX unit keeps it from being scaled again as sp.
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,nameTextSize);
        LayoutParams nameLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fixed 40 px gap separates icon and label and is not scaled for screen density.
        nameLayoutParams.setMargins(0, 40, 0, 0);
        nameTextView.setLayoutParams(nameLayoutParams);
        // Recycled only after every read, because reading from it after this would fail.
        typedArray.recycle();
    }

    private OnClickListener mOnClickListener;

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        mOnClickListener = l;
        // Registers this view as the real listener, so every click passes through onClick and the
        // aspect before it reaches l. Passing null still installs this view, and clicks then reach
        // no listener.
        super.setOnClickListener(this);
    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Set by the static block below. This null initializer must stay above that block, or it would
     * run afterwards and erase the static part.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private static  void initJoinPoints(){
        Factory fac = new Factory("XTabButton.java", XTabButton.class);
        onClickStaticPart = fac.makeSJP("method-execution",
                fac.makeMethodSig("1", "onClick", "com.dorvetra.pad.moudle.home.ui.XTabButton", "android.view.View", "v", "", "void"),
                104);
    }

    static {
        initJoinPoints();
    }
    /**
     * Called from the closure's run with the button. The null check covers a button that has no
     * listener set.
     */
    static final void onClickAroundBody(XTabButton xTabButton, View v, JoinPoint joinPoint) {
        if(xTabButton.mOnClickListener != null){
            xTabButton.mOnClickListener.onClick(v);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Join point with this as both caller and target and v as the single argument,
            // matching the signature built in initJoinPoints.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectUtils.aspectOf().OnClickListener(new OnClickClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
