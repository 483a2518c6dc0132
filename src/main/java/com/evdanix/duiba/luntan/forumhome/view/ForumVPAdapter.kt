/*
 * Pager adapter for the forum home tabs that builds each page's fragment by matching the tab title
 * against the known title strings. The title list alone sets the page count and order, so changing
 * the tabs means changing the titles passed in. Titles that match none of the known strings fall
 * back to the home page fragment.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evdanix.duiba.luntan.R

/**
 * 首页的 View Pager 的适配器
 */
class ForumVPAdapter(private val fm: FragmentManager,
                     private val context: Context,
                     private val titlesStr: List<String>) : FragmentPagerAdapter(fm) {

    /**
     * Every fragment built by getItem is appended here.
     */
    private var fragments: MutableList<Fragment> = ArrayList()

    /**
     * 获取各个 item
     */
    override fun getItem(position: Int): Fragment {
        // The page type is chosen by title text, not by position: with titles [home page,
        // shai_zheng title], position 1 matches lt_forum_fm_tip_shai_zheng and returns a new
        // ForumShaiZhengFragment.
        return when {
            titlesStr[position] == context.getString(R.string.lt_forum_fm_tip_home_page) -> {
                ForumHomePageFragment().apply {
                    fragments.add(this)
                }
            }
            titlesStr[position] == context.getString(R.string.lt_forum_fm_tip_qiu_zhu) -> {
                ForumQiuZhuFragment().apply {
                    fragments.add(this)
                }
            }
            titlesStr[position] == context.getString(R.string.lt_forum_fm_tip_dian_tai) -> {
                ForumDianTaiFragment().apply {
                    fragments.add(this)
                }
            }
            titlesStr[position] == context.getString(R.string.lt_forum_fm_tip_shai_zheng) -> {
                ForumShaiZhengFragment().apply {
                    fragments.add(this)
                }
            }
            else -> {
                // Unmatched titles still get a page, so getCount and the pages stay the same size.
                ForumHomePageFragment().apply {
                    fragments.add(this)
                }
            }
        }
    }

    override fun getCount(): Int {
        return titlesStr.size
    }
}
