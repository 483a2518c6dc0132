package com.evdanix.duiba.base_core.http

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.stubserver.StubServerSetting
import java.net.URLDecoder

/**
 * The forum's server addresses for the environment in ApiEnvHelper.API_ENV (release, test,
 * rdtest; any other value is release).
 */
class HttpUrlUtils {
    companion object {
        /** What a web view shows when its page fails to load. */
        const val WEB_VIEW_FAILURE_URL = "about:blank"

        /** The host of the environment, routed to the server stand-in when that setting is on. */
        private fun byEnv(release: String, test: String, rdtest: String): String = StubServerSetting.route(when (ApiEnvHelper.API_ENV) {
            ApiEnvHelper.API_ENVRIONMENT_TEST -> test
            ApiEnvHelper.API_ENVRIONMENT_RDTEST -> rdtest
            else -> release
        })

        /** The forum (bang) API: topics, replies, labels, gifts. */
        fun getBaseUrl(): String = byEnv("https://bang.api.evdanix.com/duibaApp/",
                "http://bang.api.so.evdanix.com/duibaApp/", "http://bang.api.rd.evdanix.com/duibaApp/")

        val baseUrl: String
            @JvmName("baseUrlValue") get() = getBaseUrl()

        /** The ketang (class/user centre) API. */
        val keTang: String
            get() = byEnv("https://ketang.api.evdanix.com/", "http://ketang.api.test.evdanix.com/",
                    "http://ketang.api.rd.evdanix.com/")

        /** The app web pages' host (the topic talking page). */
        fun getBaseUrl_APP(): String = byEnv("https://api.evdanix.com/", "http://api.test.evdanix.com/",
                "http://api.rd.evdanix.com/")

        /** The topic page that opens without a login (shared topics). */
        fun getDuiaBangNoLoginUrl(): String = getBaseUrl_APP() + "g-p/duiba/nologin"

        /** The image server, where relative picture paths live. */
        fun getTuUrl(): String = byEnv("http://tu.evdanix.com/", "http://tu.test.evdanix.com/", "http://tu.rd.evdanix.com/")

        /** A picture path made complete: an address stays, a relative path gets the image host; null gives "". */
        fun checkTuUrlIsCompleteAlsoCompletion(url: String?): String {
            if (url.isNullOrEmpty()) return ""
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")) return url
            return getTuUrl() + url.trimStart('/')
        }

        /** The url with its %-escapes (e.g. Chinese labels) decoded; an undecodable url stays as is. */
        fun replaceChineseDecode(url: String): String {
            return try {
                URLDecoder.decode(url, "UTF-8")
            } catch (e: Exception) {
                url
            }
        }
    }
}
