package com.evdanix.qbank.ui.report.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.evdanix.qbank.R

/** The tip over the report's "掌握度" button: what a point's mastery means. A tap outside closes it. */
class PowerPopupWindow(context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.nqbank_pop_report_power, null),
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    init {
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView.setOnClickListener { dismiss() }
    }
}
