package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial

/** Delivers share/search results; a failed request falls back to its cached answer (see TopicListCacheObserver). */
class TopicListSpecialSearchObserver(
    listener: OnHttpResponseListenner2<List<TopicSpecial>>?,
    lguid: Long,
    gid: Long,
    topicKeyword: String,
    len: Int,
    idx: Int,
    isShowNetErrorToast: Boolean
) : TopicListCacheObserver<TopicSpecial>(listener, "share/search", mapOf("lguid" to lguid, "gid" to gid, "topic" to topicKeyword, "len" to len, "idx" to idx), isShowNetErrorToast)
