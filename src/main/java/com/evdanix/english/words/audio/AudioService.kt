/*
 * Retrofit endpoint that downloads raw audio bytes from the full URL passed on each call.
 */
package com.evdanix.english.words.audio

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

interface AudioService {
    @GET
    suspend fun fetchAudio(@Url url: String): ResponseBody?
}
