package com.evdanix.duiba.luntan.topiclist.entity

/** Posted on the EventBus when a topic was liked (its like count now), so lists showing the topic update it. */
class EventBusZanSuccess(val upNum: Int, val topicId: Long)
