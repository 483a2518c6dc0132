/*
 * Wraps a plain block as a waitable event: start() runs the block at once, and isDone() reports
 * true after it returns.
 */
package com.evdanix.arch.utils.event_looper.event

open class BlockEvent(
    override var priority: Int = WaitableEvent.defaultPriority,
    private val block: () -> Unit
) : WaitableEvent {

    private var fired = false

    override fun isAlwaysValid(): Boolean {
        return true
    }

    override fun start() {
        block()
        fired = true
    }

    override fun isDone(): Boolean = fired
}
