/*
 * Drives the screen that converts an earned gift into a course. loadConvertInfo fetches the QQ
 * number already given for a gift, and convertCourse sends a new QQ number together with the
 * user's mobile. Each request runs on an io thread, answers on the main thread and hands its
 * subscription to the view. Loading checks the network first. Saving turns the save button off for
 * the length of the request and turns it back on in both outcomes before reporting the result.
 */
package com.evdanix.clockin.presenter

import com.evdanix.clockin.R
import com.evdanix.clockin.entity.ConvertedAward
import com.evdanix.clockin.http.ClockInApis
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.frame.UserInfoFacade
import com.evdanix.clockin.view.ConvertCourseView
import com.evdanix.library.duia_utils.NetworkUtils2
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers


interface ConvertCoursePresenter {
    /** Loads what was sent for a converted gift (the QQ number). */
    fun loadConvertInfo(giftId: Long)

    /** Converts the gift into a course for this QQ number. */
    fun convertCourse(giftId: Long, qq: String)
}

class ConvertCoursePresenterImpl(private val view: ConvertCourseView) : ConvertCoursePresenter {

    override fun loadConvertInfo(giftId: Long) {
        // Without a network no request is made and showLoading is never called, so the view shows
        // only the no-network state.
        if (!NetworkUtils2.isNetworkAvailable(ApplicationHelper.mAppContext)) {
            view.showNoNetwork()
            return
        }
        view.showLoading()
        ClockInApis.clockHttpApi.getConvertedAward(UserHelper.USERID, giftId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BaseModle<ConvertedAward>>(true) {
                override fun onSubscribe(d: Disposable) {
                    view.addDisposable(d)
                }

                // hideLoading comes before setQq, so the number is set only after the loading
                // state has been asked to go.
                override fun onSuccess(baseModule: BaseModle<ConvertedAward>) {
                    view.hideLoading()
                    view.setQq(baseModule.resInfo.qq)
                }

                // Server and network failures end the same way, and hideLoading is not called on
                // this path.
                override fun onFailure(baseModule: BaseModle<ConvertedAward>?, e: Throwable) {
                    view.showError()
                }
            })
    }

    override fun convertCourse(giftId: Long, qq: String) {
        view.showSaveProgress()
        view.setSaveClickable(false)
        // A null mobile is sent as an empty string, so the mobile field is always part of the
        // request.
        ClockInApis.clockHttpApi.convertGift(SkuHelper.SKU_ID_CURRENT, UserHelper.USERID, giftId,
            UserInfoFacade.getMobile2() ?: "", qq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BaseModleNoinfo>(true) {
                override fun onSubscribe(d: Disposable) {
                    view.addDisposable(d)
                }

                override fun onSuccess(baseModule: BaseModleNoinfo) {
                    // The button is enabled again before onSaveFinished, in this branch and in
                    // onFailure alike.
                    view.setSaveClickable(true)
                    view.onSaveFinished(true)
                    view.showToast(R.string.clock_convert_success)
                }

                override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
                    view.setSaveClickable(true)
                    // onSaveFinished(false) and the failure toast follow any failure, whether or
                    // not a body came back.
                    view.onSaveFinished(false)
                    view.showToast(R.string.clock_convert_failure)
                }
            })
    }
}
