/*
 * Suspends until the event reports done, checking every 100 ms; it never calls start() itself.
 */
package com.evdanix.arch.utils.event_looper.event

import kotlinx.coroutines.delay

/** === Coroutines Util Block === **/

suspend fun awaitEvent(event: WaitableEvent) {
    while (true) {
        delay(100)
        if (event.isDone()) break
    }
}
