/*
 * Holds one fragment's visibility flags and works out whether that fragment is on screen right
 * now.
 */
package com.evdanix.v2tongji.viewing

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

class FragmentVisibilityState(
    private var fragmentInstance: Any? = null
) {
    //是否对用户可见
    var userVisible: Boolean = false

    //标记是否执行过onResume
    var executedResume: Boolean = false

    //标记setUserVisibleHint为true时是否已进行过页面统计
    var initExecutedInSetUserVisibleHint: Boolean = false


    /**
     * 是否在用户的眼睛内，能够看到的
     */
    fun isInTheEyes(): Boolean {
        return isVisibleToUser(fragmentInstance)
    }


    companion object {
        /**
         * Pages hosted directly in a ViewPager go by userVisibleHint, other fragments by not being
         * hidden; null or non-Fragment objects are never visible.
         */
        fun isVisibleToUser(fragmentInstance: Any?): Boolean {
            if (fragmentInstance != null && fragmentInstance is Fragment) {
                return if (fragmentInstance.view?.parent is ViewPager) {
                    fragmentInstance.userVisibleHint
                } else !fragmentInstance.isHidden
            }
            return false
        }
    }
}
