/*
 * Passes a fragment's resume, hidden and visible-hint changes unchanged to StatsAgent; @JvmStatic
 * lets Java call them without the object instance.
 */
package com.evdanix.v2tongji

/** StatsAgent under the names the pay module calls. */
object FragmentStatHelper {
    @JvmStatic
    fun trackResume(fragment: Any) = StatsAgent.onFragmentResume(fragment)

    @JvmStatic
    fun trackHiddenChanged(fragment: Any, hidden: Boolean) = StatsAgent.onFragmentHiddenChanged(fragment, hidden)

    @JvmStatic
    fun trackUserVisibleHint(fragment: Any, visible: Boolean) = StatsAgent.onFragmentUserVisibleHint(fragment, visible)
}
