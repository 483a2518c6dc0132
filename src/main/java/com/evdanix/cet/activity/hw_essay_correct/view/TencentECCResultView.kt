package com.evdanix.cet.activity.hw_essay_correct.view

import android.content.Context
import com.evdanix.cet.activity.hw_essay_correct.correction.UnderlineInfo
import com.evdanix.cet.entity.ecc.TencentECCResult
import io.reactivex.disposables.Disposable

/**
 * getRecordId and getSessionId may return null; getImagePath never does.
 */
interface TencentECCResultView {
    fun getContext(): Context
    fun getRecordId(): String?
    fun getSessionId(): String?
    fun addDisposable(c: Disposable)
    fun showLoading()
    fun hideLoading()
    fun showFailure()

    /**
     * Underlines are keyed by string and kept in insertion order.
     */
    fun showResult(resultId: String?, result: TencentECCResult?, underlines: LinkedHashMap<String, ArrayList<UnderlineInfo>>)
    fun showEmpty()
    fun getImagePath(): String
}
