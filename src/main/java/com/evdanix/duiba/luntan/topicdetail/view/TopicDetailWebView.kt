package com.evdanix.duiba.luntan.topicdetail.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

/** The topic page's web view: touches can be blocked (while a guide shows) and it tells whether its page scrolls. */
class TopicDetailWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollListennerWebView(context, attrs) {

    private var mIsBanTouchScreen = false

    fun setmIsBanTouchScreen(isBan: Boolean) {
        mIsBanTouchScreen = isBan
    }

    /** True when the page is taller than the view. */
    fun isScrollable(): Boolean = contentHeight * scale > height

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (mIsBanTouchScreen) {
            return false
        }
        return super.onTouchEvent(event)
    }
}
