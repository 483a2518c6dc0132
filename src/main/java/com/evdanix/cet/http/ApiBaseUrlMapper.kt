package com.evdanix.cet.http

import com.evdanix.cet.http.api.CetGoodsService
import com.evdanix.cet.http.api.CommodityService
import com.evdanix.cet.http.api.VideoService
import com.evdanix.cet.http.api.WordsBookService
import com.evdanix.cet.http.url.HttpUrl

/**
 * The base URL of each Retrofit service interface: the study services live on the English API host,
 * the mini program's word books (the suspending form of WordsBookApi) on the mini program's host, the
 * commodity (server clock) and video services on the ketang host.
 */
object ApiBaseUrlMapper {

    private val mapper: (Class<*>) -> String = { service ->
        when (service) {
            CommodityService::class.java, VideoService::class.java, CetGoodsService::class.java -> HttpUrl.KE_TANG_URL_ENV
            WordsBookService::class.java -> HttpUrl.SMALL_PROGRAM_URL_ENV
            else -> HttpUrl.ENGLISH_URL_ENV
        }
    }

    @JvmStatic
    fun getMapper(): (Class<*>) -> String = mapper
}
