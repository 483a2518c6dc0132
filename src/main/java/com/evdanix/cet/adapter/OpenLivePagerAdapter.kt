/*
 * Serves a fixed list of fragments to a pager and gives the first three positions fixed titles:
 * today's live, recent replays and upcoming previews.
 */
package com.evdanix.cet.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class OpenLivePagerAdapter protected constructor(fm: FragmentManager, private val fragments: List<Fragment>) : FragmentPagerAdapter(fm) {

    override fun getPageTitle(position: Int): CharSequence {
        // Positions from 3 upwards get an empty title, even if the list holds more fragments than
        // there are titles.
        return when (position) {
            0 -> "今日直播"
            1 -> "近期回放"
            2 -> "近期预告"
            else -> ""
        }
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

}
