/*
 * Requests guide info through GuideWxInfoRepository and drives a SubscribableView. The
 * subscription is handed to the view so it can be disposed with it, and the view is hidden
 * whenever the request ends. The view is shown again only when the repository's shouldShowGuide
 * accepts the result and the view's context.
 */
package com.evdanix.cet.fragment.home_page_main.presenter

import com.evdanix.cet.entity.GuideWxInfo2
import com.evdanix.cet.fragment.home_page_main.view.SubscribableView
import com.evdanix.cet.guide.wx.api.GuideWxInfoRepository
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import io.reactivex.disposables.Disposable

class GuideWxPresenter(
    private var view: SubscribableView?
) {
    fun requestGuideWx() {
        // A fresh repository is made per call, and the same instance later judges shouldShowGuide.
        val repo = GuideWxInfoRepository()
        repo.fetchGuideWxInfo(
            1,
            object : OnHttpResponseListenner2<GuideWxInfo2> {
                override fun onSubscribe(disposable: Disposable) {
                    view?.addDisposable(disposable)
                }

                override fun onFailure(t: GuideWxInfo2?, throwable: Throwable) {
                    view?.onViewHidden()
                }

                override fun onSuccsess(t: GuideWxInfo2?) {
                    // The view is hidden first, so a false decision leaves it hidden.
                    view?.onViewHidden()
                    val show = repo.shouldShowGuide(view?.getViewContext(), t)
                    if (show) {
                        view?.onViewLoaded()
                    }
                }
            }
        )
    }
}
