/*
 * Declares the screen callbacks used by the ability-evaluation analysis flow: paging, loading,
 * network states, subscription ownership and showing analysis results.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import com.evdanix.cet.entity.AbilityEvalutionAnaglysis
import io.reactivex.disposables.Disposable

interface AnalysisView {
    fun showNextPage()
    fun showLoading()
    fun showNoNetwork()
    fun showRetry()
    fun addDisposable(d: Disposable)
    fun showAnalysis(analysis: List<AbilityEvalutionAnaglysis>?)
}
