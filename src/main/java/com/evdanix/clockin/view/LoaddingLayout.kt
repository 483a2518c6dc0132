/*
 * A frame that lays a centred spinner and a centred message text over the screen. startLoading
 * shows the spinner and hides the message. The error and no-network methods do the reverse and
 * show a fixed string. Only show makes the frame itself visible.
 */
package com.evdanix.clockin.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.evdanix.clockin.R

/** Covers a screen while it loads; shows an error or no-network text that the screen can make tappable. */
class LoaddingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val progress = ProgressBar(context)
    private val message = TextView(context)

    init {
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(message, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        message.visibility = GONE
    }

    /**
     * The frame's own visibility is left alone here, so a frame that was hidden earlier stays
     * hidden while it loads.
     */
    fun startLoading() {
        message.visibility = GONE
        progress.visibility = VISIBLE
    }

    /**
     * Only the spinner is hidden, so the frame still covers the screen until the caller hides it.
     */
    fun stopLoading() {
        progress.visibility = GONE
    }

    fun showErrorView() {
        show(R.string.clock_load_error)
    }

    fun showNoNetworkView() {
        show(R.string.clock_please_check_network)
    }

    /**
     * The frame is made visible first, so an error shows even after the caller has hidden the
     * frame.
     */
    private fun show(text: Int) {
        visibility = VISIBLE
        progress.visibility = GONE
        message.setText(text)
        message.visibility = VISIBLE
    }
}
