package com.evdanix.duiba.luntan.topicdetail.entity

/** Answer to a like: the topic's like count after it. */
class PraiseTopicResInfo {
    var upNum: Int = 0
}
