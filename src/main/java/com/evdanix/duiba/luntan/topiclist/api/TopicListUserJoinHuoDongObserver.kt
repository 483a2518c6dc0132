package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial

/** Delivers share/g-j-st results; a failed request falls back to its cached answer (see TopicListCacheObserver). */
class TopicListUserJoinHuoDongObserver(
    listener: OnHttpResponseListenner2<List<TopicSpecial>>?,
    lguid: Long,
    gid: Long,
    t: Int,
    isShowNetErrorToast: Boolean
) : TopicListCacheObserver<TopicSpecial>(listener, "share/g-j-st", mapOf("uid" to lguid, "mid" to gid, "len" to t), isShowNetErrorToast)
