package com.evdanix.duiba.luntan.topicdetail.entity

/** An editors' topic (event, news, material, radio) as the detail screen shows it. */
class TopicSpecialDetail {
    var id: Long = 0
    var creator: Long = 0
    var title: String? = null
    var content: String? = null
    var upNum: Int = 0
    var replyNum: Int = 0
    var viewNum: Int = 0
    var isPraise: Int = 0
    var isCollect: Int = 0
    var isJoin: Int = 0
    var activityStatus: Int = -1
    /** "1" replies allowed, else replies are closed. */
    var replyStatus: Int = 1
    var type: Int = 0
    var audioUrl: String? = null
    var topicCoverUrl: String? = null
}
