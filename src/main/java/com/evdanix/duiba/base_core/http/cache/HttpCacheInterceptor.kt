/*
 * Caches successful JSON answers for offline reads. Each body is read once and filed in
 * HttpCacheHelper when its state is 0. A rebuilt body is then passed on.
 */
package com.evdanix.duiba.base_core.http.cache

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Keeps the body of each successful answer (HTTP 200 with state 0) in HttpCacheHelper under the
 * request's url (without query) and its query or form fields.
 */
class HttpCacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (!response.isSuccessful) return response
        val body = response.body() ?: return response
        val contentType = body.contentType()
        // string() consumes the body, so the response is rebuilt from text at the end.
        val text = body.string()
        try {
            // A body that is not JSON throws and is ignored. A missing state reads as -1, so
            // neither is cached.
            if (JSONObject(text).optInt("state", -1) == 0) {
                val params = LinkedHashMap<String, String>()
                val url = request.url()
                for (name in url.queryParameterNames()) params[name] = url.queryParameter(name) ?: ""
                val form = request.body()
                if (form is FormBody) {
                    // Form fields go in after query fields, so a form field with the same name
                    // wins.
                    for (i in 0 until form.size()) params[form.name(i)] = form.value(i)
                }
                val base = url.newBuilder().query(null).build().toString()
                HttpCacheHelper.put(HttpCacheHelper.newKey(base, params), text)
            }
        } catch (ignored: Exception) {
        }
        return response.newBuilder().body(ResponseBody.create(contentType, text)).build()
    }
}
