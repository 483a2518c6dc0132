package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral

/** Delivers topic/g-hts results; a failed request falls back to its cached answer (see TopicListCacheObserver). */
class TopicListMainPageTop3GeneralObserver(
    listener: OnHttpResponseListenner2<List<TopicGeneral>>?,
    lguid: Long,
    gid: Long,
    len: Int,
    t: Int,
    isShowNetErrorToast: Boolean
) : TopicListCacheObserver<TopicGeneral>(listener, "topic/g-hts", mapOf("lguid" to lguid, "gid" to gid, "idx" to len, "len" to t), isShowNetErrorToast)
