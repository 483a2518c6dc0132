package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial

/** Delivers share/g-s-h results; a failed request falls back to its cached answer (see TopicListCacheObserver). */
class TopicListMainPageTop3Observer(
    listener: OnHttpResponseListenner2<List<TopicSpecial>>?,
    lguid: Long,
    gid: Long,
    isShowNetErrorToast: Boolean
) : TopicListCacheObserver<TopicSpecial>(listener, "share/g-s-h", mapOf("lguid" to lguid, "gid" to gid), isShowNetErrorToast)
