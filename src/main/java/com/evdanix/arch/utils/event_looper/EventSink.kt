/*
 * Entry point through which callers hand in a WaitableEvent.
 */
package com.evdanix.arch.utils.event_looper

import com.evdanix.arch.utils.event_looper.event.WaitableEvent

/**
 * 派发事件
 */
interface EventSink {
    fun post(event: WaitableEvent)
}
