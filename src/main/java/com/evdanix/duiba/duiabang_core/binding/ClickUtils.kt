package com.evdanix.duiba.duiabang_core.binding

import android.view.View
import com.evdanix.duiba.duiabang_core.baseui.ClickListener

/** Hands a view's clicks to a screen's ClickListener. */
object ClickUtils {
    @JvmStatic
    fun bindClick(view: View?, listener: ClickListener) {
        view?.setOnClickListener { listener.click(it) }
    }

    @JvmStatic
    fun setOnClick(view: View?, listener: ClickListener) = bindClick(view, listener)

    @JvmStatic
    fun initListener(view: View?, listener: ClickListener) = bindClick(view, listener)

    /** Gives the view its click handling back after a request cleared it to block repeat taps. */
    @JvmStatic
    fun restoreClickListener(view: View?, listener: ClickListener) = bindClick(view, listener)
}
