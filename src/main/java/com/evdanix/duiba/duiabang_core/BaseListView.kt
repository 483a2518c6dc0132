package com.evdanix.duiba.duiabang_core

import android.content.Context

/** A screen that shows a paged list: the loading state and the states its requests end in. */
interface BaseListView : BaseView {
    override fun getViewContext(): Context

    override fun showError(throwable: Throwable)

    override fun showNoNet(throwable: Throwable)

    override fun showEmpty(throwable: Throwable)

    fun showLoadFail(throwable: Throwable)

    override fun showLoadingFail(throwable: Throwable) = showLoadFail(throwable)

    override fun showToast(toastString: String)
}
