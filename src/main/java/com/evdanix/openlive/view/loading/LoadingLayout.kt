/*
 * A full-size overlay with a centred spinner and a centred message. startLoading shows the
 * spinner. The error and empty calls show a message from a string resource. stopLoading or
 * showContentState hide the whole overlay, so the list beneath it shows.
 */
package com.evdanix.openlive.view.loading

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.evdanix.openlive.R

/** Covers a list while it loads; then shows nothing (content), an error (tap to retry) or "empty". */
class LoadingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val progress = ProgressBar(context)
    private val message = TextView(context)

    /**
     * The message starts hidden, so a new layout shows only the spinner.
     */
    init {
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(message, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        message.visibility = GONE
    }

    /**
     * Hides any message left from an earlier error or empty state, so a reload shows only the
     * spinner.
     */
    fun startLoading() {
        visibility = VISIBLE
        message.visibility = GONE
        progress.visibility = VISIBLE
    }

    fun stopLoading() {
        progress.visibility = GONE
        visibility = GONE
    }

    fun showContentState() {
        message.visibility = GONE
        visibility = GONE
    }

    fun showErrorState() {
        show(R.string.ol_load_error)
    }

    fun showEmptyState() {
        show(R.string.ol_no_live)
    }

    private fun show(text: Int) {
        visibility = VISIBLE
        message.setText(text)
        message.visibility = VISIBLE
    }
}
