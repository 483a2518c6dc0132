package com.evdanix.qbank.bean.event

/** Posted (sticky, on EventBus) when the question bank switches between day and night mode. */
class DayNightEntity(val night: Boolean)
