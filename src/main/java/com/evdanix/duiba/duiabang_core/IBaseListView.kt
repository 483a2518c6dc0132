package com.evdanix.duiba.duiabang_core

import android.content.Context

/** A screen that shows a paged list and the states its requests end in. */
interface IBaseListView {
    fun getHostContext(): Context

    fun showLoading()

    /** A placeholder's retry was tapped. */
    fun onRetry()

    fun showError(throwable: Throwable)

    fun showNetError(throwable: Throwable)

    fun showEmpty(throwable: Throwable)

    fun showLoadFail(throwable: Throwable)

    fun showToast(toastString: String)
}
