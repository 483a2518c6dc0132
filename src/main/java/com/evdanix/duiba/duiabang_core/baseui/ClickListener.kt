package com.evdanix.duiba.duiabang_core.baseui

import android.view.View

/** A screen's one click handler for its views (see ClickUtils). */
interface ClickListener {
    fun click(view: View)
}
