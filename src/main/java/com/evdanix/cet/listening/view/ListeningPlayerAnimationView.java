/*
 * Horizontal player widget made of a fixed base image and a narrow indicator whose background
 * cycles through playing frames. buildChildViews must run before startAnimation, since
 * startAnimation sets the indicator background without a null check. stopAnimation clears the
 * indicator and drops the animation, and showIdleFrame puts the static third frame back.
 */
package com.evdanix.cet.listening.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdanix.cet.R;
import com.evdanix.cet.util.DensityUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class ListeningPlayerAnimationView extends LinearLayout {

    // 播放动画
    private View playingIndicator;
    /**
     * Non-null only while an animation is set up; stopAnimation nulls it so the next start builds
     * a fresh one.
     */
    private AnimationDrawable playingAnimation;

    public ListeningPlayerAnimationView(Context context) {
        super(context);
    }

    public ListeningPlayerAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListeningPlayerAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Does nothing while an animation exists, so repeated calls never restart it; four frames of
     * 300 ms give a 1200 ms cycle that loops.
     */
    public void startAnimation() {
        // 开启动画
        if (playingAnimation == null) {
            playingAnimation = new AnimationDrawable();
            // The first frame is a transparent colour, so each cycle begins with the bars hidden.
            playingAnimation.addFrame(new ColorDrawable(0), 300);
            playingAnimation.addFrame(getResources().getDrawable(R.drawable.cet_listening_player_playing_01), 300);
            playingAnimation.addFrame(getResources().getDrawable(R.drawable.cet_listening_player_playing_02), 300);
            playingAnimation.addFrame(getResources().getDrawable(R.drawable.cet_listening_player_playing_03), 300);
            playingAnimation.setOneShot(false);
            playingIndicator.setBackground(playingAnimation);
            playingAnimation.start();
        }
    }

    /**
     * Safe before buildChildViews: with no indicator it simply returns.
     */
    public void showIdleFrame() {
        // 显示静止状态
        if (playingIndicator == null) {
            return;
        }

        playingIndicator.setBackgroundResource(R.drawable.cet_listening_player_playing_03);
    }


    /**
     * Idempotent: once any child exists, the method returns without adding views again.
     */
    public void buildChildViews() {
        // 构建基础View

        // 判断是否已添加View
        if (getChildCount() > 0) {
            // 已添加
            return;
        }

        setOrientation(HORIZONTAL);

        // 背景
        SimpleDraweeView playerBase = new SimpleDraweeView(getContext().getApplicationContext());
        // The base is 31 by 37 dp and the indicator 9 by 37 dp, laid out side by side at the same
        // height.
        playerBase.setLayoutParams(new ViewGroup.LayoutParams(
                DensityUtils.dp2px(getContext().getApplicationContext(), 31.0F),
                DensityUtils.dp2px(getContext().getApplicationContext(), 37.0F)
        ));
        playerBase.setImageResource(R.drawable.cet_listening_player_base);
        addView(playerBase);

        // 动画
        playingIndicator = new View(getContext().getApplicationContext());
        playingIndicator.setLayoutParams(new ViewGroup.LayoutParams(
                DensityUtils.dp2px(getContext().getApplicationContext(), 9.0F),
                DensityUtils.dp2px(getContext().getApplicationContext(), 37.0F)
        ));
        // The indicator starts on the same static third frame that showIdleFrame uses.
        playingIndicator.setBackgroundResource(R.drawable.cet_listening_player_playing_03);
        addView(playingIndicator);
    }


    /**
     * Stops the running drawable, removes the indicator background and drops the animation,
     * leaving the indicator blank until showIdleFrame or startAnimation runs.
     */
    public void stopAnimation() {

        if (playingAnimation != null && playingAnimation.isRunning()) {
            playingAnimation.stop();
        }

        if (playingIndicator != null) {
            playingIndicator.setBackground(null);
        }
        playingAnimation = null;
    }
}
