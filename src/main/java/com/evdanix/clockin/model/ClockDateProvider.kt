package com.evdanix.clockin.model

import android.content.Context
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper

/**
 * The date (yyyy-MM-dd) on which the clock-in pop-up was last shown to this user and sku, kept in
 * the clock_shared preferences; checkDate records the date of a pop-up that is shown.
 */
class ClockDateProvider {
    private val key: String
        get() = "clock_dialog_date_" + UserHelper.USERID + "_" + SkuHelper.SKU_ID_CURRENT

    val today: String
        get() = prefs().getString(key, "") ?: ""

    fun checkDate(date: String) {
        if (date != today) {
            prefs().edit().putString(key, date).apply()
        }
    }

    private fun prefs() =
        ApplicationHelper.mAppContext.getSharedPreferences("clock_shared", Context.MODE_PRIVATE)
}
