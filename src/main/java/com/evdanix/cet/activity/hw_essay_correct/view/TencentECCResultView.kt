package com.evdanix.cet.activity.hw_essay_correct.view

import android.content.Context
import com.evdanix.cet.activity.hw_essay_correct.correction.UnderlineInfo
import com.evdanix.cet.entity.ecc.TencentECCResult
import io.reactivex.disposables.Disposable

/**
 * resultId, englishContent and resultJson may be null; getContext never is.
 */
interface TencentECCResultView {
    fun getContext(): Context
    var resultId: String?
    var englishContent: String?
    var resultJson: String?
    fun addDisposable(c: Disposable)
    fun showLoading()
    fun hideLoading()
    fun showLoadFailed()
    fun showNoNetwork()

    /**
     * Underlines are keyed by paragraph and kept in insertion order; the map is null when it
     * could not be built.
     */
    fun showEccResult(englishCompositionContent: String, tencentECCResult: TencentECCResult, underlineInfoMap: LinkedHashMap<String, ArrayList<UnderlineInfo>>?)
}
