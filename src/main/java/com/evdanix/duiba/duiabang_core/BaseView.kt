package com.evdanix.duiba.duiabang_core

/** A forum screen that shows and hides its loading state. */
interface BaseView {
    fun showLoading()

    fun hideLoading()
}
