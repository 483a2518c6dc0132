/*
 * Keeps red-dot ids in the sticky IdList event of the default EventBus. Every add or remove
 * re-posts the whole event, so sticky subscribers see the current list.
 */
package com.evdanix.cet.util

import com.evdanix.cet.event.IdList
import org.greenrobot.eventbus.EventBus

object RedDotManager {

    /**
     * Reads the sticky event on each access. When none exists it returns a fresh IdList, which
     * stays unposted until addRedDot posts it.
     */
    val event: IdList
        get() = if (EventBus.getDefault().getStickyEvent(IdList::class.java) == null) {
            IdList()
        } else {
            EventBus.getDefault().getStickyEvent(IdList::class.java)
        }

    fun addRedDot(id: Int) {
        val event = event
        // Skipping ids already present keeps duplicates out of the list.
        if (!hasRedDot(id)) {
            event.ids.add(id)
            EventBus.getDefault().postSticky(event)
        }
    }

    fun removeRedDot(id: Int) {
        val event = event
        if (hasRedDot(id)) {
            event.ids.remove(id)
            EventBus.getDefault().postSticky(event)
        }
    }

    fun hasRedDot(id: Int): Boolean {
        event.ids.forEach {
            if (it == id) {
                return true
            }
        }
        return false
    }

    val isEmpty: Boolean
        get() = event.ids.isEmpty()
}
