/*
 * Holds two lazily built ClockInApi instances, one for the main API host and one for the KeTang
 * host. On first access, each reads ApiEnvHelper.API_ENV, resolves the base URL through
 * ApiUrlProvider and gets its proxy from HttpClientManager.
 */
package com.evdanix.clockin.http

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper

class ClockInApis{
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so each instance is built once. Changing API_ENV
         * after first access does not change it.
         */
        val clockHttpApi: ClockInApi by lazy {
            ClockHttpApiInitializer.createClockHttpApi()
        }

        val keTangHttpApi: ClockInApi by lazy {
            KeTangHttpApiInitializer.createKeTangHttpApi()
        }


        /**
         * Each initializer creates a new ApiUrlProvider; the provider holds no state, so this only
         * costs an allocation.
         */
        private object ClockHttpApiInitializer {
            internal fun createClockHttpApi(): ClockInApi {
                val apiUrlProvider = ApiUrlProvider()
                return HttpClientManager.createService(
                    apiUrlProvider.resolveApiBaseUrl(ApiEnvHelper.API_ENV),
                    ClockInApi::class.java
                )
            }
        }

        private object KeTangHttpApiInitializer {
            internal fun createKeTangHttpApi(): ClockInApi {
                val apiUrlProvider = ApiUrlProvider()
                return HttpClientManager.createService(
                    apiUrlProvider.resolveKeTangBaseUrl(ApiEnvHelper.API_ENV),
                    ClockInApi::class.java
                )
            }
        }
    }

}
