/*
 * Pages a replaceable list of tab fragments. Because getItemPosition reports every page as gone,
 * each data change rebuilds all pages. Before each page is built, any fragment the manager still
 * holds under that page's tag is removed. The pager then uses the fragment from the current list
 * rather than an older one.
 */
package com.evdanix.cet.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evdanix.cet.fragment.forum.tab.TabItem

class ClassCenterPagerAdapter(private val fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    private val pages = mutableListOf<TabItem>()

    fun setPages(list: List<TabItem>) {
        pages.clear()
        pages.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        return pages[position].fragment
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Without this removal, the base class would find the old fragment by its tag and reattach
        // it instead of calling getItem.
        removeStaleFragment(container, position)
        return super.instantiateItem(container, position)
    }

    private fun removeStaleFragment(container: ViewGroup, position: Int) {
        val fragmentTag = findFragmentTag(container.id, position)
        val fragment = fragmentManager.findFragmentByTag(fragmentTag)
        fragment?.let {
            fragmentManager.beginTransaction().apply {
                remove(it)
                commitAllowingStateLoss()
                // Runs the removal at once, so the base call that follows no longer finds the
                // fragment.
                fragmentManager.executePendingTransactions()
            }
        }
    }

    private fun findFragmentTag(containerId: Int, position: Int): String {
        try {
            // Builds the same tag the base class gives its fragments by calling its private
            // makeFragmentName through reflection, with the position as the item id, as the
            // default getItemId uses. If the call fails, the error is printed and an empty tag is
            // returned.
            val method = FragmentPagerAdapter::class.java.getDeclaredMethod("makeFragmentName", Int::class.java, Long::class.java)
            method.isAccessible = true
            return method.invoke(this, containerId, position) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * POSITION_NONE makes the pager destroy and recreate every page after notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
