/*
 * A centred text footer for a paged list. Its state decides the text, whether the footer shows and
 * whether it reacts to taps.
 */
package com.evdanix.qbank.ui.wrongset.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.evdanix.qbank.R

/** The list footer: nothing, loading, the end, or a network error with a retry tap. */
class QbankWrongLoadingFooter(context: Context) : TextView(context) {
    enum class FooterState { Normal, TheEnd, Loading, NetWorkError }

    var state: FooterState = FooterState.Normal
        private set

    init {
        gravity = Gravity.CENTER
        // Padding of 12 dp on each side, converted to pixels with the screen density.
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        setState(FooterState.Normal, null)
    }

    fun setState(state: FooterState, retry: View.OnClickListener?) {
        this.state = state
        // Normal hides the footer entirely; every other state shows it.
        visibility = if (state == FooterState.Normal) View.GONE else View.VISIBLE
        setText(when (state) {
            FooterState.Loading -> R.string.qbank_footer_loading
            FooterState.TheEnd -> R.string.qbank_footer_the_end
            else -> R.string.qbank_footer_network_error
        })
        // Only the error state keeps the retry listener. Any other state clears it, so a tap on
        // the loading or end text does nothing.
        setOnClickListener(if (state == FooterState.NetWorkError) retry else null)
    }
}
