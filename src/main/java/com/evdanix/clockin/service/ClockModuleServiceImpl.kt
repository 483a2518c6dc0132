/*
 * Implements the clock-in module service. Setters store listeners in companion fields shared
 * across the process, and the other methods read user, sku and config state from global helpers.
 * checkShowClockDialog2 asks ClockDialogApi for dialog data only when the user is logged in, no
 * request is in flight and no dialog is queued. ClockDialogResponseListener then decides whether
 * to queue a ClockDialogFragment in PopupManager. The companion's disposable marks a request in
 * flight and dialogQueued marks a queued dialog. startClock removes the queued dialog and resets
 * the flag when it opens ClockInActivity.
 */
package com.evdanix.clockin.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import com.evdanix.clockin.R
import com.evdanix.clockin.model.ClockDateProvider
import com.evdanix.clockin.model.ClockDialogApi
import com.evdanix.clockin.model.ClockDialogApiImpl
import com.evdanix.clockin.entity.ClockDialogInfo
import com.evdanix.clockin.utils.ClockConfigUtils
import com.evdanix.clockin.view.ClockDialogFragment
import com.evdanix.clockin.view.ClockInActivity
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.library.duia_utils.NetworkUtils2
import com.evdanix.library.duia_utils.ToastUtils
import com.evdanix.puwmanager.PopupManager
import com.evdanix.puwmanager.PopupPriority
import com.tencent.mars.xlog.Log
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat

/**
 * description：接口实现
 */
class ClockModuleServiceImpl : ClockModuleService {
    /**
     * Stores the request's Disposable in the companion on subscribe so checkShowClockDialog2 can
     * see a call in flight, and clears it on success or failure.
     */
    private class ClockDialogResponseListener(private val manager: FragmentManager?) :
        OnHttpResponseListenner2<BaseModle<ClockDialogInfo>> {
        override fun onSuccsess(modle: BaseModle<ClockDialogInfo>?) {
            handleSuccess(modle)
        }

        override fun onFailure(modle: BaseModle<ClockDialogInfo>?, e: Throwable) {
            handleFailure(modle, e)
        }

        override fun onSubscribe(d: Disposable) {
            disposable = d
        }

        private fun handleFailure(modle: BaseModle<ClockDialogInfo>?, e: Throwable) {
            if (disposable != null) {
                disposable!!.dispose()
            }
            disposable = null
        }

        private fun handleSuccess(infoBaseModle: BaseModle<ClockDialogInfo>?) {
            // Cleared first, so every early return below still lets the next check send a request.
            disposable?.dispose()
            disposable = null
            val resInfo = infoBaseModle?.resInfo
            if (resInfo != null) {
                // Status 1 is treated as already clocked in today, so no dialog is queued.
                if (resInfo.status == 1) {
                    //今天已打卡 不弹窗
                    Log.d("ClockModuleServiceImpl", "今日已打卡 故不弹窗")
                    return
                } else {
                    // A dialog is considered only when a gift exists with limitDays above zero; a
                    // null gift or zero days ends here.
                    if (resInfo.gift != null && (resInfo.gift?.limitDays ?: 0) > 0) {
                        // Skips the dialog when ClockDateProvider's today value equals the server
                        // curTime formatted as yyyy-MM-dd.
                        if (ClockDateProvider().today == SimpleDateFormat("yyyy-MM-dd").format(resInfo.curTime)) {
                            Log.d("ClockModuleServiceImpl", "今日已显示过弹窗")
                            return
                        }
                        //弹窗
                        val clockDialogFragment = ClockDialogFragment.Factory.newInstance(
                            resInfo.continueNum, resInfo.allNum, resInfo.gift?.limitDays ?: 0, resInfo.curTime
                        )
                        // Queued one step below the NEW_USER_FULI priority, under the class-name
                        // tag that startClock uses to remove it.
                        PopupManager.getInstance().addPopup(
                            manager, clockDialogFragment,
                            "com.evdanix.clockin.view.ClockDialogFragment",
                            PopupPriority.NEW_USER_FULI.priority - 1
                        )
                        // Stays true until startClock resets it, so no later check sends a request
                        // until then.
                        dialogQueued = true
                    } else {
                        Log.d("ClockModuleServiceImpl", "没有达到奖励目标或已获取到了所有奖励 故不弹窗")
                        return
                    }
                }
            }
            if (disposable != null) {
                disposable!!.dispose()
            }
            disposable = null
        }
    }

    override fun startClock(context: Context?) {
        // A USERID of zero or less is treated as logged out.
        if (UserHelper.USERID <= 0) {
            ToastUtils.showToast(context, R.string.clock_please_login_retry)
            return
        }
        if (!NetworkUtils2.isConnected(context)) {
            ToastUtils.showToast(context, R.string.clock_please_check_network)
            return
        }
        if (context == null) {
            return
        }
        val intent = Intent(context.applicationContext, ClockInActivity::class.java)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        // Removes any clock dialog held by PopupManager; resetting dialogQueued lets a later
        // checkShowClockDialog2 queue one again.
        PopupManager.getInstance().dismissPopup("com.evdanix.clockin.view.ClockDialogFragment", true)
        dialogQueued = false
    }

    override fun checkShowClockDialog2(manager: FragmentManager?) {
        val userId = UserHelper.USERID
        if (userId <= 0) {
            Log.d("ClockModuleServiceImpl", "checkShowClockDialog() 未登录")
            return
        }
        // A live disposable means an earlier request has not answered yet; a null or disposed one
        // lets a new request go out.
        if (disposable != null && disposable!!.isDisposed == false) {
            Log.d("ClockModuleServiceImpl", "checkShowClockDialog() 正在执行的获取打卡弹窗数据的接口")
            return
        }
        if (dialogQueued) {
            Log.d("ClockModuleServiceImpl", "checkShowClockDialog() 打卡弹窗在弹窗管理器的队列里，还未显示出来或正在显示")
            return
        }
        val clockDialogApi: ClockDialogApi = ClockDialogApiImpl()
        clockDialogApi.getClockDialogInfo(
            SkuHelper.SKU_ID_CURRENT,
            userId,
            1,
            ClockDialogResponseListener(manager)
        )
    }

    override fun setClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    override fun setCouponListener(listener: ClockModuleService.CouponListener?) {
        couponListener = listener
    }

    override fun checkTodayClocked(listener: ClockModuleService.ClockResponseListener?) {
        val sp =
            ApplicationHelper.mAppContext.getSharedPreferences("clock_shared", Context.MODE_PRIVATE)
        val userId = UserHelper.USERID
        //兼容旧版本不带SKU的最近打卡日期
        var dateLast =
            sp.getString("last_clock_date_" + userId + "_" + SkuHelper.SKU_ID_CURRENT, "")
        // Falls back to the older key that has no sku; for user 42 and sku 5 the keys are
        // last_clock_date_42_5, then last_clock_date42.
        if (TextUtils.isEmpty(dateLast)) {
            dateLast = sp.getString(
                "last_clock_date" + userId, ""
            )
        }
        val now = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
        // Compared as yyyy-MM-dd strings in the device's default time zone; an empty or missing
        // date gives false, and a null listener hears nothing.
        val isTodayClocked = dateLast == now
        listener?.onResponse(isTodayClocked)
    }

    override fun setDialogClickListener(listener: ClockModuleService.ClockClickListener?) {
        dialogClickListener = listener
    }

    override val isClockEnabled: Boolean
        get() = ClockConfigUtils.isClockEnabled
    override val clockText: String
        get() = ClockConfigUtils.getClockText();

    override fun isPushEnabled(): Boolean = ClockConfigUtils.isSignRemindEnabled()

    /**
     * Example: sku 3 gives punch_card_notice_3.
     */
    override fun getPushTag(): String = "punch_card_notice_" + SkuHelper.SKU_ID_CURRENT

    override fun setClockSuccessListener(listener: ClockModuleService.ClockSuccessListener?) {
        clockSuccessListener = listener
    }

    /**
     * Setters are private, so these listeners change only through the service methods; being in
     * the companion, they are shared by every instance.
     */
    companion object {
        var clickListener: View.OnClickListener? = null
            private set
        var couponListener: ClockModuleService.CouponListener? = null
            private set
        var clockSuccessListener: ClockModuleService.ClockSuccessListener? = null
            private set
        var dataListener: ClockModuleService.ClockDataListener? = null
            private set
        var dialogClickListener: ClockModuleService.ClockClickListener? = null
            private set
        /**
         * The response listener sets this on subscribe and clears it on completion, and
         * checkShowClockDialog2 reads it to avoid overlapping requests.
         */
        var disposable: Disposable? = null

        /**
         * 打卡弹窗是否在弹窗管理器的队列里，还未显示出来或正在显示
         */
        var dialogQueued = false
    }
}
