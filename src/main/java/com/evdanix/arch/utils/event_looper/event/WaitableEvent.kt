/*
 * Every waitable event carries a priority, an action to start it and a done check that callers
 * poll.
 */
package com.evdanix.arch.utils.event_looper.event

interface WaitableEvent {
    val priority: Int

    fun isAlwaysValid(): Boolean

    fun start()

    fun isDone(): Boolean

    companion object {
        var defaultPriority: Int = 1000
            private set
    }
}
