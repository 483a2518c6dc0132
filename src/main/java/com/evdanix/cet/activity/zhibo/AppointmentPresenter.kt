/*
 * Turns the live-class actions passed in by the live module into app behaviour. These are opening
 * a live entry, or booking and cancelling a class after a login check and a calendar permission
 * request. A booking change reported through the callback drives a local scheduler and a toast. A
 * new booking also starts a network fetch that decides whether a guide dialog is shown. The
 * activity field is reset to the top activity on each incoming call and is the one the later
 * dialog and toast code uses. The disposable field holds the single in-flight guide request.
 */
package com.evdanix.cet.activity.zhibo

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.evdanix.cet.R
import com.evdanix.cet.SuccessCallback
import com.evdanix.cet.calendar.CalendarPermissionHelper
import com.evdanix.cet.entity.GuideWxInfo2
import com.evdanix.cet.entity.VedioListLiveIdFilter
import com.evdanix.cet.guide.wx.api.GuideWxInfoRepository
import com.evdanix.cet.guide.wx.api.GuideWxInfoService
import com.evdanix.cet.guide.wx.view.WXGuideDialogFragment
import com.evdanix.cet.notification.LiveAppointmentScheduler
import com.evdanix.cet.util.AppNavigator
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.frame.UserInfoFacade
import com.evdanix.openlive.a.LiveActionHandler
import com.evdanix.openlive.a.LiveResultCallback
import com.evdanix.openlive.a.LiveTask
import com.evdanix.openlive.c.LiveAppointment
import com.evdanix.openlive.bean.OpenLive
import com.tencent.mars.xlog.Log
import io.reactivex.disposables.Disposable

class AppointmentPresenter : LiveActionHandler {
    /**
     * Overwritten with the current top activity by both handler methods and read later by the
     * asynchronous callbacks, so it can hold a screen that has since started finishing, which the
     * dialog helpers check for.
     */
    private var activity: FragmentActivity? = null
    /**
     * Holds the subscription of the latest guide request; fetchWxGuide and its onSubscribe dispose
     * any earlier one, so at most one request is tracked here.
     */
    var disposable: Disposable? = null
    fun getActivity(): FragmentActivity? {
        return activity
    }

    /**
     * Opens the live entry with the top activity's fragment manager and returns true to tell the
     * caller the task was handled here.
     */
    override fun handleWithTask(openLive: OpenLive, livingAction: LiveTask): Boolean {
        activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity() as FragmentActivity
        AppNavigator.openLiveEntry(activity, openLive, activity?.supportFragmentManager)
        return true
    }

    override fun handleWithCallback(openLive: OpenLive, subscribeAction: LiveResultCallback): Boolean {
        activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity() as FragmentActivity
        // A user who is not logged in is sent to the login screen instead and nothing is
        // subscribed; true is still returned, so the caller treats the action as handled.
        if (!UserInfoFacade.isLogin2()) {
            AppNavigator.startOtherLogin(activity)
            return true
        }
        subscribeLive(openLive, subscribeAction)
        return true
    }

    private fun subscribeLive(live: OpenLive?, action: LiveResultCallback) {
        // The live item's values are read once here, so the callbacks below pass the same eleven
        // values to both schedule and cancel.
        live ?: return
        val startDate = live.startDate
        val startTime = live.startTime
        val endTime = live.endTime
        val liveId = VedioListLiveIdFilter.filterLiveId(live)
        val vroomId = live.id
        val title = live.title
        val company = live.operatorCompany
        val teacher = live.teacherName
        val userId = live.authorityUserId
        val chapterId = live.paperId
        val scheduler = LiveAppointmentScheduler()
        // The booking action runs only inside the success callback of the calendar permission
        // request; without that success nothing is booked or cancelled.
        CalendarPermissionHelper().requestCalendarPermission(activity, object : SuccessCallback<Any?> {
            override fun onSuccess(o: Any?) {
                action.execute(object : LiveAppointment.AppointmentListener {
                    // 2: 取消预约成功, 3: 预约成功
                    override fun onAppointmentChanged(appointment: Int) {
                        // Codes other than 2 and 3 are ignored. For 2, the values captured above
                        // go to cancelLiveAppointment so it matches the appointment scheduled with
                        // them.
                        if (appointment == 2) {
                            Log.d("LiveMakeAnAppointment", "onLiveMakeAnAppointmentChange 取消预约成功")
                            scheduler.cancelLiveAppointment(getActivity(), startDate, startTime, endTime, liveId, vroomId, title, company, teacher, userId, chapterId)
                            Toast.makeText(getActivity(), R.string.ssx_zhibo_yuyue_quxiao, Toast.LENGTH_SHORT).show()
                        } else if (appointment == 3) {
                            Log.d("LiveMakeAnAppointment", "onLiveMakeAnAppointmentChange 预约成功")
                            scheduler.scheduleLiveAppointment(getActivity(), startDate, startTime, endTime, liveId, vroomId, title, company, teacher, userId, chapterId)
                            Toast.makeText(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), R.string.ssx_zhibo_yuyue_succsess, Toast.LENGTH_SHORT).show()
                            // Only a new booking, not a cancellation, starts the guide request.
                            fetchWxGuide()
                        }
                    }

                    override fun onNoNetwork() {
                        Toast.makeText(activity, R.string.cet_no_network, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        })
    }

    private fun fetchWxGuide() {
        // Any earlier request is disposed first, so the response of a previous booking no longer
        // reaches this presenter.
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
        val service: GuideWxInfoService? = GuideWxInfoRepository()
        service?.fetchGuideWxInfo(2, object : OnHttpResponseListenner2<GuideWxInfo2> {
            override fun onSubscribe(d: Disposable) {
                // onSubscribe repeats the cleanup and stores the new subscription, so the field
                // refers to this request.
                if (disposable != null) {
                    disposable?.dispose()
                    disposable = null
                }
                disposable = d
            }

            override fun onSuccsess(o: GuideWxInfo2?) {
                onWxGuideLoaded(o)
            }

            override fun onFailure(o: GuideWxInfo2?, e: Throwable) {
                onWxGuideFailed(o, e)
            }

            private fun onWxGuideLoaded(guideWxInfo: GuideWxInfo2?) {
                // A null body counts as no guide, so no dialog appears and any dialog already
                // shown is left as it is.
                if (guideWxInfo == null) return
                showWxGuideDialog()
            }

            private fun onWxGuideFailed(o: GuideWxInfo2?, e: Throwable) {
                // On failure a guide dialog that is already shown, if any, is dismissed.
                dismissWxGuideDialog()
            }
        })
    }

    private fun showWxGuideDialog() {
        // Skips a null or finishing activity. The fragment class name is the tag, which is how
        // dismissWxGuideDialog finds the dialog again. Showing can still throw, for example after
        // the activity state is saved, so the exception is caught and printed.
        if (activity != null && !activity!!.isFinishing) {
            try {
                val wxGuideDialogFragment = WXGuideDialogFragment.create(2)
                wxGuideDialogFragment.show(activity!!.supportFragmentManager, WXGuideDialogFragment::class.java.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun dismissWxGuideDialog() {
        if (activity != null && !activity!!.isFinishing) {
            val fragment = activity?.supportFragmentManager?.findFragmentByTag(WXGuideDialogFragment::class.java.name)
            fragment?.let {
                // dismissAllowingStateLoss is used so dismissal does not throw when the activity
                // has already saved its state.
                val wxGuideDialogFragment = it as WXGuideDialogFragment
                wxGuideDialogFragment.dismissAllowingStateLoss()
            }
        }
    }
}
