/*
 * Shows a ViewPager2 position as a row of dots with a five-dot-wide TextView label sliding over
 * them. setViewPager must run after the pager has its adapter: it reads the item count, adds the
 * dots, then adds the label last so the FrameLayout draws it on top, and registers a page
 * callback. That callback sets the label text when the adapter implements IndicatorLabelGetter,
 * animates the label and updates currentPosition, which dot taps also read.
 */
package com.evdanix.english.words.custom_view

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.evdanix.english.words.R

class WordsDetailIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val dotCount = 5
    val mDotBg = R.drawable.words_bg_ce5e5e5_r6
    val mDotSize = dpToPx(6f)
    val mDotMarginLeft = dpToPx(6f)
    val mIndicatorTextSize = 11f
    /**
     * At density 2 each dot and gap is 12 px, so the label is 5 * 24 - 12 = 108 px wide.
     */
    val mIndicatorWidth = dotCount * (mDotSize + mDotMarginLeft) - mDotMarginLeft
    val mIndicatorHeight = dpToPx(18f)
    val mIndicatorTextColor = context.resources.getColor(R.color.words_main)
    val mIndicatorBg = R.drawable.words_bg_cblack_r3_2

    lateinit var mIndicatorView: TextView

    init {
        mIndicatorView = TextView(context)
    }

    private var pageCount = 0
    private var currentPosition = 0


    private var viewPager: ViewPager2? = null

    fun setViewPager(viewPager: ViewPager2) {
        pageCount = viewPager.adapter?.itemCount ?: 0
        currentPosition = 0
        this.viewPager = viewPager

        addDots()

        initIndicatorView()

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (viewPager.adapter is IndicatorLabelGetter) {
                    val text = (viewPager.adapter as IndicatorLabelGetter).getLabel(position)
                    mIndicatorView.text = text
                }
                if (currentPosition != position) {
                    val fromX = currentPosition * (mDotSize + mDotMarginLeft).toFloat()
                    // Each page shifts the label one dot step: at 24 px per step, going from page
                    // 1 to page 3 slides it from 24 to 72 px.
                    val toX = position * (mDotSize + mDotMarginLeft).toFloat()
                    ObjectAnimator.ofFloat(mIndicatorView, "translationX", fromX, toX)
                        .apply {
                            duration = 200
                            start()
                        }
                    currentPosition = position
                }
            }
        })
    }

    fun addDots() {
        // The label covers five dot slots starting at the current page's dot, so four extra dots
        // keep the row filled under it on the last page.
        for (i in 0 until pageCount + 4) {

            val dotView = createDotView(i)

            addView(dotView)

            val position = i

            dotView.setOnClickListener {
                // Taps right of the current page pick the page whose five-dot label ends on the
                // tapped dot: with currentPosition 2, tapping dot 7 selects page 3.
                val finalPosition = if (position > currentPosition) {
                    position - (dotCount - 1)
                } else position
                viewPager?.let {
                    it.currentItem = finalPosition
                }
            }

        }
    }

    fun initIndicatorView() {
        val layoutParams = LayoutParams(mIndicatorWidth, mIndicatorHeight)
            .apply { this.gravity = Gravity.CENTER_VERTICAL }

        mIndicatorView.gravity = Gravity.CENTER
        mIndicatorView.layoutParams = layoutParams
        mIndicatorView.textSize = mIndicatorTextSize
        mIndicatorView.setTextColor(mIndicatorTextColor)
        mIndicatorView.setBackgroundResource(mIndicatorBg)

        addView(mIndicatorView)
    }

    fun createDotView(position: Int): View {
        val container = FrameLayout(context)
        // The click listener is set on this container, so taps count anywhere in it, not only on
        // the 6 dp dot.
        val containerLayoutParams =
            LayoutParams(mDotSize + mDotMarginLeft, mDotSize + mDotMarginLeft * 2)
        containerLayoutParams.leftMargin = position * (mDotSize + mDotMarginLeft)
        container.layoutParams = containerLayoutParams

        val view = View(context)
        val layoutParams = LayoutParams(mDotSize, mDotSize)
            .apply { this.gravity = Gravity.CENTER_VERTICAL }
        view.layoutParams = layoutParams

        view.setBackgroundResource(mDotBg)

        container.addView(view)

        return container
    }

    fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel, using the system display
        // density.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    interface IndicatorLabelGetter {
        fun getLabel(position: Int): String
    }
}
