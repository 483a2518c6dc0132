package com.evdanix.duiba.luntan.topiclist.entity

/** The author of a topic or reply as the forum server sends it. */
class TopicUser {
    var id: Long = 0
    var username: String? = null
    var picUrl: String? = null
    var medal: String? = null
    /** 1 = verified ("V") user. */
    var vip: Int = 0
}
