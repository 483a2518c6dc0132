package com.evdanix.clockin.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.evdanix.clockin.R
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.onlineconfig.api.OnlineConfigManager
import java.text.SimpleDateFormat

/**
 * Clock-in settings: the module switch and its entry text (online config, with bundled defaults),
 * the daily reminder switch and the last clock-in date, both in the clock_shared preferences.
 */
object ClockConfigUtils {
    private const val SHARED = "clock_shared"

    /** Off only when the online config "clock_enable" says "0". */
    val isClockEnabled: Boolean
        get() = "0" != OnlineConfigManager.Instance().getConfig(ApplicationHelper.mAppContext, "clock_enable")

    @JvmStatic
    fun getClockText(): String {
        val text = OnlineConfigManager.Instance().getConfig(ApplicationHelper.mAppContext, "clock_text")
        return if (TextUtils.isEmpty(text)) ApplicationHelper.mAppContext.getString(R.string.clock_text) else text
    }

    @JvmStatic
    fun isSignRemindEnabled(): Boolean = prefs().getBoolean("sign_remind_" + UserHelper.USERID, true)

    @JvmStatic
    fun setSignRemindEnabled(enabled: Boolean) {
        prefs().edit().putBoolean("sign_remind_" + UserHelper.USERID, enabled).apply()
    }

    /** The date checkTodayClocked compares with today, stored per user and sku. */
    @JvmStatic
    fun saveClockDate(time: Long) {
        prefs().edit().putString(
            "last_clock_date_" + UserHelper.USERID + "_" + SkuHelper.SKU_ID_CURRENT,
            SimpleDateFormat("yyyy-MM-dd").format(time)
        ).apply()
    }

    private fun prefs(): SharedPreferences =
        ApplicationHelper.mAppContext.getSharedPreferences(SHARED, Context.MODE_PRIVATE)
}
