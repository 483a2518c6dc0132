/*
 * Click listener that forwards a click to onDebouncedClick only when more than 1000 ms have passed
 * since the last forwarded one, inside NBS click instrumentation.
 */
package com.evdanix.arch.binding.viewadapter

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import java.util.Calendar

/**
 * 防抖动处理
 *  1秒内多次点击，第一次有效，后续都无效
 */
abstract class DebouncedClickListener : View.OnClickListener {
    private var lastClickTime: Long = 0
    private val intervalMillis: Int = 1000

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        val curClickTime = Calendar.getInstance().timeInMillis
        // lastClickTime starts at 0, so the first click passes. Clicks 500 ms and 1000 ms after it
        // are dropped, and one 1001 ms after it goes through.
        if (curClickTime - lastClickTime > intervalMillis) {
            lastClickTime = curClickTime
            onDebouncedClick(v)
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    abstract fun onDebouncedClick(v: View)
}
