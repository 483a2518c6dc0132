/*
 * Shows a small sound-effect view that either sits on a static first frame or loops an
 * eighteen-frame animation. The constructor sizes it to 52 by 13 dp and sets the first frame.
 * playFrames builds the AnimationDrawable lazily and starts it. resetFrames stops it and restores
 * the static frame. releaseFrames drops the drawable, so the next playFrames rebuilds it.
 */
package com.evdanix.cet.activity.ability_evaluation.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cet.R;
import com.evdanix.cet.util.DensityUtils;

public class PlayerAnimationView extends View {
    //动画
    private int[] frameResIds = new int[] {
            R.drawable.cet_effect_sound_00000,
            R.drawable.cet_effect_sound_00001,
            R.drawable.cet_effect_sound_00002,
            R.drawable.cet_effect_sound_00003,
            R.drawable.cet_effect_sound_00004,
            R.drawable.cet_effect_sound_00005,
            R.drawable.cet_effect_sound_00006,
            R.drawable.cet_effect_sound_00007,
            R.drawable.cet_effect_sound_00008,
            R.drawable.cet_effect_sound_00009,
            R.drawable.cet_effect_sound_00010,
            R.drawable.cet_effect_sound_00011,
            R.drawable.cet_effect_sound_00012,
            R.drawable.cet_effect_sound_00013,
            R.drawable.cet_effect_sound_00014,
            R.drawable.cet_effect_sound_00015,
            R.drawable.cet_effect_sound_00016,
            R.drawable.cet_effect_sound_00017};
    private AnimationDrawable frameAnimation;
    public PlayerAnimationView(Context context) {
        super(context);

        initView();
    }
    //播放动画的方法
    public void playFrames(){
        // The drawable is built once and reused across play and reset cycles; only releaseFrames
        // sets it back to null.
        if (frameAnimation == null) {
            frameAnimation = new AnimationDrawable();
            for (int i = 0; i < frameResIds.length; i++) {
                // Each frame lasts 50 ms, so one pass over the 18 frames takes 900 ms.
                frameAnimation.addFrame(getResources().getDrawable(frameResIds[i]), 50);
            }
            // Not one-shot, so the animation loops until it is stopped.
            frameAnimation.setOneShot(false);
        }
        setBackground(frameAnimation);
        frameAnimation.start();
    }
    //重置普通背景的方法
    public void resetFrames() {
        if (frameAnimation != null && frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        // Stopping keeps the drawable object, so a later playFrames restarts it without rebuilding
        // the frames.
        setBackgroundResource(R.drawable.cet_effect_sound_00000);
    }

    //释放内存的方法
    public void releaseFrames() {
        if (frameAnimation != null && frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        // Clearing both the background and the field lets the frames be freed; the view then shows
        // nothing until playFrames or resetFrames runs.
        setBackground(null);
        frameAnimation = null;
    }
    //布局
    private void initView() {
        //设置宽高
        setLayoutParams(new ViewGroup.LayoutParams(
                DensityUtils.dpToPx(getContext().getApplicationContext(),52.0F),
                DensityUtils.dpToPx(getContext().getApplicationContext(),13.0F)));
        setBackgroundResource(R.drawable.cet_effect_sound_00000);//设置普通背景
    }
}
