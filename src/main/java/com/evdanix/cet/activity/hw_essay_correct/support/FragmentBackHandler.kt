/*
 * Routes a back press to fragments. The activity and child entry points each pick a fragment
 * manager, and the pager entry point picks one fragment. consumesBack lets a fragment handle the
 * press only if it is shown and implements BackPressInterceptor. Every method returns true when
 * the press was consumed.
 */
package com.evdanix.cet.activity.hw_essay_correct.support

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * 向子 Fragment 分发返回事件
 */
object FragmentBackHandler {
    /**
     * 向协议派发返回事件
     */
    fun dispatchBack(fragmentManager: FragmentManager): Boolean {
        var handled = false
        val fragmentList = fragmentManager.fragments
        if (fragmentList != null) {
            // Walks from the last fragment in the list down to the first, so later fragments are
            // asked first, and the first one that consumes the press stops the loop.
            var index = fragmentList.size - 1
            while (index >= 0) {
                if (consumesBack(fragmentList[index])) {
                    handled = true
                    break
                }
                --index
            }
            // If no fragment consumed the press, popping one back-stack entry counts as handling
            // it.
            if (!handled && fragmentManager.backStackEntryCount > 0) {
                fragmentManager.popBackStack()
                handled = true
            }
        }
        return handled
    }

    /**
     * 向当前 Fragment 派发返回事件.
     */
    fun dispatchBackToChild(fragment: Fragment): Boolean {
        val fragmentManager = fragment.childFragmentManager
        return dispatchBack(fragmentManager)
    }

    /**
     * 向当前 activity 分发返回事件.
     */
    fun dispatchBackFromActivity(activity: FragmentActivity): Boolean {
        val fragmentManager = activity.supportFragmentManager
        return dispatchBack(fragmentManager)
    }

    /**
     * 向切换的 pager 分发返回事件.
     */
    fun dispatchBackFromPager(viewPager: ViewPager?): Boolean {
        if (viewPager == null) return false
        val adapter = viewPager.adapter ?: return false
        val position = viewPager.currentItem
        var item: Fragment? = null
        if (adapter is FragmentPagerAdapter) {
            item = adapter.getItem(position)
        } else if (adapter is FragmentStatePagerAdapter) {
            item = adapter.getItem(position)
        }
        return consumesBack(item)
    }

    fun consumesBack(fragment: Fragment?): Boolean {
        // The conditions are checked left to right, so onBackPressed runs only for a non-null
        // fragment that is visible, has its user-visible hint set and implements
        // BackPressInterceptor.
        return fragment != null && fragment.isVisible && fragment.userVisibleHint &&
                fragment is BackPressInterceptor && fragment.onBackPressed()

    }
}
