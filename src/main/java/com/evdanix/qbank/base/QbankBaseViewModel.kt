package com.evdanix.qbank.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the question bank's view models: their requests end with them, and the page state they
 * set (loading page, loading dialog, error page, empty page, or none) is posted for the page to show.
 */
open class QbankBaseViewModel : ViewModel() {
    companion object {
        const val STATE_CONTENT = 0
        const val STATE_LOADING_PAGE = 1
        const val STATE_LOADING_DIALOG = 2
        const val STATE_ERROR = 3
        const val STATE_EMPTY = 4
    }

    private val disposables = CompositeDisposable()

    val pageStateLiveData = MutableLiveData<Int>()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun showLoadingPage() {
        pageStateLiveData.value = STATE_LOADING_PAGE
    }

    fun showLoadingDialog() {
        pageStateLiveData.value = STATE_LOADING_DIALOG
    }

    fun hideLoading() {
        pageStateLiveData.value = STATE_CONTENT
    }

    fun showError() {
        pageStateLiveData.value = STATE_ERROR
    }

    open fun showEmpty() {
        pageStateLiveData.value = STATE_EMPTY
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
