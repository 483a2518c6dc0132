package com.evdanix.v2tongji

/**
 * Viewing time of a page: start records when it became visible, end reports the time since then.
 * Pages are told apart by identity.
 */
class ViewingTimeTracker {

    companion object {
        private val startTimes = HashMap<Int, Long>()
    }

    fun start(page: Any) {
        synchronized(startTimes) { startTimes[System.identityHashCode(page)] = System.currentTimeMillis() }
    }

    /** The milliseconds since start, or -1 when start was not called; reported when tracked. */
    fun end(page: Any): Long {
        val begin = synchronized(startTimes) { startTimes.remove(System.identityHashCode(page)) } ?: return -1
        val duration = System.currentTimeMillis() - begin
        ViewingHoursReporter().reportDuration(page, duration)
        return duration
    }

    fun startLivingActivityGoodsListFragment(fragment: Any) = start(fragment)

    fun endLivingActivityGoodsListFragment(fragment: Any) {
        end(fragment)
    }
}
