/*
 * Builds the tab titles from string resources and two online-config flags. It hands them to
 * ForumVPAdapter and to the tab strip over one ViewPager, and sends the post button's tap to the
 * send-topic screen.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.evdanix.cet.view.navigationtip.NavigationTabStrip
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.binding.ClickUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.config.OnlineConfigFlags
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicActivity

/**
 * The forum home: its tabs (ForumVPAdapter) — the home page, help requests and radio lessons when
 * the online config turns them on, and certificates — and the post button.
 */
open class ForumHomeFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.lt_fragment_forum_home

    override fun loadData() {
    }

    override fun setupViews() {
        ClickUtils.setOnClick(view?.findViewById(R.id.lt_forum_home_post_tv), this)
        // The adapter and the strip get the same list, so home is always first and certificates
        // last, with the optional tabs between. With both flags off there are two tabs; with both
        // on there are four.
        val titles = ArrayList<String>()
        titles.add(getString(R.string.lt_forum_fm_tip_home_page))
        if (OnlineConfigFlags.hasQiuZhu(requireContext())) titles.add(getString(R.string.lt_forum_fm_tip_qiu_zhu))
        if (OnlineConfigFlags.hasDianTai(requireContext())) titles.add(getString(R.string.lt_forum_fm_tip_dian_tai))
        titles.add(getString(R.string.lt_forum_fm_tip_shai_zheng))
        // If the fragment has no view yet, setup stops here with no adapter or tabs.
        val pager = view?.findViewById<ViewPager>(R.id.lt_forum_home_vp) ?: return
        pager.adapter = ForumVPAdapter(childFragmentManager, requireContext(), titles)
        view?.findViewById<NavigationTabStrip>(R.id.lt_forum_home_tab_strip)?.run {
            setTitles(*titles.toTypedArray())
            setViewPager(pager)
        }
    }

    override fun click(view: View) {
        if (view.id == R.id.lt_forum_home_post_tv) {
            SendTopicActivity.start(requireActivity(), 1)
        }
    }
}
