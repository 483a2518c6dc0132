/*
 * A Toolbar that reaches under the status bar and shows its title in a TextView it manages itself,
 * centred in the bar. The status bar height is added to the top padding and to the height measure
 * spec. setTitle creates, updates or removes that TextView. After the base Toolbar lays out its
 * children, onLayout places the title across the full width and vertically within the area below
 * the top padding. The title appearance comes from the Toolbar style attributes in init, or
 * ArchToolbarTitle when none is given.
 */
package com.evdanix.arch.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.TextViewCompat
import com.blankj.utilcode.util.BarUtils
import com.evdanix.arch.R

class ArchActionBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr) {
    private var titleView: TextView? = null
    private var title: CharSequence? = null
    private var centerTitleEnabled = true
    /**
     * Read once at construction and reused by setPadding and onMeasure.
     */
    private val statusBarHeight = BarUtils.getStatusBarHeight()
    private var titleAppearance: Int = 0

    init {
        val array: TypedArray = context.obtainStyledAttributes(
            attrs, R.styleable.Toolbar, defStyleAttr, 0
        )
        titleAppearance = array.getResourceId(androidx.appcompat.R.styleable.Toolbar_titleTextAppearance, 0)
        array.recycle()

        // A zero resource id means the attribute was not set, so the default style is used; the
        // override also stores the id in titleAppearance.
        setTitleTextAppearance(context, titleAppearance.takeIf { it != 0 } ?: R.style.ArchToolbarTitle)
        // Passes the current padding back through the override so the status bar height is added
        // to the top.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        setNavigationOnClickListener {
            if (context is Activity) {
                context.onBackPressed()
            }
        }
    }

    /**
     * Each call adds statusBarHeight to the given top, so passing the current paddingTop back in
     * adds it a second time.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top + statusBarHeight, right, bottom)
    }

    @SuppressLint("RtlHardcoded")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (titleView != null) {
            val params = titleView!!.layoutParams as LayoutParams
            val oldTopMargin = params.topMargin
            val oldBottomMargin = params.bottomMargin
            val oldHeight = titleView!!.measuredHeight
            // This only marks the params as wrap content; the sizes read below come from the last
            // measure pass.
            params.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            val childHeight = titleView!!.measuredHeight
            val childWidth = titleView!!.measuredWidth

            val centerTop: Int
            val centerLeft: Int
            val layoutH: Int

            // Center the title horizontally and within the area below the top padding
            centerLeft = (right - childWidth) / 2
            // Example: bottom 200, paddingTop 80 and a child height of 40 give layoutH 120 and
            // centerTop (120 - 40) / 2 + 80 = 120.
            layoutH = bottom - paddingTop
            centerTop = (layoutH - childHeight) / 2 + paddingTop

            titleView!!.layout(
                centerLeft,
                centerTop,
                centerLeft + childWidth,
                centerTop + childHeight
            )

        }
    }

    /**
     * Every title goes to the custom TextView and is never passed to the base Toolbar.
     */
    override fun setTitle(title: CharSequence?) {
        setCenterTitle(title)
    }

    override fun setTitleTextColor(color: Int) {
        super.setTitleTextColor(color)
    }

    /**
     * Also restyles the custom title view when one exists, so appearance changes made after the
     * title is shown reach it.
     */
    override fun setTitleTextAppearance(context: Context, resId: Int) {
        super.setTitleTextAppearance(context, resId)
        titleAppearance = resId
        titleView?.let {
            TextViewCompat.setTextAppearance(it, resId)
        }
    }

    private fun setCenterTitle(title: CharSequence?) {
        // A null or empty title removes the view. Otherwise the view is created once and reused,
        // and its text is set below.
        if (!title.isNullOrEmpty()) {
            titleView = titleView ?: AppCompatTextView(context).also {
                it.setSingleLine()
                it.ellipsize = TextUtils.TruncateAt.END
                it.includeFontPadding = false
                if (titleAppearance != 0) {
                    TextViewCompat.setTextAppearance(it, titleAppearance)
                }

                addView(it)
            }
        } else {
            removeView(titleView)
            titleView = null
        }
        if (titleView != null) {
            titleView?.text = title
        }
        this.title = title
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec + statusBarHeight)
    }
}
