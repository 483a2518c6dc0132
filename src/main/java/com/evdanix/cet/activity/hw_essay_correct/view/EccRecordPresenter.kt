/*
 * Loads the correction record list for the current subject and the logged-in user through
 * EccRepository and forwards the outcome to an EccRecordListView. The subscription is handed to
 * the view so it can be disposed together with the view.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import com.evdanix.cet.activity.hw_essay_correct.correction.EccRepository
import com.evdanix.cet.entity.ecc.ECCRecordItem
import com.evdanix.cet.util.SkuConfigHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.disposables.Disposable

/**
 * 纠错历史列表
 */
class EccRecordPresenter(eccRecordListActivityView: EccRecordListView) {
    private val repository = EccRepository()
    var view: EccRecordListView? = eccRecordListActivityView
        private set

    fun loadRecords(lastId: Long? = null) {
        // Loading shows only for a first page, meaning a null or negative lastId; a page request
        // such as lastId 42 shows no loading.
        if (lastId == null || lastId < 0) view?.showLoading()

        repository.fetchRecordList(SkuConfigHelper.getCurrentSubjectId(), LoginUserInfoHelper.getInstance().userId, lastId, object : OnHttpResponseListenner2<List<ECCRecordItem>?> {
            override fun onSuccsess(records: List<ECCRecordItem>?) {
                view?.showRecords(records)
            }

            override fun onFailure(records: List<ECCRecordItem>?, e: Throwable) {
                // The view receives a readable failure text taken from the throwable, not the
                // throwable itself.
                view?.showError(e.getHttpApiFailureCause())
            }

            override fun onSubscribe(disposable: Disposable) {
                view?.addDisposable(disposable)
            }
        })
    }
}
