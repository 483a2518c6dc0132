/*
 * Two Rx requests on ForumApi, each run on the io scheduler and delivered on the main thread. Both
 * are bound to the given RxFragment's lifecycle, so nothing reaches the observer after the
 * matching lifecycle event. Labels are unwrapped from BaseModle for an OnHttpResponseListenner;
 * the banner response goes raw to the caller's Observer.
 */
package com.evdanix.duiba.luntan.label.repository

import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.luntan.api.ForumApi
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The forum home page's requests: its search labels (label/g-lbs) and its hottest banner, while the page lives. */
class LabelRepository {
    fun getLabels(page: RxFragment, gid: Int, listener: OnHttpResponseListenner<Any?>) {
        ForumApi.forumHttpApiLazy.getTopicListLunTanHomeMainFiltrateLabel(gid.toLong())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(page.bindToLifecycle())
                .subscribe(object : ApiObserver<BaseModle<List<LabelLunTanHomeSearch>>>(true) {
                    // Only resInfo reaches the listener, not the wrapper.
                    override fun onSuccess(baseModule: BaseModle<List<LabelLunTanHomeSearch>>) = listener.onSuccsess(baseModule.resInfo)

                    // On failure the body may be missing, so the listener gets null data along
                    // with the error.
                    override fun onFailure(baseModule: BaseModle<List<LabelLunTanHomeSearch>>?, e: Throwable) = listener.onFailure(baseModule?.resInfo, e)
                })
    }

    fun getHottestAdvertise(page: RxFragment, observer: Observer<Any?>) {
        // The request is scoped by the current sku and app type, read from global config at call
        // time, plus the fixed banner position.
        ForumApi.textAreaHttpApiLazy.getLunTanAdv(SkuHelper.SKU_ID_CURRENT.toLong(), AppTypeHelper.APP_TYPE, POSITION_HOTTEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(page.bindToLifecycle())
                .subscribe(observer)
    }

    companion object {
        /** The banner position of the forum home's hottest banner. */
        private const val POSITION_HOTTEST = 1
    }
}
