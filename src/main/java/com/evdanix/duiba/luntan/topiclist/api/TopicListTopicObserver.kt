package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3

/** Delivers topic/top-list results; a failed request falls back to its cached answer (see TopicListCacheObserver). */
class TopicListTopicObserver(
    listener: OnHttpResponseListenner2<List<TopicGeneralTop3>>?,
    lguid: Long,
    gid: Long,
    isShowNetErrorToast: Boolean
) : TopicListCacheObserver<TopicGeneralTop3>(listener, "topic/top-list", mapOf("lguid" to lguid, "gid" to gid), isShowNetErrorToast)
