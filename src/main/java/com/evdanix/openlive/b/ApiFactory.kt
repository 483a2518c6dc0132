/*
 * create builds a new Retrofit instance with Gson and RxJava2 adapters on each call, using the
 * base URL ApiEnvironment gives at that moment.
 */
package com.evdanix.openlive.b

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit services on the open-live host (ApiEnvironment). */
object ApiFactory {
    @JvmStatic
    fun <T> create(service: Class<T>): T {
        var baseUrl = ApiEnvironment.getBaseUrl()
        // Retrofit rejects a base URL whose path does not end in "/", so one is appended.
        if (!baseUrl.endsWith("/")) baseUrl += "/"
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(service)
    }
}
