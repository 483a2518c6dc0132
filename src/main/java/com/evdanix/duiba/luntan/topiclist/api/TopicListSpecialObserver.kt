package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial

/** Delivers share/gs-t results; a failed request falls back to its cached answer (see TopicListCacheObserver). */
class TopicListSpecialObserver(
    listener: OnHttpResponseListenner2<List<TopicSpecial>>?,
    lguid: Long,
    gid: Long,
    t: Int,
    mid: Long,
    len: Int,
    isShowNetErrorToast: Boolean
) : TopicListCacheObserver<TopicSpecial>(listener, "share/gs-t", mapOf("lguid" to lguid, "gid" to gid, "t" to t, "mid" to mid, "len" to len), isShowNetErrorToast)
