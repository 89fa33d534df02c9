package com.dorvetra.pad.utils.fresco;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * 图片加载参数：解码尺寸（宽高，像素）、缩放方式和圆角半径（像素）。未设置的项沿用控件自身的设置。
 */
public class LoadOption {

    /**
     * Decode size in pixels; 0 decodes at the image's own size.
     */
    private int width;
    private int height;

    /**
     * Null keeps the scale type of the view's hierarchy.
     */
    private ScalingUtils.ScaleType scaleType;

    /**
     * Corner radius in pixels; 0 keeps the view's rounding.
     */
    private int roundRadius;

    public LoadOption() {
    }

    public LoadOption(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public ScalingUtils.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScalingUtils.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public int getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
    }
}
