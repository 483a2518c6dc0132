package com.evdanix.cet.activity.hw_essay_correct.view

import android.content.Context
import android.view.View
import io.reactivex.disposables.Disposable

/**
 * getSubmitButton may return null, so callers must check it before use; getRecordId is null for a new
 * essay.
 */
interface EssayBannerView {
    fun getSubmitButton(): View?
    fun getContext(): Context
    fun addDisposable(c: Disposable)
    fun showMessage(message: String?)
    fun showLoading()
    fun setCursorPosition(index: Int)
    fun getWordCount(): Int
    fun getRecordId(): String?
    fun isFinishing(): Boolean
    fun showResult(englishContent: String?, resultId: String, resultJson: String)
}
