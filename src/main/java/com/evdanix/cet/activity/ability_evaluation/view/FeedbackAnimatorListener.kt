/*
 * Runs a callback supplied by the caller when the animator it is attached to ends. Its start,
 * repeat and cancel callbacks do nothing. It stores the context, tag, parent view and animation
 * tag it is given, but only the end callback is ever read. OptionView attaches it to the last
 * animator of each feedback animation.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.animation.Animator
import android.content.Context
import com.tencent.mars.xlog.Log

class FeedbackAnimatorListener : Animator.AnimatorListener {

    private var mTag: String? = null

    private var mContext: Context? = null

    private var mParent: OptionView? = null

    private var mAnimationTag: String? = null

    private var mAnimatorEnd: (() -> Unit)? = null

    constructor(context: Context?, tag: String?, parent: OptionView?, animationTag: String?, animatorEnd: (() -> Unit)?) {
        mContext = context
        mTag = tag
        mParent = parent
        mAnimationTag = animationTag
        mAnimatorEnd = animatorEnd
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    /**
     * The callback is invoked only when it is non-null, so a null callback makes this callback
     * only log.
     */
    override fun onAnimationEnd(animation: Animator?) {
        Log.d(OptionView::class.java.simpleName, "onAnimationEnd")
        mAnimatorEnd?.invoke()

    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
