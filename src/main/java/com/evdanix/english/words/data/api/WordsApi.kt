/*
 * Combines four Retrofit service interfaces into one object through Kotlin interface delegation,
 * so callers reach word study, word book, commodity and video endpoints through a single WordsApi.
 * The companion builds each service from the shared OkHttp client factory and a base URL looked up
 * by interface class, then passes all four to the private constructor.
 */
package com.evdanix.english.words.data.api

import com.evdanix.arch.net.OkHttpClientFactory
import com.evdanix.arch.net.RetrofitServiceFactory
import com.evdanix.cet.http.ApiBaseUrlMapper
import com.evdanix.cet.http.api.CommodityService
import com.evdanix.cet.http.api.VideoService
import com.evdanix.cet.http.api.WordsBookService
import com.evdanix.cet.http.api.WordsApi as WordsStudyApi
import com.evdanix.english.words.api.CachingWordsStudyApi

/**
 * Single entry point that forwards every call to the service owning the endpoint.
 */
internal class WordsApi private constructor(
    private val wordsService: WordsStudyApi,
    private val bookService: WordsBookService,
    private val commodityService: CommodityService,
    private val videoService: VideoService
) : CommodityService by commodityService,
    VideoService by videoService,
    WordsBookService by bookService,
    WordsStudyApi by wordsService {

    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first reads still build only one
     * WordsApi.
     */
    companion object Holder {
        // Services are created once, on first access to the instance.
        private val lazyInstance = lazy {
            // Only the word-study service is wrapped in CachingWordsStudyApi, so every delegated
            // WordsStudyApi call goes through that wrapper while the other three use the plain
            // Retrofit proxy.
            val wordsService = CachingWordsStudyApi(
                RetrofitServiceFactory.getInstance().createService(
                    OkHttpClientFactory.getInstance(),
                    ApiBaseUrlMapper.getMapper().invoke(WordsStudyApi::class.java),
                    WordsStudyApi::class.java
                )
            )
            // The mapper is given this service's own interface class, so it can assign this
            // service a different base URL from the others.
            val bookService = RetrofitServiceFactory.getInstance().createService(
                OkHttpClientFactory.getInstance(),
                ApiBaseUrlMapper.getMapper().invoke(WordsBookService::class.java),
                WordsBookService::class.java
            )
            val commodityService = RetrofitServiceFactory.getInstance().createService(
                OkHttpClientFactory.getInstance(),
                ApiBaseUrlMapper.getMapper().invoke(CommodityService::class.java),
                CommodityService::class.java
            )
            val videoService = RetrofitServiceFactory.getInstance().createService(
                OkHttpClientFactory.getInstance(),
                ApiBaseUrlMapper.getMapper().invoke(VideoService::class.java),
                VideoService::class.java
            )
            WordsApi(wordsService, bookService, commodityService, videoService)
        }
        /**
         * The same object is returned after the first build, and if the initializer throws, the
         * next access runs it again.
         */
        val instance: WordsApi
            get() = lazyInstance.value
    }
}
