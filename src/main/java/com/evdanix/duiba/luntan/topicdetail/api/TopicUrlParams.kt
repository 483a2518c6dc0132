package com.evdanix.duiba.luntan.topicdetail.api

/**
 * The query a forum web page (topic, promotion) is opened with: who is looking and from which app.
 * Values are appended as given, so they must need no escaping.
 */
object TopicUrlParams {
    /** gid, password, isWeChat, device sig, page type (36 special, 37 general), topic id, app type. */
    @JvmStatic
    fun buildParams(gid: Int, password: String, isWeChat: Int, sig: String, pageType: Int, topicId: Long, appType: Int): String =
            "gid=$gid&password=$password&isWeChat=$isWeChat&sig=$sig&type=$pageType&tid=$topicId&appType=$appType&os=2"

    /** The login query of a page that signs the user in: user id, password, app type, sku, extra and page type. */
    @JvmStatic
    fun getUrlParams(userId: Int, password: String, appType: Int, skuId: Int, extra: String, pageType: Int): String =
            "uid=$userId&password=$password&appType=$appType&skuId=$skuId&extra=$extra&type=$pageType&os=2"
}
