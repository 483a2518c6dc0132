/*
 * Builds Retrofit service proxies whose base URL comes from StubServerSetting.route(domain) and
 * whose client comes from the given factory for the same domain. Each proxy uses Gson conversion
 * and RxJava2 call adapters. A new Retrofit is built on every call, and the factory is a lazily
 * created singleton.
 */
package com.evdanix.arch.net

import com.evdanix.stubserver.StubServerSetting
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitServiceFactory private constructor() : ServiceFactory {
    override fun <T> createService(clientFactory: HttpClientFactory, domain: String, service: Class<T>): T {
        // Retrofit.Builder.baseUrl rejects a URL whose path does not end with a slash, so the
        // routed value must end with one.
        val retrofit = Retrofit.Builder()
                .baseUrl(StubServerSetting.route(domain))
                .client(clientFactory.createClient(domain))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        return retrofit.create(service)
    }

    companion object {
        private val factoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RetrofitServiceFactory() }

        fun getInstance() = factoryLazy.value
    }
}
