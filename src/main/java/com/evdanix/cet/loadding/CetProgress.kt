/*
 * A FrameLayout that inflates cet_progress_layout into itself and spins its sdv_progress image
 * counter-clockwise without end, one full turn every 2000 ms at constant speed. The animator
 * starts at construction, is cancelled on detach so it stops running while off screen, and is
 * started again on the next attach.
 */
package com.evdanix.cet.loadding

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.evdanix.cet.library.R

class CetProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Milliseconds per full turn.
     */
    private val animationDuration: Int = 2000
    private var rotationAnimator: ObjectAnimator? = null

    init {
        //加载布局和目标view
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        // Passing this as the root attaches the layout to this view and returns this, so
        // findViewById searches the inflated children.
        val rootLayout: View = layoutInflater.inflate(R.layout.cet_progress_layout,this)

        val view: ImageView = rootLayout.findViewById(R.id.sdv_progress)
        // Going from 0 to -360 degrees turns it counter-clockwise; since -360 and 0 look the same,
        // RESTART with a linear interpolator gives a seamless loop.
        val valueAnimator: ObjectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, -360f)
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.repeatMode = ValueAnimator.RESTART
        valueAnimator.duration = animationDuration.toLong()
        valueAnimator.start()
        rotationAnimator = valueAnimator
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // cancel() on detach leaves isStarted false, so this restarts the animator; on the first
        // attach it is already started from init and is skipped.
        if (rotationAnimator?.isStarted == false) {
            rotationAnimator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        rotationAnimator?.cancel()
        super.onDetachedFromWindow()
    }

}
