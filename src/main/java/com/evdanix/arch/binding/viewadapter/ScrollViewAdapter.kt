/*
 * Exposes NestedScrollView.setOnScrollChangeListener as a layout attribute. A null view is
 * ignored, and a null listener is passed through.
 */
package com.evdanix.arch.binding.viewadapter

import androidx.core.widget.NestedScrollView
import androidx.databinding.BindingAdapter

object ScrollViewAdapter {
    @JvmStatic
    @BindingAdapter("app:bindOnScrollChangListener")
    fun bindOnScrollChangeListener(scrollView: NestedScrollView ?, listener: NestedScrollView.OnScrollChangeListener?) {
        scrollView?.setOnScrollChangeListener(listener)
    }
}
