package com.evdanix.cet.activity.hw_essay_correct.view

import com.evdanix.cet.activity.hw_essay_correct.correction.UnderlineInfo
import io.reactivex.disposables.Disposable

interface EssayResultView {
    fun addDisposable(c: Disposable)
    fun showLoading()
    fun hideLoading()
    fun showNoNet()
    fun showLoadFailed()
    fun getRecordId(): String?
    fun getEccResultJson(): String?
    fun getEnglishContent(): String?
    /**
     * Scores arrive as plain ints, and underlines are keyed by string in insertion order; the map
     * is null when it could not be built.
     */
    fun showEccResult(englishCompositionContent: String, totalScore: Int, wordScore: Int, sentenceScore: Int, structureScore: Int, comment: String, underlines: LinkedHashMap<String, ArrayList<UnderlineInfo>>?)
}
