/*
 * Draws a moving gradient band over an image, clipped to the image's opaque pixels, as a scanning
 * effect. loadBitmap stores the bitmap, and startAnimation builds an endlessly repeating animator
 * from 0 to 1.05. The animator shows that bitmap when it starts and rebuilds the gradient shader
 * on every frame. onDraw draws the image, then fills the whole view rect with an SRC_IN paint, so
 * the band shows only where the image has alpha. Each repeat flips the sweep along its axis, so
 * the band goes back and forth, and no band is drawn until onSizeChanged reports a non-zero size.
 */
package com.evdanix.cet.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.ConvertUtils
import com.evdanix.cet.R
import com.evdanix.cet.util.SobelPic
import kotlinx.coroutines.Job

class CetScanningView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context!!, attrs, defStyleAttr) {

    /**
     * Down and up form the vertical pair, and left-to-right and right-to-left form the horizontal
     * pair; onAnimationRepeat only swaps within a pair.
     */
    companion object {

        private var directionDown = 1
        private var directionUp = 2
        private var directionLeftToRight = 3
        private var directionRightToLeft = 4
    }

    var mRect: Rect? = null

    var mBitmap: Bitmap? = null
    val mDstPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val mSrcPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var mWidth = 0
    var mHeight = 0
    val mMode = PorterDuff.Mode.SRC_IN
    var mValueAnimation: ValueAnimator? = null
    var mDefaultDuration = 3000L

    var mStartDirection = directionDown
    var mAnimProgress = 0f
    var mBitmapSobelDrawJob: Job? = null
    var mSweepStartColor = Color.parseColor("#FF89FFFF")
    var mSweepEndColor = Color.parseColor("#0000EAFF")
    /**
     * Alpha byte 0xE6 with zero RGB, ORed onto the start color in init.
     */
    var mAlpha = 0xE6000000.toInt()
    init {
        // A software layer makes the SRC_IN paint blend with the pixels this view has already
        // drawn, instead of with whatever lies behind the view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mDstPaint)
        mDstPaint.color = 0xFFFFFFFF.toInt()
        mSrcPaint.color = 0xFFFFFFFF.toInt()
        mDstPaint.isAntiAlias = true
        mSrcPaint.isAntiAlias = true
        mSrcPaint.xfermode = PorterDuffXfermode(mMode)
        val resources = context?.resources
        // Keeps the resource color's RGB and swaps in mAlpha; the end color gets alpha 0, so both
        // ends of the band fade to transparent.
        mSweepStartColor =
            (resources?.getColor(R.color.cet_ocr_sweep_start_color) ?: mSweepStartColor) and 0x00FFFFFF or mAlpha
        mSweepEndColor = (resources?.getColor(R.color.cet_ocr_sweep_end_color) ?: mSweepEndColor) and 0x00FFFFFF
    }

    /**
     * Recycles any previous bitmap and cancels its job before replacing it. width and height are
     * used only when newBitmap is null, to have SobelPic build one. The new bitmap is not shown
     * until the next animation start.
     */
    fun loadBitmap(newBitmap: Bitmap?, width: Int, height: Int) {
        mBitmap?.apply {
            recycle()
            mBitmapSobelDrawJob?.cancel()
        }
        mBitmap = null
        mBitmap = if (newBitmap != null) {
            newBitmap
        } else {
            SobelPic.getInstance().createSobelBitmap(width, height)
        }
    }

    fun clearImage() {
        this.setImageDrawable(null)
        mValueAnimation?.end()
        mValueAnimation = null
    }

    /**
     * end() runs before the update listeners are removed, so one last update lands at the end
     * value. Direction and repeat count are reset so the next start sweeps from mStartDirection.
     */
    fun cancelAnimation() {
        mValueAnimation?.let {
            it.end()

            it.removeAllUpdateListeners()
            it.cancel()
            it.let {
                mValueAnimation = null
                mAnimRepeatCount = 0
                mDirection = mStartDirection
            }
        }
    }

    /**
     * Incremented on each repeat; applyRepeatCount copies it onto the running animator.
     */
    var mAnimRepeatCount = 0

    /**
     * 0默认， -1为无限
     */
    fun applyRepeatCount() {
        mValueAnimation?.repeatCount = mAnimRepeatCount
    }

    /**
     * If an animator is already running, only infinite repetition is restored (undoing
     * applyRepeatCount) and no new animator is built.
     */
    fun startAnimation() {
        val animator = mValueAnimation
        if (animator?.isRunning == true) {
            animator.repeatCount = -1
            return
        }
        cancelAnimation()
        mValueAnimation =
            ValueAnimator.ofFloat(0.0f, 1.05f)
        // Only a starting value; getLinearXY replaces the duration on each frame from the image's
        // height.
        mValueAnimation?.duration = mDefaultDuration
        mValueAnimation?.startDelay = 100L
        mValueAnimation?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {

            // Each frame turns the progress into a new shader and forces onDraw.
            override fun onAnimationUpdate(animation: ValueAnimator) {
                mAnimProgress = animation.animatedValue as Float
                updateShader()
                invalidate()
            }

        })
        mValueAnimation?.addListener(object : Animator.AnimatorListener {
            // With RESTART the value jumps back to 0, so reversing the direction here is what
            // makes the band sweep back instead of jumping to the start edge.
            override fun onAnimationRepeat(animation: Animator) {
                mAnimRepeatCount++
                if (mDirection ==
                    directionDown
                ) {
                    mDirection =
                        directionUp
                } else if (mDirection ==
                    directionUp
                ) {
                    mDirection =
                        directionDown
                } else if (mDirection ==
                    directionLeftToRight
                ) {
                    mDirection =
                        directionRightToLeft
                } else if (mDirection ==
                    directionRightToLeft
                ) {
                    mDirection =
                        directionLeftToRight
                }
            }

            // Shows the stored bitmap only when it exists and is not recycled; otherwise the
            // current drawable stays.
            override fun onAnimationStart(animation: Animator) {
                val tempBitmap = mBitmap
                if (tempBitmap?.isRecycled == true) {
                    return
                } else if (tempBitmap != null) {
                    setImageBitmap(tempBitmap)
                }

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }
        })

        mValueAnimation?.repeatCount = ValueAnimator.INFINITE
        mValueAnimation?.repeatMode = ValueAnimator.RESTART
        mValueAnimation?.interpolator = AccelerateDecelerateInterpolator()
        mValueAnimation?.start()
    }

    /**
     * The drawable may still hold this bitmap, which is why onDraw checks isRecycled.
     */
    fun recycleBitmap() {
        mBitmap?.recycle()
        mBitmap = null
    }

    /**
     * A zero size keeps the old rect, so the overlay is skipped before the first layout.
     */
    private fun updateRect() {
        if (mWidth != 0 && mHeight != 0) {
            mRect = Rect(0, 0, mWidth, mHeight)
        }
    }

    var mDirection = directionDown

    /**
     * A new gradient is needed each frame because both the endpoints (direction and image inset)
     * and the stops (progress) change.
     */
    private fun updateShader() {
        val linearXY = getLinearXY()
        val linearGradient: LinearGradient = LinearGradient(
            linearXY[0],
            linearXY[1],
            linearXY[2],
            linearXY[3],
            intArrayOf(mSweepEndColor, mSweepStartColor, mSweepStartColor, mSweepEndColor),
            computeColorStops(mAnimProgress),
            Shader.TileMode.CLAMP
        )
        mSrcPaint.shader = linearGradient
    }

    /**
     * Drawing a recycled bitmap throws, so the frame is skipped entirely in that case.
     */
    override fun onDraw(canvas: Canvas?) {
        val drawable = drawable
        if (drawable is BitmapDrawable && drawable.bitmap.isRecycled) return
        super.onDraw(canvas)
        mRect?.let { canvas?.drawRect(it, mSrcPaint) }
    }

    /**
     * Milliseconds of sweep time per dp of usable image height.
     */
    var mAnimRatio = 4f
    /**
     * Reads the vertical translation of imageMatrix, which is the gap between the view's top and
     * the fitted image. Vertical sweeps are inset by that gap. The method also resizes the
     * animator's duration. Example: mHeight 1000 px, gap 100 px → 800 px usable; at density 2 that
     * is 400 dp → 400*4+800 = 2400 ms, capped to 1000*1.5 = 1500 ms.
     */
    private fun getLinearXY(): FloatArray {
        val imageMatrix = imageMatrix
        val linearXY = FloatArray(2)
        val floatArray = FloatArray(9)
        imageMatrix?.getValues(floatArray)
        linearXY[0] = Math.ceil(floatArray[Matrix.MTRANS_X].toDouble()).toFloat()
        linearXY[1] = Math.ceil(floatArray[Matrix.MTRANS_Y].toDouble()).toFloat()

        // Assumes the same gap at the top and bottom.
        val heightUseful = mHeight - linearXY[1] * 2
        val heightUsefulAnim = ConvertUtils.px2dp(heightUseful)
        val oldTime = mValueAnimation?.duration
        var newTime = (heightUsefulAnim * mAnimRatio + 800).toLong()
        // Caps the duration at 1.5 ms per pixel of view height.
        if (newTime > mHeight * 1.5) newTime = (mHeight * 1.5).toLong()

        if (oldTime == null || newTime != oldTime) {
            mValueAnimation?.setDuration(newTime)
        }

        // Vertical sweeps run down the center column between the image's top and bottom edges;
        // horizontal sweeps span the full view width. Any other direction value falls to the
        // top-to-bottom case.
        return if (mDirection ==
            directionUp
        ) {
            floatArrayOf(
                mWidth / 2.0f,
                mHeight - linearXY[1],
                mWidth / 2.0f,
                linearXY[1]
            );
        } else if (mDirection ==
            directionLeftToRight
        ) {
            floatArrayOf(
                0f,
                mHeight / 2.0f,
                mWidth * 1.0f,
                mHeight / 2.0f
            );
        } else if (mDirection ==
            directionRightToLeft
        ) {
            floatArrayOf(
                mWidth * 1.0f,
                mHeight / 2.0f,
                0f,
                mHeight / 2.0f
            );
        } else {
            floatArrayOf(
                mWidth / 2.0f,
                linearXY[1],
                mWidth / 2.0f,
                mHeight - linearXY[1]
            );
        }
    }

    /**
     * The colors are end, start, start, end. Example f=0.5: the stops are 0, 0.625, 0.625, 0.625,
     * so the band fades in from the start edge up to a sharp front at 0.625. Past that front,
     * CLAMP uses the transparent end color.
     */
    private fun computeColorStops(f: Float) = floatArrayOf(
        computeFirstStop(f), computeSecondStop(f), computeThirdStop(f), computeThirdStop(f)
    )

    /**
     * Stays 0 until f=0.8 and reaches 1 at f=1.0, so the tail catches up with the front and the
     * band shrinks away.
     */
    private fun computeFirstStop(f: Float) = clamp(f * 5.0f - 4.0f)

    /**
     * The front moves 1.25 times as fast as progress and reaches the far edge at f=0.8.
     */
    private fun computeSecondStop(f: Float) = clamp(f * 1.25f)

    private fun computeThirdStop(f: Float) = clamp(f * 1.25f)

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        mWidth = newWidth
        mHeight = newHeight
        updateRect()
    }

    /**
     * Bounds a stop to 0..1, as LinearGradient positions require.
     */
    private fun clamp(value: Float, min: Float = 0f, max: Float = 1f) = when {
        value < min -> min
        value > max -> max
        else -> value
    }
}
