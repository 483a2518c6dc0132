/*
 * Runs a block event, then counts it done only after its lifecycle owner has gone through a pause
 * and a later resume, as when the user leaves the screen and comes back.
 */
package com.evdanix.english.words.utils.looper_event

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.evdanix.arch.utils.event_looper.event.BlockEvent
import com.evdanix.arch.utils.event_looper.event.WaitableEvent

/**
 * on resume complete event
 */
class OnResumeCompleteEvent(
    private val lifecycleOwner: LifecycleOwner,
    priority: Int = WaitableEvent.defaultPriority,
    block: () -> Unit
) : BlockEvent(priority, block), LifecycleObserver {

    private var paused = false
    private var resumed = false

    override fun start() {
        super.start()
        // Observing starts only here, so pauses that happen before start are not seen.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun isDone(): Boolean = resumed

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Adding an observer to an owner that is already resumed replays ON_RESUME at once; paused
        // is still false then, so that first resume is ignored. A real pause and return sets
        // resumed and removes the observer.
        if (this.paused) {
            this.resumed = true
            lifecycleOwner.lifecycle.removeObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        this.paused = true
    }
}
