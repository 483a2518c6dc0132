package com.evdanix.duiba.luntan.topiclist.entity

/** A reply to one of my topics or replies (the "replies to me" list). */
class TopicGeneralRelyMe : TopicGeneral() {
    /** The reply's id. */
    var replyId: Long = 0
    var replyContent: String? = null
    var replyUser: TopicUser? = null
    var replyTime: Long = 0
    /** 0 unread, 1 read. */
    var readStatus: Int = 0

    /** The replied topic: a row's id is its topic's. */
    val topicId: Long
        get() = id
}
