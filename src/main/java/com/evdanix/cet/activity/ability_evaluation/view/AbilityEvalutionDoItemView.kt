package com.evdanix.cet.activity.ability_evaluation.view

import android.content.Context
import android.view.View
import com.evdanix.cet.entity.AbilityEvalutionPaper
import io.reactivex.disposables.Disposable

/**
 * The test screen, as AbilityPaperPresenter drives it (paper loading and submitting) and as each
 * question fragment reports to it (the answer of a question, then the move to the next one).
 */
interface AbilityEvalutionDoItemView {
    /** The paper could not be loaded for lack of network; a tap retries. */
    fun showLoadingRetry()

    /** Shows the loading indicator while the paper loads. */
    fun showLoading()

    fun showPaper(paper: AbilityEvalutionPaper?)

    fun showLoadFailure(message: String?)

    fun saveAnswer(titleID: Long, userAnswer: String)

    fun goToNextItem()

    fun submitUserAnswer(clickResubmitAnswerView: View? = null)

    fun showSubmitLoading()

    /** Ends the submit loading and offers a retry. */
    fun hideSubmitLoading()

    fun navigateToReport()

    fun getAppContext(): Context

    fun addDisposable(disposable: Disposable)
}
