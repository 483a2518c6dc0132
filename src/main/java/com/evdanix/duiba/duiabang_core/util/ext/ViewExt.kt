package com.evdanix.duiba.duiabang_core.util.ext

import android.view.View
import com.evdanix.duiba.duiabang_core.baseui.ClickListener
import com.evdanix.duiba.duiabang_core.binding.ClickUtils

/** Reports the view's clicks to the screen's click handler. */
fun View?.click(listener: ClickListener) = ClickUtils.setOnClick(this, listener)
