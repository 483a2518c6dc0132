/*
 * Fetches a user's class list on an io thread and delivers the result to a ListCallback on the
 * main thread. Each subscription is tracked in one CompositeDisposable, which clear() tears down.
 * The anonymous ToastingObserver maps its outcomes onto the callback. Success prepares the list
 * with ClassListHelper and passes resInfo on, while server errors and failures both report
 * showError(0). The no-result case becomes hideLoading and the no-network case becomes
 * showLoading.
 */
package com.evdanix.cet.fragment.forum.classlist

import com.evdanix.cet.entity.BaseModle
import com.evdanix.cet.entity.forum.ClassListTmpBean
import com.evdanix.cet.fragment.forum.domain.ListCallback
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider
import com.evdanix.cet.fragment.forum.domain.ToastingObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ClassListLoader {
    private val disposables = CompositeDisposable()
    /**
     * dispose() cancels in-flight requests, so no callback fires afterwards. Under RxJava a
     * disposed CompositeDisposable also disposes anything added later, so loads started after
     * clear() are cancelled as soon as they subscribe.
     */
    fun clear() {
        disposables.dispose()
        disposables.clear()
    }

    fun loadClassList(id: Int, listener: ListCallback<ClassListTmpBean>) {
        RetrofitProvider.dataApi.getClassList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ToastingObserver<BaseModle<ClassListTmpBean>>() {
                    override fun handleSuccess(modle: BaseModle<ClassListTmpBean>?) {
                        // A null response or resInfo is passed as null into prepareClassList and
                        // showData instead of being reported as an error.
                        val classList = modle?.resInfo?.classList
                        ClassListHelper().prepareClassList(classList)
                        listener.showData(modle?.resInfo, false)
                    }

                    private fun handleError(e: Throwable, modle: BaseModle<ClassListTmpBean>?) {
                        listener.showError(0)
                    }

                    override fun handleServerError(modle: BaseModle<ClassListTmpBean>?) {
                        listener.showError(0)
                    }

                    override fun onSuccess(t: BaseModle<ClassListTmpBean>) {
                        handleSuccess(t)
                    }

                    override fun onServerError(t: BaseModle<ClassListTmpBean>) {
                        handleServerError(t)
                    }

                    override fun onFailure(e: Throwable, t: BaseModle<ClassListTmpBean>?) {
                        handleError(e, t)
                    }

                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNoResult() {
                        listener.hideLoading()
                    }

                    override fun onNoNetwork() {
                        listener.showLoading()
                    }
                })
    }
}
