/*
 * Declares counting of page opens or clicks, clearing of that data, and helpers that turn
 * activities, fragments and names into encoded names and keys.
 */
package com.evdanix.v2tongji.viewing

import android.app.Activity
import androidx.fragment.app.Fragment

interface StatisticsHelper {
    /**
     * 页面统计
     */
    fun statisticsNumberOfOpenOrClick(name: String, isClick: Boolean = false, onStatistics: (() -> Unit)? = null)

    fun clearStatistics()


    fun encodeName(name: String): String
    fun buildKey(target: Any, name: String): String
    fun getFragmentName(fragment: Fragment): String
    fun getActivityName(activity: Activity): String
    fun isActivityTracked(activity: Activity): Boolean
}
