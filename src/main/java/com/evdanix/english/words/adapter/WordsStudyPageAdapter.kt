/*
 * ViewPager2 page adapter that reports ten pages, each a new empty Fragment created on demand.
 */
package com.evdanix.english.words.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class WordsStudyPageAdapter protected constructor() :
    FragmentStateAdapter(null as Fragment) {
    override fun createFragment(position: Int): Fragment {
        return Fragment()
    }

    override fun getItemCount(): Int {
        return 10
    }
}
