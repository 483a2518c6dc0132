/*
 * A ViewFlipper that cycles an array of strings through two alternating TextViews, flipping with
 * the slide-in and slide-out animations every two seconds. The constructor sets the text color and
 * size and then adds the two styled children. setTexts cancels any pending flip, puts the first
 * string on the current child and, when there is more than one string, starts a Handler loop that
 * reposts itself. Each round writes the next string into the hidden child and flips to it.
 * stopTextFlipping cancels that loop.
 */
package com.evdanix.cet.fragment.userFragment.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.evdanix.cet.R
import com.evdanix.library.duia_utils.ScreenUtils2

class VipInfoAnimTextView : ViewFlipper {
    var mContext: Context? = null
    var mAttrs: AttributeSet? = null
    var mTextSize = 35f
    var mTextColor = Color.BLACK
    val mHandler = Handler()
    /**
     * Counts flips since the last setTexts and is taken modulo the array size, so with three texts
     * the shown indices run 0, 1, 2, 0, 1 and so on.
     */
    var realCurrentIndex = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context
        this.mAttrs = attrs
        mTextColor = this.mContext!!.resources.getColor(R.color.cet_user_center_vip_exception)
        mTextSize = ScreenUtils2.sizeToPx(context, 14f).toFloat()
        // Must run after the color and size are set, because createTextView reads mTextColor and
        // mTextSize when building each child.
        initAnimations()
    }

    fun setTexts(texts: Array<String>) {
        if (texts.isEmpty()) {
            return
        }
        // Clears a loop scheduled for an earlier array so only one flip chain runs at a time.
        mHandler.removeCallbacksAndMessages(null)
        realCurrentIndex = 0
        (currentView as TextView).text = texts[0]
        if (texts.size == 1) {
            return
        }
        scheduleFlip(texts)
    }

    private fun scheduleFlip(texts: Array<String>) {
        mHandler.postDelayed({
            // With exactly two children, the hidden one is index 1 while index 0 is showing and
            // index 0 otherwise, so the next text is written before it slides in.
            val textView = (if (indexOfChild(currentView) == 0) getChildAt(1) else getChildAt(0)) as TextView
            textView.text = texts[++realCurrentIndex % texts.size]
            showNext()

            // Reposting from inside the runnable keeps the cycle going until stopTextFlipping or
            // another setTexts clears the handler.
            scheduleFlip(texts)
        }, 2000)
    }

    fun stopTextFlipping() {
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun initAnimations() {
        inAnimation = AnimationUtils.loadAnimation(mContext, R.anim.cet_usercenter_num_in_anim)
        outAnimation = AnimationUtils.loadAnimation(mContext, R.anim.cet_usercenter_num_out_anim)
        for (i in 0..1) {
            addView(createTextView())
        }
    }

    private fun createTextView(): TextView {
        val face = TextView(mContext)
        val faceLp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        faceLp.gravity = Gravity.RIGHT
        face.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize)
        face.maxLines = 1
        face.ellipsize = TextUtils.TruncateAt.END

        face.setTextColor(mTextColor)
        face.includeFontPadding = false
        face.layoutParams = faceLp
        face.gravity = Gravity.RIGHT
        return face
    }
}
