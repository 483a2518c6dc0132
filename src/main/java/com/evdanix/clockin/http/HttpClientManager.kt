/*
 * Creates Retrofit service proxies and caches one Retrofit per base URL, so services for the same
 * host share one OkHttp client. On a cache miss, createService builds a client with the cache,
 * inspector, logging and body-fixing interceptors plus timeouts, and routes the base URL through
 * StubServerSetting. The check, build and store happen under a class-level lock; the proxy is
 * created from the cached Retrofit after the lock is released.
 */
package com.evdanix.clockin.http

import com.evdanix.stubserver.StubServerSetting
import com.evdanix.duiba.base_core.http.cache.HttpCacheInterceptor
import com.evdanix.signature.RequestInspector
import com.evdanix.signature.RequestLogInspector
import com.google.gson.GsonBuilder
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class HttpClientManager {
    companion object {
        /**
         * Keyed by the base URL as passed in, before StubServerSetting rewrites it.
         */
        val retrofitMap = HashMap<String, Retrofit>()
        /**
         * Ten seconds, applied separately to read, connect and write.
         */
        val timeoutMillis: Long = 10000

        fun <T> createService(
            baseUrl: String,
            domainInterFace: Class<T>,
            timeout: Long = timeoutMillis
        ): T {
            // Locking makes the check-then-insert atomic, so two threads cannot build two
            // Retrofits for one URL.
            return synchronized(HttpClientManager::class.java) {
                // On a cache hit, the timeout argument is ignored: the cached client keeps the
                // timeout it was first built with.
                if (retrofitMap[baseUrl] == null) {
                    try {
                        val gson = GsonBuilder()
                            .create()
                        val builder = OkHttpClient.Builder()
                            .addInterceptor(HttpCacheInterceptor())
                            .addInterceptor(RequestInspector())
                            .addInterceptor(RequestLogInspector())
                            .addInterceptor(ResponseBodyFixInterceptor())
                            .readTimeout(timeout, TimeUnit.MILLISECONDS)
                            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                            .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                        // The instrumentation call turns the configured builder into the
                        // OkHttpClient that Retrofit uses.
                        val okHttpClient = NBSOkHttp3Instrumentation.builderInit(builder)
                        val retrofit = Retrofit.Builder()
                            .baseUrl(StubServerSetting.route(baseUrl))
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()

                        retrofitMap[baseUrl] = retrofit

                    } catch (e: Exception) {
                        // A failed build is only printed and nothing is stored, so the !! below
                        // then throws a NullPointerException to the caller.
                        e.printStackTrace()
                    }

                }
                retrofitMap[baseUrl]!!
            }.create(domainInterFace)
        }

        // Rewrites placeholder "resInfo" values (-1 or an empty string) to null before parsing
        private class ResponseBodyFixInterceptor : Interceptor {

            /**
             * The body can be read only once. The interceptor reads it fully into a String, edits
             * the text, then attaches a new body with the same content type.
             */
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val response = chain.proceed(request)
                val resbody = response.body()!!
                var resString = resbody.string()
                // Plain text match: {"code":0,"resInfo":-1} becomes {"code":0,"resInfo":null}. It
                // only matches when resInfo is the last key before a closing brace and has no
                // whitespace around it.
                if (resString.contains("resInfo\":-1}")) {
                    resString = resString.replace("resInfo\":-1}", "resInfo\":null}")
                }
                // Same rewrite for an empty string: {"resInfo":""} becomes {"resInfo":null}.
                if (resString.contains("resInfo\":\"\"}")) {
                    resString = resString.replace("resInfo\":\"\"}", "resInfo\":null}")
                }
                val body = ResponseBody.create(resbody.contentType(), resString)
                return response.newBuilder().body(body).build()
            }
        }

    }
}
