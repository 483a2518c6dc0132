/*
 * Serves a fixed list of face pages to a view pager: each position indexes straight into pages, so
 * the page count is the list's size.
 */
package com.evdanix.duiba.luntan.sendtopic.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The face panel's pages, one FaceFragment each. */
class MyFacePagerAdapter(fm: FragmentManager, private val pages: List<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size
}
