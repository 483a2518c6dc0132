/*
 * Static, Java-callable forwarding of fragment visibility events to one tracker.
 */
package com.evdanix.v2tongji

import com.evdanix.v2tongji.viewing.FragmentVisibilityTracker

/** Forwards a fragment's visibility changes to the page-view tracker. */
object StatsAgent {
    /**
     * Created once with the object, so events from all callers share this tracker's state.
     */
    private val tracker = FragmentVisibilityTracker()

    @JvmStatic
    fun onFragmentResume(fragment: Any) = tracker.onResume(fragment)

    @JvmStatic
    fun onFragmentHiddenChanged(fragment: Any, hidden: Boolean) = tracker.onHiddenChanged(fragment, hidden)

    @JvmStatic
    fun onFragmentUserVisibleHint(fragment: Any, visible: Boolean) = tracker.setUserVisibleHint(fragment, visible)
}
