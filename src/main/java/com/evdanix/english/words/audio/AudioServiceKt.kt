/*
 * Builds one shared AudioService lazily on the first getService() call, using a default OkHttp
 * client and no converters. Because fetchAudio takes a full @Url, each request's address comes
 * from the caller.
 */
package com.evdanix.english.words.audio

import okhttp3.OkHttpClient
import retrofit2.Retrofit

private val lazyService: Lazy<AudioService> = lazy {
    val client = OkHttpClient.Builder().build()
    val retrofit=Retrofit.Builder()
        .client(client)
        .baseUrl("https://www.xxx.com")
        .build()
    retrofit.create(AudioService::class.java)
}

fun getService(): AudioService {
    return getServiceInstance()
}

private fun getServiceInstance(): AudioService {
    return lazyService.value
}
