/*
 * Scale animations that grow or shrink a view around its bottom centre, keeping the end scale
 * after finishing; zoomInView and zoomOutView are mirror-image 200 ms uses of zoomAnimation.
 */
package com.dorvetra.pad.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimationUtils {

    public static Animation zoomAnimation(float startScale, float endScale, int duration){
        // Pivot 0.5 and 1.0 relative to self puts the anchor at the bottom centre, so a scale of
        // 1.2 widens the view evenly left and right but grows it only upward.
        ScaleAnimation zoomAnimation= new ScaleAnimation(startScale,endScale,startScale,endScale,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,1.0f);
        // Without fill-after the view would jump back to its original size when the animation
        // ends.
        zoomAnimation.setFillAfter(true);
        zoomAnimation.setDuration(duration);
        return zoomAnimation;
    }

    public static void zoomInView(View view, float scale){
        if (view!=null){
            view.startAnimation(zoomAnimation(1.0f,scale,200));
        }
    }

    /**
     * Reverses zoomInView by going from scale back to 1.0, e.g. 1.2 to 1.0.
     */
    public static void zoomOutView(View view, float scale){
        if (view!=null){
            view.startAnimation(zoomAnimation(scale,1.0f,200));
        }
    }

}
