/*
 * Callbacks a share screen implements for WordsRecordSharePresenter: loading, empty and
 * network-error states, the host activity, possibly null share data, and Disposables handed to the
 * view.
 */
package com.evdanix.english.words.business.record.share

import android.app.Activity
import io.reactivex.disposables.Disposable

/** What WordsRecordSharePresenter drives on the share screen. */
interface WordsRecordShareFragmentView {
    fun showLoading()
    fun hideLoading()
    fun showEmpty()
    fun showNetError()
    fun hideLoadingState()
    fun getHostActivity(): Activity
    fun bindShareData(share: WordsRecordShare?)
    fun bindDisposable(disposable: Disposable)
}
