/*
 * Builds and caches one Retrofit instance per base URL, then creates service proxies from it.
 * createService locks on the RetrofitProvider class, builds an OkHttp client with two request
 * interceptors, ResponseFixInterceptor and shared read, connect and write timeouts, and wires in
 * Gson conversion and RxJava2 call adapters. It stores the result under the raw baseUrl. Later
 * calls for the same baseUrl reuse the cached instance, so the timeout given on the first call for
 * a URL is the one that sticks.
 */
package com.evdanix.english.words.business.record.share

import com.evdanix.stubserver.StubServerSetting
import com.evdanix.signature.RequestInspector
import com.evdanix.signature.RequestLogInspector
import com.google.gson.GsonBuilder
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitProvider {


    companion object {
        /**
         * Keyed by the caller's baseUrl string, not by the URL that StubServerSetting.route
         * returns.
         */
        private var retrofitCache: HashMap<String, Retrofit>? = HashMap()
        /**
         * Default for createService when no timeout is passed; the same value is applied to read,
         * connect and write.
         */
        private var timeoutMillis: Long = 10 * 1000 // 10 seconds

        // Rewrites a resInfo of -1 or "" at the end of a response body to null
        class ResponseFixInterceptor : Interceptor {

            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain?): Response {
                val request = chain?.request()
                val response = chain?.proceed(request)
                val body = response?.body()
                // string() reads the whole body into memory and consumes it, which is why a new
                // body is built from the rewritten text below.
                var bodyString = body!!.string()
                val type = body.contentType()

                // Only a value directly followed by a closing brace matches, so the field must be
                // last in its object: {"code":0,"resInfo":-1} becomes {"code":0,"resInfo":null},
                // while resInfo:-1 followed by a comma is left alone.
                if (bodyString.contains("resInfo\":-1}")) {
                    bodyString = bodyString.replace("resInfo\":-1}", "resInfo\":null}")
                }

                if (bodyString.contains("resInfo\":\"\"}")) {
                    bodyString = bodyString.replace("resInfo\":\"\"}", "resInfo\":null}")
                }
                // Keeps the original content type and swaps in the rewritten text, since the old
                // body can no longer be read.
                val responseBody = ResponseBody.create(type, bodyString)
                return response!!.newBuilder().body(responseBody).build()
            }
        }

        fun getTimeoutMillis(): Long {
            return timeoutMillis
        }

        fun getRetrofitCache(): HashMap<String, Retrofit>? {
            return retrofitCache
        }

        /**
         * timeoutMillis only takes effect when no Retrofit is cached yet for baseUrl; a later call
         * with a different value gets the client built earlier.
         */
        fun <T> createService(baseUrl: String, domainInterFace: Class<T>, timeoutMillis: Long = getTimeoutMillis()): T {
            return synchronized(RetrofitProvider::class.java) {
                if (getRetrofitCache()?.get(baseUrl) == null) {
                    try {
                        val gson = GsonBuilder().create()

                        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
                                .addInterceptor(RequestInspector())
                                .addInterceptor(RequestLogInspector())
                                .addInterceptor(ResponseFixInterceptor())
                                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS).writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                        val okHttpClient = if(builder !is OkHttpClient.Builder) builder.build() else NBSOkHttp3Instrumentation.builderInit(builder)

                        val retrofit = Retrofit.Builder().baseUrl(StubServerSetting.route(baseUrl)).client(okHttpClient)
                                .addConverterFactory(GsonConverterFactory.create(gson))
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .build()
                        getRetrofitCache()?.put(baseUrl, retrofit!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Nothing is cached on failure, so the next call for the same baseUrl
                        // tries to build again.
                        throw IllegalStateException("Could not build Retrofit for $baseUrl", e)
                    }

                }
                getRetrofitCache()?.get(baseUrl)!!
            }.create(domainInterFace)
        }
    }
}
