package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral

/** Delivers topic/search results; a failed request falls back to its cached answer (see TopicListCacheObserver). */
class TopicListLunTanHomeMainSearchKeyWordObserver(
    listener: OnHttpResponseListenner2<List<TopicGeneral>>?,
    lguid: Long,
    t: Int,
    gid: Long,
    keyword: String,
    idx: Int,
    len: Int,
    isShowNetErrorToast: Boolean
) : TopicListCacheObserver<TopicGeneral>(listener, "topic/search", mapOf("lguid" to lguid, "t" to t, "gid" to gid, "topic" to keyword, "idx" to idx, "len" to len), isShowNetErrorToast)
