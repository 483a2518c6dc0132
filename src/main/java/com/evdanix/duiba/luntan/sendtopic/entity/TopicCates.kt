package com.evdanix.duiba.luntan.sendtopic.entity

/** A topic category one can post under. */
class TopicCates {
    var id: Long = 0
    var name: String? = null
}
