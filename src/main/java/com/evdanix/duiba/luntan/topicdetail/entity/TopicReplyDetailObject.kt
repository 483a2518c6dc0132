package com.evdanix.duiba.luntan.topicdetail.entity

import com.evdanix.duiba.luntan.topiclist.entity.TopicUser

/** One reply with the replies to it, as the reply detail page shows it. */
class TopicReplyDetailObject {
    var id: Long = 0
    var topicId: Long = 0
    var content: String? = null
    var user: TopicUser? = null
    var createTime: Long = 0
    var upNum: Int = 0
    var replies: List<TopicReplyDetailObject>? = null
}
