package com.evdanix.duiba.luntan.topiclist.entity

/** Posted on the EventBus when a radio lesson was listened to (its listen count now), so lists showing the topic update it. */
class EventBusDianTaiLessonedSuccess(val listenNum: Int, val topicId: Long)
