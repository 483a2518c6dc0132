/*
 * Handles the ability paper screen: checkAndLoadPaper fetches a paper for the logged-in user after
 * confirming VIP status, and submitAnswers posts the user's answers. Both report progress and
 * results through the nullable view, so every callback is skipped if the view is null. Disposables
 * from both requests are handed to the view.
 */
package com.evdanix.cet.activity.ability_evaluation.presenter

import com.evdanix.cet.activity.ability_evaluation.b.AbilityApi
import com.evdanix.cet.activity.ability_evaluation.b.AbilityApiImpl
import com.evdanix.cet.activity.ability_evaluation.view.AbilityEvalutionDoItemView
import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.evdanix.cet.vip.api.VipHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.frame.SettingsFacade
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.disposables.Disposable

/**
 * The view is kept as a nullable property whose setter is private, so it can only be read from
 * outside.
 */
class AbilityPaperPresenter(view: AbilityEvalutionDoItemView?) {

    var view: AbilityEvalutionDoItemView? = view
        private set

    internal val model: AbilityApi = AbilityApiImpl()

    fun checkAndLoadPaper() {
        view?.showLoading()
        val userId = LoginUserInfoHelper.getInstance().userId
        // The report id comes from stored settings read through the view's app context.
        val reportId = SettingsFacade.getSettingLong(view?.getAppContext())
        VipHelper.checkVip {
            if (!VipHelper.isVip()) {
                // A non-VIP user gets the generic "other" failure and no paper is requested.
                view?.showLoadFailure(HttpApiWrongState.FAILURE_CAUSE_OHTHER)
                return@checkVip
            }
            // The request runs inside the VIP check callback and passes that callback's argument
            // on to fetchPaper.
            model.fetchPaper(it, userId.toLong(), reportId, object : OnHttpResponseListenner2<AbilityEvalutionPaper> {
                override fun onSuccsess(data: AbilityEvalutionPaper?) {
                    view?.showPaper(data)
                }

                override fun onFailure(data: AbilityEvalutionPaper?, throwable: Throwable) {
                    // A missing network shows the retry state; every other cause goes to
                    // showLoadFailure along with the cause.
                    if (throwable.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                        view?.showLoadingRetry()
                    } else {
                        view?.showLoadFailure(throwable.getHttpApiFailureCause())
                    }
                }

                override fun onSubscribe(disposable: Disposable) {
                    view?.addDisposable(disposable)
                }
            })
        }
    }

    fun submitAnswers(userPaperId: Long, useTime: Long, titleIds: LongArray, answers: Array<String>, aeEntrance: String, paperId: Long) {
        view?.showSubmitLoading()
        val userId = LoginUserInfoHelper.getInstance().userId
        model.submitAnswers(userPaperId, userId.toLong(), useTime, titleIds, answers, aeEntrance, paperId, object : OnHttpResponseListenner2<Any> {
            override fun onSuccsess(data: Any?) {
                // Success navigates to the report screen without reading the response body.
                view?.navigateToReport()
            }

            override fun onFailure(data: Any?, throwable: Throwable) {
                // Failure only hides the submit loading; the error cause is not passed to the
                // view.
                view?.hideSubmitLoading()
            }

            override fun onSubscribe(disposable: Disposable) {
                view?.addDisposable(disposable)
            }
        })
    }
}
