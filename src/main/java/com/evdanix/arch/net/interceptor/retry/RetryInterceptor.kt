/*
 * OkHttp interceptor that repeats a failed request in a loop. Its Builder sets the retry count, 1
 * by default, and an optional debug log.
 */
package com.evdanix.arch.net.interceptor.retry

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Repeats a request that failed with an IOException, up to maxRetry extra attempts.
 */
class RetryInterceptor private constructor(private val maxRetry: Int, private val debug: Boolean) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var attempt = 0
        while (true) {
            try {
                return chain.proceed(request)
            } catch (e: IOException) {
                // With maxRetry 1 a request runs at most twice: the first failure raises attempt
                // to 1, and the second failure is rethrown. A maxRetry of 0 or below rethrows the
                // first failure, and exceptions other than IOException pass straight through.
                if (attempt >= maxRetry) throw e
                attempt++
                if (debug) Log.d("RetryInterceptor", "retry $attempt for ${request.url()}: ${e.message}")
            }
        }
    }

    class Builder {
        private var maxRetry = 1
        private var debug = false

        fun maxRetry(count: Int) = apply { maxRetry = count }

        fun enableDebug(enable: Boolean) = apply { debug = enable }

        fun build() = RetryInterceptor(maxRetry, debug)
    }
}
