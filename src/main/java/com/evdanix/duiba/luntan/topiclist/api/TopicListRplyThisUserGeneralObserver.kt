package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe

/** Delivers reply/f-m-replys results; a failed request falls back to its cached answer (see TopicListCacheObserver). */
class TopicListRplyThisUserGeneralObserver(
    listener: OnHttpResponseListenner2<List<TopicGeneralRelyMe>>?,
    lguid: Long,
    gid: Long,
    t: Int,
    len: Int,
    isShowNetErrorToast: Boolean
) : TopicListCacheObserver<TopicGeneralRelyMe>(listener, "reply/f-m-replys", mapOf("uid" to lguid, "mid" to gid, "len" to t, "appType" to len), isShowNetErrorToast)
