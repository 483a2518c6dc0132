package com.evdanix.duiba.luntan.topicdetail.entity

import com.evdanix.duiba.luntan.topiclist.entity.TopicUser

/** A member's topic as the detail screen shows it. 1 = yes for isPraise/isCollect. */
class TopicGeneralDetail {
    var id: Long = 0
    var creator: Long = 0
    var user: TopicUser? = null
    var title: String? = null
    var content: String? = null
    var imgs: List<String>? = null
    var upNum: Int = 0
    var replyNum: Int = 0
    var viewNum: Int = 0
    var isPraise: Int = 0
    var isCollect: Int = 0
    var type: Int = 0
    var typeName: String? = null
    var createTime: Long = 0
    /** 1 = replies allowed. */
    var replyStatus: Int = 1
}
