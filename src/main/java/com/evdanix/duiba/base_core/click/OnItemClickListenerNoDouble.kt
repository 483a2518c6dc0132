package com.evdanix.duiba.base_core.click

import android.os.SystemClock
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/** Item click listener that drops a second click within 1 s of the last one it passed on. */
abstract class OnItemClickListenerNoDouble : BaseQuickAdapter.OnItemClickListener {
    private var lastClickTime = 0L

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_DELAY_TIME) return
        lastClickTime = now
        itemClickListenerNoDoubleClick(adapter, view, position)
    }

    abstract fun itemClickListenerNoDoubleClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int)

    companion object {
        const val MIN_CLICK_DELAY_TIME = 1000L
    }
}
