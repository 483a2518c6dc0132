/*
 * Loads the animation resource animId and starts it on the given view. Whatever interpolator the
 * resource declares is replaced with a linear one, so the animation advances at a constant rate.
 */
package com.evdanix.cet.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.facebook.drawee.view.SimpleDraweeView;

public class AnimationHelper {
    public static void startLinearAnimation(SimpleDraweeView draweeView, Context context, int animId) {
        Animation animation = AnimationUtils.loadAnimation(context, animId);
        animation.setInterpolator(new LinearInterpolator());//插值器设置为线性插入
        draweeView.startAnimation(animation);
    }
}
