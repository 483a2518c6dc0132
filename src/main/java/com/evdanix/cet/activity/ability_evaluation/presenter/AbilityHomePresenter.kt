/*
 * Drives the ability-evaluation home screen in two flows. loadHome checks VIP status first and
 * only fetches home data when isVip() is true. loadPaper fetches a test paper and switches the
 * start button on or off around the request. Both flows read the logged-in user id and a long
 * setting taken through the view's context. Both hand their subscriptions to the view, and all
 * view calls are skipped while the view is null.
 */
package com.evdanix.cet.activity.ability_evaluation.presenter

import com.evdanix.cet.R
import com.evdanix.cet.activity.ability_evaluation.b.AbilityApiImpl
import com.evdanix.cet.activity.ability_evaluation.view.AbilityEvaluationView
import com.evdanix.cet.entity.AbilityEvalutionHome
import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.evdanix.cet.vip.api.VipHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.frame.SettingsFacade
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.disposables.Disposable

class AbilityHomePresenter(private var view: AbilityEvaluationView?) {

    private val model: AbilityApiImpl = AbilityApiImpl()

    fun loadHome() {
        val userId: Int = LoginUserInfoHelper.getInstance().userId
        // The setting is read through the view's context, so a null view passes a null context
        // here.
        val time: Long = SettingsFacade.getSettingLong(view?.getContext())
        view?.showLoading()

        // The callback's result is passed on as the vip flag for both the request and
        // handleHomeSuccess. If isVip() is false, the empty state is shown and no request is made.
        VipHelper.checkVip({ result ->
            if (!VipHelper.isVip()) {
                view?.showEmpty()
                return@checkVip
            }

            model.fetchHome(result, userId.toLong(), time, object : OnHttpResponseListenner2<AbilityEvalutionHome> {
                override fun onSubscribe(disposable: Disposable) {
                    view?.addDisposable(disposable)
                }

                override fun onFailure(o: AbilityEvalutionHome?, e: Throwable) {
                    handleHomeFailure(e)
                }

                override fun onSuccsess(o: AbilityEvalutionHome?) {
                    handleHomeSuccess(result, o)
                }

                private fun handleHomeFailure(throwable: Throwable) {
                    // Any failure cause, including no network, ends in the same empty state.
                    view?.showEmpty()
                }

                private fun handleHomeSuccess(vip: Boolean, home: AbilityEvalutionHome?) {
                    // A null body changes nothing on screen.
                    if (home != null) {
                        view?.showNetError()
                        view?.showUserPapers(home.userPapers as java.util.ArrayList<AbilityEvalutionHome.UserPapersBean>)
                        // For VIP users, progress is shown against the VIP limit. For other users,
                        // the score is shown with both the VIP and non-VIP limits, plus the tested
                        // count.
                        if (vip) {
                            view?.showProgress(home.vipMaxTestNum, home.testedNum)
                        } else {
                            view?.showScore(home.vipMaxTestNum, home.nonVipMaxTestNum, home.testedNum)
                        }
                    }
                }
            })
        })
    }

    fun loadPaper(vip: Boolean) {
        // The start button is disabled before the request; failure or an unusable paper enables it
        // again.
        view?.setStartButtonEnabled(false)
        view?.showLoading()

        val userId: Int = LoginUserInfoHelper.getInstance().userId
        // These are the same user id and stored setting that loadHome sends.
        val time = SettingsFacade.getSettingLong(view?.getContext())

        model.fetchPaper(vip, userId.toLong(), time, object : OnHttpResponseListenner2<AbilityEvalutionPaper> {
            override fun onFailure(o: AbilityEvalutionPaper?, e: Throwable) {
                handlePaperFailure(e)
            }

            override fun onSuccsess(o: AbilityEvalutionPaper?) {
                handlePaperSuccess(o, vip)
            }

            override fun onSubscribe(disposable: Disposable) {
                view?.addDisposable(disposable)
            }

            private fun handlePaperFailure(throwable: Throwable) {
                // The view is refreshed first on both the failure path and the success path.
                view?.refreshView()
                val isNet = throwable.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_NET
                // A no-network failure shows the net_error text and any other cause shows
                // substitute_loading_fail. If the view or its context is null, an empty string is
                // shown.
                view?.showMessage(if (isNet) view?.getContext()?.getString(R.string.net_error) ?: ""
                else view?.getContext()?.getString(R.string.substitute_loading_fail) ?: "")
                view?.setStartButtonEnabled(true)
            }

            private fun handlePaperSuccess(paper: AbilityEvalutionPaper?, vip: Boolean) {
                view?.refreshView()
                // The paper must be non-null with a non-empty titles list; anything else shows
                // the paper-updating notice.
                if (paper != null && paper.paper != null && paper.titles != null && paper.titles.size > 0) {
                    // On success the button stays disabled while the paper is shown.
                    view?.setStartButtonEnabled(false)
                    view?.showPaper(vip, paper)
                } else {
                    view?.showPaperUpdatingDialog()
                    view?.setStartButtonEnabled(true)
                }
            }
        })
    }
}
