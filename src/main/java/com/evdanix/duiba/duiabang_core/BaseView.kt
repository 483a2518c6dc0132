package com.evdanix.duiba.duiabang_core

import android.content.Context

/**
 * A forum screen that shows and hides its loading state, and the states a list request can end in.
 * The list states do nothing unless the screen overrides them.
 */
interface BaseView {
    fun showLoading()

    fun hideLoading() {}

    /** The screen's context, for screens that hand it to requests. */
    fun getViewContext(): Context? = null

    /** The data has arrived: placeholders go. */
    fun showContent() = hideLoading()

    fun showError(throwable: Throwable) {}

    fun showToast(toastString: String) {}

    fun showNoNet(throwable: Throwable) {}

    fun showEmpty(throwable: Throwable) {}

    fun showDataEmpty(throwable: Throwable) = showEmpty(throwable)

    fun showLoadingFail(throwable: Throwable) {}
}
