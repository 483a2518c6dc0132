package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral

/** Delivers topic/m-ts results; a failed request falls back to its cached answer (see TopicListCacheObserver). */
class TopicListThisUserSendTopicRecordObserver(
    listener: OnHttpResponseListenner2<List<TopicGeneral>>?,
    gid: Long,
    mid: Long,
    t: Int,
    len: Int,
    isShowNetErrorToast: Boolean
) : TopicListCacheObserver<TopicGeneral>(listener, "topic/m-ts", mapOf("lguid" to gid, "mid" to mid, "len" to t, "appType" to len), isShowNetErrorToast)
