package com.evdanix.v2tongji

import android.app.Activity
import com.evdanix.frame.AppInfoFacade
import com.evdanix.frame.SettingsFacade
import com.evdanix.frame.UserInfoFacade
import com.evdanix.tool_core.helper.AppContextHolder
import com.evdanix.v2tongji.viewing.AiServerPublicParams
import com.evdanix.v2tongji.viewing.HttpServer2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends one event of a tracked page (activity or fragment named in V2TongjiInit's screen names) to
 * the AI tracking server: a view, or with a duration the viewing time. Other pages are skipped.
 */
class ViewingHoursReporter {

    /** The event, or null when the page is not tracked. */
    fun buildParams(page: Any, eventType: String, duration: Long): AiServerPublicParams? {
        val screenName = V2TongjiInit.screenNames[page.javaClass.name] ?: return null
        var extend: Map<String, String>? = null
        val areaKey = V2TongjiInit.areaNames[page.javaClass.name]
        if (areaKey != null && page is Activity) {
            extend = mapOf(areaKey to (page.intent?.getStringExtra(areaKey) ?: ""))
        }
        return AiServerPublicParams(
            appType = AppInfoFacade.getAppType2(),
            deviceId = AppInfoFacade.getDeviceId2() ?: "",
            userId = UserInfoFacade.getUserId2(),
            skuId = AppContextHolder.getContext()?.let { SettingsFacade.getSettingLong(it) } ?: 0L,
            screenName = screenName,
            eventType = eventType,
            time = System.currentTimeMillis(),
            duration = duration,
            version = AppInfoFacade.getVersionName2() ?: "",
            extend = extend
        )
    }

    fun report(page: Any) = send(buildParams(page, "view", 0))

    fun reportDuration(page: Any, duration: Long) = send(buildParams(page, "duration", duration))

    private fun send(params: AiServerPublicParams?) {
        if (params == null) return
        val body = HttpServer2.toRequestBody(HttpServer2.buildTrackJson(params)) ?: return
        HttpServer2.httpApi.postTrack(body).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {}
            override fun onFailure(call: Call<Any>, t: Throwable) {}
        })
    }
}
