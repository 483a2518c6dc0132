/*
 * Loads the analysis list for one paper and shows it on an AnalysisView. requestAnalysis shows
 * loading, reads the logged-in user id and calls the model with a listener. That listener hands
 * each subscription to the view, passes a successful list straight to the view, and chooses
 * between a no-network screen and a retry screen on failure. The view reference may be null, so
 * every view call is null-safe and is skipped when it is null.
 */
package com.evdanix.cet.activity.ability_evaluation.presenter

import com.evdanix.cet.activity.ability_evaluation.b.AbilityApiImpl
import com.evdanix.cet.activity.ability_evaluation.view.AnalysisView
import com.evdanix.cet.entity.AbilityEvalutionAnaglysis
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.disposables.Disposable

class AbilityAnalysisPresenter(analysisView: AnalysisView) {

    private val model: AbilityApiImpl = AbilityApiImpl()
    var view: AnalysisView? = analysisView
        private set

    fun requestAnalysis(paperId: Long, type: Int) {
        view?.showLoading()

        // The helper returns an Int id, which is widened to Long for the request.
        val userId = LoginUserInfoHelper.getInstance().userId
        model.fetchAnalysis(paperId, userId.toLong(), type, object : OnHttpResponseListenner2<MutableList<AbilityEvalutionAnaglysis>> {
            override fun onFailure(o: MutableList<AbilityEvalutionAnaglysis>?, e: Throwable) {
                handleFailure(o, e)
            }

            override fun onSuccsess(o: MutableList<AbilityEvalutionAnaglysis>?) {
                handleSuccess(o)
            }

            override fun onSubscribe(disposable: Disposable) {
                // The view keeps the subscription, so the request's lifetime is tied to the view.
                view?.addDisposable(disposable)
            }

            private fun handleSuccess(list: List<AbilityEvalutionAnaglysis>?) {
                // The list may be null and is passed on unchanged, so showAnalysis has to handle
                // null.
                view?.showAnalysis(list)
            }

            private fun handleFailure(o: List<AbilityEvalutionAnaglysis>?, throwable: Throwable) {
                // A no-network failure shows the no-network view; every other cause offers a retry.
                if (throwable.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                    view?.showNoNetwork()
                } else {
                    view?.showRetry()
                }
            }

        })
    }
}
