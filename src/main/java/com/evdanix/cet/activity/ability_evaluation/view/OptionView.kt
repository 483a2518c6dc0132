/*
 * A RelativeLayout that builds a vertical column of answer options, reports taps through a
 * callback, and gives right or wrong feedback for a chosen option. addOptions stacks one TextView
 * per item, each tagged with the item's titleVal, with spacer views between them. That tag is the
 * key that findViewWithTag uses later, and it is what gets compared with mRightOption. The caller
 * sets the right option with setRightOption; after a choice it calls showAnswerResult,
 * playChooseSound and playFeedbackAnimation. release frees the sound pool and cancels any feedback
 * animation that is still running.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdanix.cet.R
import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.evdanix.library.duia_utils.ScreenUtils2
import com.tencent.mars.xlog.Log
import java.util.ArrayList

class OptionView : RelativeLayout {

    /**
     * Compared with the selected tag by equality, and set through setRightOption. While it is
     * null, a non-null selection never matches, so every choice is treated as wrong.
     */
    var mRightOption: String? = null

    /**
     * Receives the clicked option's tag as a string, or an empty string when the tag is null.
     */
    var mOnChooseAnswerListener: ((String) -> Unit)? = null

    /**
     * A new pool is built on each playChooseSound call, and the previous one is released first.
     */
    var mCountDownSoundPool: SoundPool? = null

    /**
     * The feedback sets are kept in fields so that release can cancel them while they are running.
     */
    var mRightAnimatorSet : AnimatorSet? = null

    var mWrongAnimatorSet : AnimatorSet? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
            defStyleAttr)

    /**
     * Each call appends views without removing earlier ones. With null data, only the title spacer
     * is added. The view must already have MarginLayoutParams, because the cast below throws
     * otherwise.
     */
    fun addOptions(data: ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>?) {
        var optionWidth = ScreenUtils2.dp2px(context, 298.5f)
        var optionPaddingHeight = ScreenUtils2.dp2px(context, 16.5f)
        var optionPaddingWidth = ScreenUtils2.dp2px(context, 17.5f)
        var optionMarginBottom = ScreenUtils2.dp2px(context, 11.5f)
        var titleHeight = ScreenUtils2.dp2px(context, 50f)
        var titleMarginTop = ScreenUtils2.dp2px(context, 20f)

        var titleDecoration = View(context)
        // RelativeLayout rules refer to views by id, so each generated view needs one, and its
        // hashCode is used as that id.
        titleDecoration.id = titleDecoration.hashCode()
        // A spacer 1px wide and titleHeight tall. It has no rules, so it sits at the top and the
        // first option is placed below it.
        var titleDecorationLayoutParams = ViewGroup.LayoutParams(1, titleHeight)
        titleDecoration.layoutParams = titleDecorationLayoutParams
        addView(titleDecoration)
        var containerLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
        // With 20dp and 50dp this gives -30dp, so the container moves up 30dp and the first option
        // starts 20dp below the container's original top.
        containerLayoutParams.topMargin = titleMarginTop - titleHeight

        // Each option is placed below the previous spacer, which chains the options into a column.
        var lastOptionDecorationId = titleDecoration.id

        data?.forEach {
            var option = TextView(context)
            option.id = option.hashCode()
            var optionlLayoutParams = RelativeLayout.LayoutParams(optionWidth,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            optionlLayoutParams.addRule(RelativeLayout.BELOW, lastOptionDecorationId)
            option.layoutParams = optionlLayoutParams
            option.setPadding(optionPaddingWidth, optionPaddingHeight, optionPaddingWidth,
                    optionPaddingHeight)
            // For example, titleVal "A" and item "  text " give "A. text".
            option.text = it?.titleVal + ". " + it?.item?.trim()
            option.setTextColor(context.resources.getColor(R.color.cet_color2))
            option.setBackgroundResource(R.drawable.cet_ability_evalution_option_normal_bg)
            // The tag is the lookup key for findViewWithTag, and it is the value compared with
            // mRightOption.
            option.tag = it?.titleVal
            option.setOnClickListener {
                // Here `it` is the clicked view, not the data item.
                mOnChooseAnswerListener?.invoke(it.tag?.toString() ?: "")
            }
            addView(option)

            // This spacer, optionMarginBottom tall, creates the gap between options, because the
            // next option is placed below it.
            var optionDecoration = View(context)
            optionDecoration.id = optionDecoration.hashCode()
            var optionDecorationLayoutParams = RelativeLayout.LayoutParams(1, optionMarginBottom)
            optionDecorationLayoutParams.addRule(RelativeLayout.BELOW, option.id)
            optionDecoration.layoutParams = optionDecorationLayoutParams
            addView(optionDecoration)
            lastOptionDecorationId = optionDecoration.id
        }

    }

    /**
     * Must be called before any of the feedback methods, or every choice counts as wrong.
     */
    fun setRightOption(rightOption: String?) {
        mRightOption = rightOption
    }

    /**
     * Only the selected option is recolored; the right option is not highlighted after a wrong
     * choice. Nothing happens for a null selection or a tag that matches no view.
     */
    fun showAnswerResult(selectOption: String?) {
        selectOption?.let {
            var selectView = findViewWithTag<TextView>(it)
            if (selectOption == mRightOption) {
                selectView?.setBackgroundResource(R.drawable.cet_ability_evalution_option_right_bg)
            } else {
                selectView?.setBackgroundResource(R.drawable.cet_ability_evalution_option_wrong_bg)
            }
            selectView?.setTextColor(Color.WHITE)
        }

    }

    /**
     * Loading is asynchronous, so the sound plays from SoundLoadCompleteListener once the pool
     * reports that the load has finished, not within this call.
     */
    fun playChooseSound(selectOption: String?) {
        if (selectOption == null || context == null) {
            return
        }

        mCountDownSoundPool?.release()
        // SoundPool.Builder needs API 21. Older devices use the constructor, limited to one stream
        // on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val builder = SoundPool.Builder()
            //设置多媒体的最大流数
            builder.setMaxStreams(1)
            val attrBuilder = AudioAttributes.Builder()
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC)
            builder.setAudioAttributes(attrBuilder.build())
            mCountDownSoundPool = builder.build()
        } else {
            mCountDownSoundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        }

        var resId: Int
        if (selectOption == mRightOption) {
            resId = R.raw.cet_ability_evalution_right4
        } else {
            resId = R.raw.cet_ability_evalution_wrong3
        }

        // The ID returned by load is handed to the listener, which plays it when loading
        // completes.
        val sourceId = mCountDownSoundPool!!.load(context, resId, 1)
        mCountDownSoundPool?.setOnLoadCompleteListener(SoundLoadCompleteListener(sourceId))

    }

    /**
     * If the selection is null or no option has that tag, this returns without invoking the
     * callback. Otherwise the callback runs through FeedbackAnimatorListener when the last
     * animator of the chosen effect ends. The badge views it adds stay in the layout after the
     * animation.
     */
    fun playFeedbackAnimation(selectOption: String?, callback: (() -> Unit)?) {
        if (selectOption == null || context == null) {
            return
        }

        var selectView = findViewWithTag<TextView>(selectOption)
        selectView ?: return
        var animatorListeber = FeedbackAnimatorListener(context, selectOption, this@OptionView,
                selectOption, callback)
        if (selectOption == mRightOption) {
            // This badge container is 60dp tall and aligned to the top and right edges of the
            // selected option. It holds a text image and a picture side by side.
            var animationContainer = LinearLayout(context)
            animationContainer.orientation = LinearLayout.HORIZONTAL
            var animationContainnerLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtils2.dp2px(context, 60f))
            animationContainnerLayoutParams?.addRule(RelativeLayout.ALIGN_TOP, selectView.id)
            animationContainnerLayoutParams?.addRule(RelativeLayout.ALIGN_RIGHT, selectView.id)
            animationContainer?.layoutParams = animationContainnerLayoutParams

            var greatAnimText = Button(context)
            var greatAnimTextLayoutParams = LinearLayout.LayoutParams(ScreenUtils2.dp2px(context, 52f),
                    ScreenUtils2.dp2px(context, 16f))
            greatAnimTextLayoutParams.topMargin =  ScreenUtils2.dp2px(context, 24f)
            greatAnimText.layoutParams = greatAnimTextLayoutParams
            greatAnimText.setBackgroundResource(R.drawable.cet_ability_evalution_right_great_anim_text)
            animationContainer.addView(greatAnimText)

            var greatAnimImg = Button(context)
            var greatAnimImgLayoutParams = LinearLayout.LayoutParams(ScreenUtils2.dp2px(context, 40f),
                    ScreenUtils2.dp2px(context, 42f))
            greatAnimImgLayoutParams.leftMargin = ScreenUtils2.dp2px(context, 1f)
            greatAnimImgLayoutParams.rightMargin = ScreenUtils2.dp2px(context, 7f)
            greatAnimImg.layoutParams = greatAnimImgLayoutParams
            // The pivot is the image's bottom-left corner, so the rotations swing it around that
            // point.
            greatAnimImg.pivotX = 0f
            greatAnimImg.pivotY =  greatAnimImgLayoutParams.height.toFloat()
            greatAnimImg.setBackgroundResource(R.drawable.cet_ability_evalution_right_great_anim_img)
            animationContainer.addView(greatAnimImg)

            addView(animationContainer)

            // animation done begin
            var rightScaleAnimatorX1 = ObjectAnimator.ofFloat(selectView, "scaleX", 1f, 1.05f).setDuration(50L * 4)
            var rightScaleAnimatorY1 = ObjectAnimator.ofFloat(selectView, "scaleY", 1f, 1.05f).setDuration(50L * 4)
            var rightAlphaAnimator1 = ObjectAnimator.ofFloat(animationContainer, "alpha", 0.4f, 1f).setDuration(50L * 4)

            var rightTranslateYAnimator = ObjectAnimator.ofFloat(animationContainer, "translationY", 0f, -ScreenUtils2.dp2px(context, 49f).toFloat()).setDuration(50L * 4)

            var rightScaleAnimatorX2 = ObjectAnimator.ofFloat(animationContainer, "scaleX", 1f, 1.1f).setDuration(50L * 4)
            var rightScaleAnimatorY2 = ObjectAnimator.ofFloat(animationContainer, "scaleY", 1f, 1.1f).setDuration(50L * 4)

            var rightScaleAnimatorX3 = ObjectAnimator.ofFloat(selectView, "scaleX", 1.05f, 1f).setDuration(50L * 4)
            var rightScaleAnimatorY3 = ObjectAnimator.ofFloat(selectView, "scaleY", 1.05f, 1f).setDuration(50L * 4)

            var rightScaleAnimatorX4 = ObjectAnimator.ofFloat(greatAnimText, "scaleX", 1f, 0.95f).setDuration(50L * 4)
            var rightScaleAnimatorY4 = ObjectAnimator.ofFloat(greatAnimText, "scaleY", 1f, 0.95f).setDuration(50L * 4)

            var rightScaleAnimatorX5 = ObjectAnimator.ofFloat(greatAnimImg, "scaleX", 1f, 0.95f).setDuration(50L * 2)
            var rightScaleAnimatorY5 = ObjectAnimator.ofFloat(greatAnimImg, "scaleY", 1f, 0.95f).setDuration(50L * 2)

            var rightRotationAnimator1 = ObjectAnimator.ofFloat(greatAnimImg, "rotation", 0f, 12f * 2).setDuration(50L * 5)
            var rightRotationAnimator2 = ObjectAnimator.ofFloat(greatAnimImg, "rotation", 12f * 2, 12f).setDuration(50L * 2)

            // Timeline: from 0 to 200ms the option grows to 1.05 while the badge fades in from
            // 0.4, rises 49dp and grows to 1.1. After X1 ends at 200ms, the option returns to 1,
            // the text shrinks to 0.95 over 200ms and the image shrinks to 0.95 over 100ms. When
            // X5 ends at 300ms, the image rotates to 24° by 550ms and then back to 12° by 650ms.
            mRightAnimatorSet = AnimatorSet()
            mRightAnimatorSet!!.play(rightScaleAnimatorX1).with(rightScaleAnimatorY1).with(rightAlphaAnimator1).with(rightTranslateYAnimator).with(rightScaleAnimatorX2).with(rightScaleAnimatorY2)
            mRightAnimatorSet!!.play(rightScaleAnimatorX3).with(rightScaleAnimatorY3).with(rightScaleAnimatorX4).with(rightScaleAnimatorY4).
                    with(rightScaleAnimatorX5).with(rightScaleAnimatorY5).after(rightScaleAnimatorX1)
            mRightAnimatorSet!!.play(rightRotationAnimator1).after(rightScaleAnimatorX5)
            mRightAnimatorSet!!.play(rightRotationAnimator2).after(rightRotationAnimator1)

            mRightAnimatorSet!!.start()
            // animation done end
            rightRotationAnimator2.addListener(animatorListeber)
            Log.d(OptionView::class.java.simpleName, "RightAnimatorSet!!.start()")
        } else {
            // This wrong badge is 90x16dp, aligned to the option's top and right edges with a 4dp
            // right margin.
            var animationWrong = Button(context)
            var animationWrongLayoutParams = RelativeLayout.LayoutParams(ScreenUtils2.dp2px(context, 90f), ScreenUtils2.dp2px(context, 16f))
            animationWrongLayoutParams.addRule(RelativeLayout.ALIGN_TOP, selectView.id)
            animationWrongLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, selectView.id)
            animationWrongLayoutParams.rightMargin = ScreenUtils2.dp2px(context, 4f)
            animationWrong.layoutParams = animationWrongLayoutParams
            animationWrong.setBackgroundResource(R.drawable.cet_ability_evalution_right_wrong_anim_icon)
            addView(animationWrong)

            // animation done begin
            var wrongShakeAnimatorX1 = ObjectAnimator.ofFloat(selectView, "translationX", 0f, -6f).setDuration(50L)
            var wrongShakeAnimatorX2 = ObjectAnimator.ofFloat(selectView, "translationX", -6f, 6f).setDuration(50L * 2)
            var wrongShakeAnimatorX3 = ObjectAnimator.ofFloat(selectView, "translationX", 6f, -6f).setDuration(50L * 2)
            var wrongShakeAnimatorX4 = ObjectAnimator.ofFloat(selectView, "translationX", -6f, 6f).setDuration(50L * 2)
            var wrongShakeAnimatorX5 = ObjectAnimator.ofFloat(selectView, "translationX", 6f, 0f).setDuration(50L)

            mWrongAnimatorSet = AnimatorSet()
            mWrongAnimatorSet!!.playSequentially(wrongShakeAnimatorX1, wrongShakeAnimatorX2, wrongShakeAnimatorX3, wrongShakeAnimatorX4, wrongShakeAnimatorX5)

            // These badge steps share the same set as the shake and run alongside it. From 0 to
            // 100ms it fades in from 0.6, grows from 0.6 to 1.2 and rises 22dp. It reaches 1.3 at
            // 150ms, falls back to 1.2 at 200ms and settles at 1 at 300ms.
            var wrongAlphaAnimator1 = ObjectAnimator.ofFloat(animationWrong, "alpha", 0.6f, 1.0f).setDuration(50L * 2)
            var wrongScaleAnimatorX1 = ObjectAnimator.ofFloat(animationWrong, "scaleX", 0.6f, 1.2f).setDuration(50L * 2)
            var wrongScaleAnimatorY1 = ObjectAnimator.ofFloat(animationWrong, "scaleY", 0.6f, 1.2f).setDuration(50L * 2)
            var wrongTranslateYAnimator = ObjectAnimator.ofFloat(animationWrong, "translationY", 0f, -ScreenUtils2.dp2px(context, 22f).toFloat()).setDuration(50L * 2)

            var wrongScaleAnimatorX2 = ObjectAnimator.ofFloat(animationWrong, "scaleX", 1.2f, 1.3f).setDuration(50L)
            var wrongScaleAnimatorY2 = ObjectAnimator.ofFloat(animationWrong, "scaleY", 1.2f, 1.3f).setDuration(50L)
            var wrongScaleAnimatorX3 = ObjectAnimator.ofFloat(animationWrong, "scaleX", 1.3f, 1.2f).setDuration(50L)
            var wrongScaleAnimatorY3 = ObjectAnimator.ofFloat(animationWrong, "scaleY", 1.3f, 1.2f).setDuration(50L)
            var wrongScaleAnimatorX4 = ObjectAnimator.ofFloat(animationWrong, "scaleX", 1.2f, 1f).setDuration(50L * 2)
            var wrongScaleAnimatorY4 = ObjectAnimator.ofFloat(animationWrong, "scaleY", 1.2f, 1f).setDuration(50L * 2)

            mWrongAnimatorSet!!.play(wrongAlphaAnimator1).with(wrongScaleAnimatorX1).with(wrongScaleAnimatorY1).with(wrongTranslateYAnimator)
            mWrongAnimatorSet!!.play(wrongScaleAnimatorX2).after(wrongAlphaAnimator1)
            mWrongAnimatorSet!!.play(wrongScaleAnimatorY2).after(wrongAlphaAnimator1)
            mWrongAnimatorSet!!.play(wrongScaleAnimatorX3).after(wrongScaleAnimatorX2)
            mWrongAnimatorSet!!.play(wrongScaleAnimatorY3).after(wrongScaleAnimatorX2)
            mWrongAnimatorSet!!.play(wrongScaleAnimatorY4).after(wrongScaleAnimatorX3)
            mWrongAnimatorSet!!.play(wrongScaleAnimatorX4).after(wrongScaleAnimatorX3)

            mWrongAnimatorSet!!.start()
            // animation done end
            wrongScaleAnimatorY4.addListener(animatorListeber)

            Log.d(OptionView::class.java.simpleName, "mWrongAnimatorSet!!.start()")
        }
    }

    /**
     * Only sets that are still running are cancelled. The pool field keeps its released instance
     * until the next playChooseSound replaces it.
     */
    fun release() {
        mCountDownSoundPool?.release()
        if (mRightAnimatorSet != null && mRightAnimatorSet!!.isRunning) {
            mRightAnimatorSet?.cancel()
        }
        if (mWrongAnimatorSet != null && mWrongAnimatorSet!!.isRunning) {
            mWrongAnimatorSet?.cancel()
        }

    }

    /**
     * This has the same effect as assigning mOnChooseAnswerListener directly.
     */
    fun setOnChooseAnswerListener(onChooseAnswerListener: ((String) -> Unit)?) {
        mOnChooseAnswerListener = onChooseAnswerListener
    }


}
