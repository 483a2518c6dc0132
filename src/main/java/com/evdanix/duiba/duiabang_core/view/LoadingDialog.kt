package com.evdanix.duiba.duiabang_core.view

import android.app.Dialog
import android.content.Context

/** A modal "loading" dialog showing the given layout. */
class LoadingDialog(context: Context, theme: Int, private val layoutId: Int) : Dialog(context, theme) {
    init {
        setContentView(layoutId)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }
}
