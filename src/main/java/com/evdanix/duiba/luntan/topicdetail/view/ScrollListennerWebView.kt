/*
 * Sorts every scroll of a web view into top, bottom or in between and forwards it to the one
 * registered listener; with no listener set, scrolls are ignored.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** A web view that tells its listener whether a scroll reached the top, the bottom or neither. */
open class ScrollListennerWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    interface OnScrollListener {
        fun onScrollToTop(dx: Int, dy: Int, oldx: Int, oldy: Int)
        fun onScrollChanging(dx: Int, dy: Int, oldx: Int, oldy: Int)
        fun onScrollToBottom(dx: Int, dy: Int, oldx: Int, oldy: Int)
    }

    private var scrollListener: OnScrollListener? = null

    fun setOnScrollChangeListener(listener: OnScrollListener?) {
        scrollListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val listener = scrollListener ?: return
        // contentHeight is in page units, so scaling gives view pixels. For example, 1000 at scale
        // 2 is 2000; with a height of 800, a scroll to t 1200 leaves 0, which is below 1, so it
        // counts as the bottom.
        val contentBottom = contentHeight * scale
        when {
            t <= 0 -> listener.onScrollToTop(l, t, oldl, oldt)
            contentBottom - (height + t) < 1 -> listener.onScrollToBottom(l, t, oldl, oldt)
            else -> listener.onScrollChanging(l, t, oldl, oldt)
        }
    }
}
