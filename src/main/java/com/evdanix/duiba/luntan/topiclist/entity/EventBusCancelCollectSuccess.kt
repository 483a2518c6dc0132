package com.evdanix.duiba.luntan.topiclist.entity

/** Posted on the EventBus when a topic was uncollected, so collection lists drop it. */
class EventBusCancelCollectSuccess(val topicId: Long)
