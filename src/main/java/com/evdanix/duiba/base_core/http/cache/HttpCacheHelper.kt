package com.evdanix.duiba.base_core.http.cache

import android.content.Context
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The last answer of each request, kept in SharedPreferences under newKey(url, params) so screens
 * can show it when the network fails.
 */
object HttpCacheHelper {
    private const val PREFS = "base_core_http_cache"

    private fun prefs() = ApplicationHelper.mAppContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The url followed by the params sorted by name, e.g. "http://h/a?tid=2&uid=1". */
    @JvmStatic
    fun newKey(url: String, params: Map<String, *>?): String {
        val sorted = (params ?: emptyMap<String, Any?>()).toSortedMap()
        if (sorted.isEmpty()) return url
        return url + "?" + sorted.entries.joinToString("&") { "${it.key}=${it.value}" }
    }

    @JvmStatic
    fun get(key: String): String? = prefs().getString(key, null)

    @JvmStatic
    fun put(key: String, value: String) {
        prefs().edit().putString(key, value).apply()
    }

    /**
     * The cached answer of this request parsed as the given type, or null when none or unreadable.
     * A caller may know only some of the request's params: then an answer stored for the same url
     * whose params include all of these (same values) is taken.
     */
    @JvmStatic
    fun <T> getCacheObject(url: String, params: Map<String, *>?, type: TypeToken<T>): T? {
        val json = get(newKey(url, params)) ?: findCovering(url, params) ?: return null
        return try {
            Gson().fromJson<T>(json, type.type)
        } catch (e: Exception) {
            null
        }
    }

    private fun findCovering(url: String, params: Map<String, *>?): String? {
        val wanted = (params ?: emptyMap<String, Any?>()).mapValues { it.value.toString() }
        for ((key, value) in prefs().all) {
            if (!key.startsWith("$url?") || value !is String) continue
            val stored = key.substring(url.length + 1).split("&").associate {
                it.substringBefore("=") to it.substringAfter("=", "")
            }
            if (wanted.all { stored[it.key] == it.value }) return value
        }
        return null
    }
}
