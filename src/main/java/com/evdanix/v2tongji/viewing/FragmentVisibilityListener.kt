/*
 * Receives fragment visibility events: visible hint, resume and hidden changes.
 */
package com.evdanix.v2tongji.viewing

interface FragmentVisibilityListener {
    fun setUserVisibleHint(fragment: Any, visible: Boolean)
    fun onResume(fragment: Any)
    fun onHiddenChanged(fragment: Any, visible: Boolean)
}
