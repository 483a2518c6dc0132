/*
 * A RecyclerView that never intercepts or handles touches itself, so user drags never scroll it.
 * Its child views still get events, and touches the children leave unhandled go back to the
 * parent.
 */
package com.evdanix.cet.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NoTouchRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    RecyclerView(context, attrs) {
    var mContext: Context

    init {
        this.mContext = context
        init()
    }

    private fun init() {

    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return false
    }

}
