/*
 * Draws a ring as an arc that grows clockwise from the top while a linear ValueAnimator runs from
 * 0 to 1 over the countdown time. Each frame stores the fraction in progress, reports it to the
 * listener and redraws, and onDraw turns the fraction into the arc's sweep. setCountdownTime must
 * come before startAnimation, because the duration is read when the animator is built.
 */
package com.evdanix.duiba.luntan.topiclist.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * The recorder's ring: it fills once over the countdown time and then tells its listener it
 * stopped; reset() empties it.
 */
class HoloCircularProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        View(context, attrs) {

    interface AnimationListener {
        fun onAnimationStart()
        fun onAnimationMove(moveFive: Float)
        fun onAnimationStop()
    }

    private var countdownTime = 0L
    private var progress = 0f
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.parseColor("#FF3BC686")
    }
    private val bounds = RectF()

    fun setCountdownTime(millis: Long) {
        countdownTime = millis
    }

    /** Fills the ring over the countdown time, in color (0 keeps the current colour). */
    fun startAnimation(listener: AnimationListener, color: Int) {
        // Zero is Color.TRANSPARENT, so a transparent ring can't be asked for this way; 0 keeps
        // the paint's colour.
        if (color != 0) {
            paint.color = color
        }
        // Cancelling the running animator keeps two animators from writing progress, and its own
        // listener sees the cancel, so it never calls onAnimationStop.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = countdownTime
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                listener.onAnimationMove(progress)
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                private var cancelled = false
                override fun onAnimationStart(animation: Animator) = listener.onAnimationStart()
                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                // ValueAnimator calls onAnimationEnd after a cancel too; this flag keeps reset()
                // or a restart from reporting a stop.
                override fun onAnimationEnd(animation: Animator) {
                    if (!cancelled) listener.onAnimationStop()
                }
            })
            start()
        }
    }

    fun reset() {
        animator?.cancel()
        animator = null
        progress = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting by the stroke width keeps the stroke, which is centred on the oval's edge,
        // inside the view.
        val inset = paint.strokeWidth
        bounds.set(inset, inset, width - inset, height - inset)
        // The arc starts at -90°, which is twelve o'clock; progress 0.25 sweeps 90°, to three
        // o'clock.
        canvas.drawArc(bounds, -90f, 360f * progress, false, paint)
    }
}
