package com.evdanix.duiba.base_core.http

import com.evdanix.duiba.base_core.http.cache.HttpCacheInterceptor
import com.evdanix.stubserver.StubServerSetting
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit services of the forum and the modules that share base_core: Gson answers,
 * RxJava2 calls, answers kept by HttpCacheInterceptor for offline reads.
 */
class HttpServer {
    companion object {
        /** Read timeout of ordinary requests, ms. */
        val readTimeNormal: Long = 15 * 1000L

        /** Read timeout of posting a topic (uploads pictures and voice), ms. */
        val readTimeSendTopic: Long = 60 * 1000L

        @JvmOverloads
        fun <T> createBaseService(baseUrl: String, service: Class<T>, readTime: Long = readTimeNormal): T {
            // A name instead of an address (the topic-sending service) means the forum's own host.
            val url = if (baseUrl.startsWith("http")) StubServerSetting.route(baseUrl) else HttpUrlUtils.getBaseUrl()
            val client = OkHttpClient.Builder()
                    .addInterceptor(HttpCacheInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(readTime, TimeUnit.MILLISECONDS)
                    .build()
            return Retrofit.Builder()
                    .baseUrl(StubServerSetting.route(url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(service)
        }
    }
}
