/*
 * Feeds a list of fragments to a FragmentPagerAdapter, with hard-coded tab titles for positions 0
 * to 2 and an empty title beyond. setFragments replaces the whole list and notifies the pager.
 * Titles follow the position, not the fragment placed there.
 */
package com.evdanix.openlive.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class OpenLivePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val fragments: MutableList<Fragment> = mutableListOf()

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "今日直播"
            1 -> "近期回放"
            2 -> "近期预告"
            else -> ""
        }
    }

    fun setFragments(fragments: List<Fragment>) {
        this.fragments.clear()
        this.fragments.addAll(fragments)

        notifyDataSetChanged()
    }
}
