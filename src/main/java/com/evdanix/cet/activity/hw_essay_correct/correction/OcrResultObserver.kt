/*
 * Turns the OCR result response into an MSOCRResult for the callback. A failure shows error 0, and
 * a null or empty resInfo only hides loading. Otherwise resInfo is parsed as JSON and shown with
 * false as the second argument.
 */
package com.evdanix.cet.activity.hw_essay_correct.correction

import com.evdanix.cet.entity.MSOCRResult
import com.evdanix.cet.fragment.forum.domain.ListCallback
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import io.reactivex.disposables.Disposable

class OcrResultObserver(private val callback: ListCallback<MSOCRResult>) : ApiObserver<BaseModle<String>>() {
    /**
     * The Disposable is not kept, so ending the request is left to the lifecycle binding set in
     * OcrRequester.
     */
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
            // Gson maps the JSON text straight onto MSOCRResult.
            val result = NBSGsonInstrumentation.fromJson(Gson(), text, MSOCRResult::class.java)
            callback.showData(result, false)
        }
    }

    override fun onComplete() {

    }
}
