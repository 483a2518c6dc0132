package com.evdanix.cet.activity.hw_essay_correct.view

import com.evdanix.cet.activity.hw_essay_correct.correction.UnderlineInfo
import io.reactivex.disposables.Disposable

interface EssayResultView {
    fun clearResult()
    fun addDisposable(c: Disposable)
    fun showLoading()
    fun getEssayTitle(): String
    fun getEssayContent(): String
    fun getEssayDate(): String
    /**
     * Scores arrive as plain ints, and underlines are keyed by string in insertion order.
     */
    fun showResult(essayId: String, score: Int, totalScore: Int, bandQuality: Int, wordCount: Int, correctedContent: String, underlines: LinkedHashMap<String, ArrayList<UnderlineInfo>>)
    fun showEmpty()
    fun onRetry()
}
