/*
 * Contract for an essay-correction screen: it holds subscriptions, shows messages and loading,
 * moves the cursor and receives the submitted result.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.content.Context
import io.reactivex.disposables.Disposable

interface EccCorrectView {
    fun addDisposable(c: Disposable)
    fun getContext(): Context
    fun showMessage(message: String?)
    fun showLoading()
    fun setCursorPosition(index: Int)
    fun getEssayId(): String?
    fun onSubmitSuccess(resultId: String?, englishContent: String?, resultJson: String?)
}
