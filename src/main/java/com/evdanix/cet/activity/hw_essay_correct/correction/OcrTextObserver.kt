/*
 * Passes the string returned by the OCR image upload to the callback without parsing it. A failure
 * shows error 0, and a null or empty resInfo only hides loading.
 */
package com.evdanix.cet.activity.hw_essay_correct.correction

import com.evdanix.cet.fragment.forum.domain.ListCallback
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import io.reactivex.disposables.Disposable

class OcrTextObserver(private val callback: ListCallback<String>) : ApiObserver<BaseModle<String>>() {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onFailure(model: BaseModle<String>?, e: Throwable) {
        callback.showError(0)
    }

    override fun onSuccess(baseModule: BaseModle<String>) {
        val text = baseModule.resInfo
        if (text.isNullOrEmpty()) {
            callback.hideLoading()
        } else {
            // Non-empty text is passed on unchanged as the callback's data.
            callback.showData(text, false)
        }
    }

    override fun onComplete() {

    }
}
