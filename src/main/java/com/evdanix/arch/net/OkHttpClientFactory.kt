/*
 * Builds OkHttpClients with 60-second connect, read and write timeouts and a fixed interceptor
 * chain; the domain argument is not used. Each createClient call assembles a new builder. The
 * factory itself is a lazily created singleton whose creation is synchronized.
 */
package com.evdanix.arch.net

import com.evdanix.arch.net.interceptor.HeaderInterceptor
import com.evdanix.arch.net.interceptor.retry.RetryInterceptor
import com.evdanix.signature.RequestInspector
import com.evdanix.signature.RequestLogInspector
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation

import okhttp3.OkHttpClient

import java.util.concurrent.TimeUnit

class OkHttpClientFactory : HttpClientFactory {
        private val connectTimeout: Int = 60
        private val readTimeout: Int = 60
        private val writeTimeout: Int = 60
        override fun createClient(domain: String): OkHttpClient {
            val builder = OkHttpClient.Builder()
                .connectTimeout(connectTimeout.toLong(), TimeUnit.SECONDS)
                .readTimeout(readTimeout.toLong(), TimeUnit.SECONDS)
                .writeTimeout(writeTimeout.toLong(), TimeUnit.SECONDS)
                .addNetworkInterceptor(StethoInterceptor())
                .addInterceptor(RequestInspector())
                .addInterceptor(RequestLogInspector())
                .addInterceptor(HeaderInterceptor())
                .addInterceptor(RetryInterceptor.Builder()
                        .enableDebug(true)
                        .build()

                )
            return if (builder is OkHttpClient.Builder) NBSOkHttp3Instrumentation.builderInit(builder) else builder.build()
        }

        companion object {
            private val factoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                OkHttpClientFactory()
            }

            fun getInstance() = factoryLazy.value
        }
    }
