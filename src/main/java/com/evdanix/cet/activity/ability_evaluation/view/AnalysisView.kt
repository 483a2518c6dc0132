package com.evdanix.cet.activity.ability_evaluation.view

import com.evdanix.cet.entity.AbilityEvalutionAnaglysis
import io.reactivex.disposables.Disposable

/**
 * addDisposable lets the screen own pending request subscriptions.
 */
interface AnalysisView {
    fun showEmpty()
    fun applyAutoSize()
    fun hideLoading()
    fun showRetry()
    fun addDisposable(d: Disposable)
    fun showAnalysis(analysis: List<AbilityEvalutionAnaglysis>?)
}
