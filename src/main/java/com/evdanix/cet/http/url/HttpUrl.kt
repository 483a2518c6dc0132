/*
 * Exposes four base URLs as static getters that are recomputed on every read. Each getter passes a
 * NetworkUrlConfig property reference, together with that config class, to
 * HttpUrlUtils2.resolveProperty, then hands the result to StubServerSetting.route before returning
 * it.
 */
package com.evdanix.cet.http.url

import com.evdanix.cet.http.util.HttpUrlUtils2
import com.evdanix.stubserver.StubServerSetting
import kotlin.reflect.KProperty0

object HttpUrl {
    @JvmStatic
    val ENGLISH_URL_ENV get() = getEnvUrl(NetworkUrlConfig::API_ENGLISH)

    @JvmStatic
    val SMALL_PROGRAM_URL_ENV get() = getEnvUrl(NetworkUrlConfig::SMALL_PROGRAM_URL)

    @JvmStatic
    val KE_TANG_URL_ENV get() = getEnvUrl(NetworkUrlConfig::API_KE_TANG)

    @JvmStatic
    val TU_URL_ENV get() = getEnvUrl(NetworkUrlConfig::TU_URL)

    private fun getEnvUrl(property: KProperty0<String>): String {
        return StubServerSetting.route(HttpUrlUtils2.resolveProperty(property, NetworkUrlConfig::class))
    }
}
