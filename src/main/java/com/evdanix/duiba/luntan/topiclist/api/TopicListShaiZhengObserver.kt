package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral

/** Delivers topic/g-c-list results; a failed request falls back to its cached answer (see TopicListCacheObserver). */
class TopicListShaiZhengObserver(
    listener: OnHttpResponseListenner2<List<TopicGeneral>>?,
    lguid: Long,
    gid: Long,
    mid: Long,
    t: Int,
    isShowNetErrorToast: Boolean
) : TopicListCacheObserver<TopicGeneral>(listener, "topic/g-c-list", mapOf("lguid" to lguid, "gid" to gid, "mid" to mid, "len" to t), isShowNetErrorToast)
