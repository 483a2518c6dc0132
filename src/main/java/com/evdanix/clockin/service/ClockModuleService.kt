package com.evdanix.clockin.service

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager

/**
 * description：打卡模块接口
 *
 *
 */
interface ClockModuleService {

    /**
     * 跳转到打卡页面
     * @param context
     */
    fun startClock(context: Context?)

    /**
     * 设置打卡的点击事件
     * @param listener
     */
    fun setClickListener(listener: View.OnClickListener?)

    /**
     * 设置打卡弹窗的点击事件
     * @param listener
     */
    fun setDialogClickListener(listener: ClockClickListener?)

    /**
     * 设置打卡弹窗中，道具提醒点击“使用道具”的跳转事件
     * @param listener
     */
    fun setCouponListener(listener: CouponListener?)

    /**
     * 设置打卡成功的监听
     * @param listener
     */
    fun setClockSuccessListener(listener: ClockSuccessListener?)

    /**
     * 查询当天是否打过卡，结果回调出去
     * @param listener
     */
    fun checkTodayClocked(listener: ClockResponseListener?)

    /**
     * 检查是否需要显示打卡弹窗
     * @param manager
     */
    fun checkShowClockDialog2(manager: FragmentManager?)

    /**
     * Tapping "use item" in the dialog's item reminder passes the gift type through unchanged.
     */
    interface CouponListener {
        /**
         * 打卡弹框中，道具提醒的点击事件
         * @param giftType 礼品的类型
         */
        fun goUseCoupons(giftType: Int)
    }

    /**
     * Receives true only when the stored last clock-in date equals today's date in yyyy-MM-dd
     * form.
     */
    interface ClockResponseListener {
        fun onResponse(isClockToday: Boolean)
    }

    interface ClockDataListener {
        fun onError(errorMessage: String)
    }

    interface ClockClickListener {
        fun onClick()
    }

    interface ClockSuccessListener {
        fun onClockSuccess()
    }

    /**
     * The implementation reads this from ClockConfigUtils on every access, so the value is not
     * cached here.
     */
    val isClockEnabled: Boolean

    val clockText: String

    /** Whether the daily clock-in reminder push is wanted (the page's reminder switch). */
    fun isPushEnabled(): Boolean

    /** The push tag under which the daily clock-in reminder is sent for the current sku. */
    fun getPushTag(): String
}
