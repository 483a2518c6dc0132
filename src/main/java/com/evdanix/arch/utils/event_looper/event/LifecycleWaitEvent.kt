/*
 * Waits for any of the given lifecycle events. start() registers this as an observer, and the
 * first matching event runs the callback, removes the observer and sets the done flag that
 * isDone() reports.
 */
package com.evdanix.arch.utils.event_looper.event

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleWaitEvent(
    private val lifecycleOwner: LifecycleOwner,
    private val targetEvents: List<Lifecycle.Event>,
    private val callback: () -> Unit
) : LifecycleEventObserver, WaitableEvent {
    override var priority: Int = WaitableEvent.defaultPriority

    private var fired = false

    override fun isAlwaysValid(): Boolean {
        return true
    }

    override fun start() {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The fired check makes sure the callback runs no more than once.
        if (targetEvents.contains(event) && !fired) {
            callback()
            source.lifecycle.removeObserver(this)
            fired = true
        }
    }

    override fun isDone(): Boolean = fired
}
