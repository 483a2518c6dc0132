package com.evdanix.duiba.luntan.topiclist.entity

/** Posted on the EventBus when a topic was read (its view count now), so lists showing the topic update it. */
class EventBusViewSuccess(val viewNum: Int, val topicId: Long)
