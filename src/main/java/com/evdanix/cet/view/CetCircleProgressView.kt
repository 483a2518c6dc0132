/*
 * Draws a circular progress indicator with a full track ring, a gradient arc that starts at the
 * top and spans progress/max of the circle, and a dot at the arc's leading end. setProgress turns
 * progress into a sweep angle, then either redraws at once or animates from the previous angle.
 * Size changes and layout rebuild the gradient shader and the arc bounds. The ring's diameter is
 * the smaller view side minus strokeWidth, so the whole stroke stays inside the view.
 */
package com.evdanix.cet.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.evdanix.cet.R
import kotlin.math.cos
import kotlin.math.sin

class CetCircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    //到布局视图大小
    private var viewWidth = 0
    private var viewHeight = 0

    // 相关填充样式
    private var strokeWidth = 18f
    private val progressPaint = Paint()
    private val trackPaint = Paint()
    private val centerPaint = Paint()
    private var sweepGradient: SweepGradient? = null

    // 相关颜色数据
    private var colors: IntArray = intArrayOf()
    private var trackColor = Color.rgb(240, 240, 240)
    private var centerColor = Color.rgb(255, 255, 255)

    //相关进度数据
    private var arcRect: RectF? = null
    private var progress = 0f
    private var maxProgress = 100f
    private var sweepAngle = 0f
    private var animator: ValueAnimator? = null

    // 小圆点的半径
    private var dotRadius = 3f
    private var animationDuration = 1000L

    private val mContext: Context = context

    init{
        readAttributes(context, attrs)
        initPaints()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Without attributes, colors takes the default group. SweepGradient needs at least two
        // colors, so colors must be filled before layout.
        if (attrs == null) {
            colors = context.resources.getIntArray(R.array.color_group_progress)
            return
        }
        val array = context.obtainStyledAttributes(attrs, R.styleable.CetCircleProgressView)
        strokeWidth = array.getDimensionPixelSize(6, strokeWidth.toInt()).toFloat()
        trackColor = array.getColor(3, trackColor)
        centerColor = array.getColor(5, centerColor)
        // Picks the gradient color group resource, falling back to the default group when none is
        // set.
        val id = array.getResourceId(4, R.array.color_group_progress)
        val intArray = mContext.resources.getIntArray(id)
        colors = intArray
        maxProgress = array.getInt(0, maxProgress.toInt()).toFloat()
        progress = array.getInt(2, progress.toInt()).toFloat()
        // Example: max 100 and progress 25 give a starting sweep of 90 degrees.
        sweepAngle = angleFor(maxProgress, progress)
        dotRadius = array.getDimensionPixelSize(1, dotRadius.toInt()).toFloat()
        array.recycle()
    }

    private fun initPaints() {
        progressPaint.apply {
            isAntiAlias = true
            isDither = true
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            strokeWidth = this@CetCircleProgressView.strokeWidth
            // SRC_ATOP draws only where pixels already exist, which here includes the track drawn
            // just before the arc.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        }
        trackPaint.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeWidth = this@CetCircleProgressView.strokeWidth
            color = trackColor
        }
        centerPaint.apply {
            isAntiAlias = true
            isDither = true
            color = centerColor
        }
    }

    /**
     * Returns the stored progress, truncated toward zero.
     */
    fun getProgress(): Long {
        return progress.toLong()
    }

    /**
     * The angle is progress/max*360, so a progress above max gives a sweep of more than 360
     * degrees.
     */
    fun setProgress(progress: Long, max: Long, useAnimate: Boolean) {
        this.maxProgress = max.toFloat()
        this.progress = progress.toFloat()
        applyProgress(useAnimate)
    }

    private fun applyProgress(useAnimate: Boolean) {
        // end() jumps any running animation to its target before the listeners are removed, so
        // oldSweepAngle is the last requested angle rather than a mid-animation value.
        if (animator != null) {
            animator?.end()
            animator?.removeAllUpdateListeners()
        }
        val oldSweepAngle = this.sweepAngle
        sweepAngle = angleFor(maxProgress, progress)
        if (useAnimate) {
            animateSweepAngle(oldSweepAngle, sweepAngle)
        } else {
            invalidate()
        }
    }

    /**
     * Each animation frame writes the interpolated angle into sweepAngle and redraws, moving from
     * pre to angle over animationDuration milliseconds.
     */
    private fun animateSweepAngle(pre: Float, angle: Float) {
        if (animator != null) {
            animator?.end()
            animator?.removeAllUpdateListeners()
        }
        animator = ValueAnimator.ofFloat(pre, angle).setDuration(animationDuration).apply {
            addUpdateListener {
                sweepAngle = it.animatedValue as Float
                invalidate()
            }
        }
        animator?.start()
    }

    /**
     * Keeps the stored size only when the new bounds are smaller, then rebuilds the shader and arc
     * bounds.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val w = right - left
        if (w < viewWidth) {
            viewWidth = w
        }
        val h = bottom - top
        if (h < viewHeight) {
            viewHeight = h
        }
        updateLayout()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        updateLayout()
    }

    private fun updateLayout() {
        updateShader()
        updateArcRect()
    }

    /**
     * Rotating the gradient by -90 degrees about the center makes its first color start at the
     * top, matching the arc's -90 degree start.
     */
    private fun updateShader() {
        val matrix = Matrix()
        matrix.setRotate(-90f, centerX, centerY)
        sweepGradient = SweepGradient(centerX, centerY, colors, null)?.apply {
            setLocalMatrix(matrix)
        }
        progressPaint.shader = sweepGradient

    }

    /**
     * Builds a square of side 2*radius around the center. Example: a 200x240 view with stroke 18
     * gives radius 91 and a rect from 9 to 191 across and 29 to 211 down.
     */
    private fun updateArcRect() {
        val diameter = diameter
        val l = centerX - radius
        val t = centerY - radius
        val r = centerX + radius
        val b = centerY + radius
        arcRect = RectF(l, t, r, b)
    }

    /**
     * Example: 30 of 120 gives 90 degrees.
     */
    private fun angleFor(max: Float, progress: Float) = progress / max * 360f

    private val diameter: Float
        get() {
            val diameter = if (viewWidth > viewHeight) viewHeight else viewWidth
            return diameter - strokeWidth
        }

    private val radius: Float
        get() = diameter / 2f

    private val centerX: Float
        get() = viewWidth / 2f

    private val centerY: Float
        get() = viewHeight / 2f

    /**
     * Angles here use sin for x and cos for y and are measured in degrees, so 180 points straight
     * up and 90 points right.
     */
    private fun pointX(cx: Float, radius: Float, endAngle: Int):Float{
        return (cx + radius * sin((Math.PI * endAngle / 180))).toFloat()
    }

    private fun pointY(cy: Float, radius: Float, endAngle: Int):Float{
        return (cy + radius * cos((Math.PI * endAngle / 180))).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        arcRect?.run {
            //绘制轨迹弧
            canvas.drawArc(this, -90f, 360f, false, trackPaint)
            //绘制进度弧
            canvas.drawArc(this, -90f,  sweepAngle, false, progressPaint)
            //绘制前端中间的圆点
            val endAngel = (180f - sweepAngle).toInt()
            // With endAngel = 180 - sweepAngle, a sweep of 0 puts the dot at the top and a sweep
            // of 90 puts it at the right, following the clockwise arc end. The angle is truncated
            // to whole degrees.
            canvas.drawCircle(pointX(centerX, radius, endAngel), pointY(centerY, radius, endAngel), dotRadius, centerPaint)
        }
    }
}
