/*
 * Shows collected items on four tabbed pages in a ViewPager, each page a child fragment created
 * once and kept for the life of this fragment. setupViews first stores the id of the user whose
 * collections are shown in the shared UserHelper.POST_PERSON_UID. It then attaches the adapter to
 * the pager and binds the tab strip to it. loadData sets the tab titles, and the layout chosen
 * depends on whether the host is MyCollectActivity.
 */
package com.evdanix.duiba.luntan.topiclist.ui.collect.fragment

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.evdanix.duiabang.mainpage.mine.collect.adapter.ViewPagerAdapter
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectExerciseFragment
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectNewsFragment
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectPostFragment
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectRadioFragment
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.cet.view.navigationtip.NavigationTabStrip
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.ui.collect.MyCollectActivity

class MyCollectFragment : BaseFragment() {

    /**
     * The adapter uses childFragmentManager so the pages are owned by this fragment rather than
     * the activity.
     */
    private val collectAdapter by lazy {
        ViewPagerAdapter(childFragmentManager, collectFragments)
    }
    private val collectPostFragment: BaseFragment by lazy { CollectPostFragment() }
    private val collectExerciseFragment by lazy { CollectExerciseFragment() }
    private val collectNewsFragment by lazy { CollectNewsFragment() }
    private val collectRadioFragment by lazy { CollectRadioFragment() }
    /**
     * List order is page order and must match the order of the four titles set in loadData.
     */
    private val collectFragments by lazy {
        arrayListOf(
                collectPostFragment,
                collectExerciseFragment,
                collectNewsFragment,
                collectRadioFragment
        )
    }

    /**
     * The two layouts must both use the same pager and tab strip ids, because every lookup below
     * uses those ids and silently skips a view that is missing.
     */
    override fun getLayoutId() = if(activity is  MyCollectActivity)
        R.layout.lt_fragment_my_collect
    else
        R.layout.lt_fragment_my_collect_not_lt_collectactivity



    override fun loadData() {
        if (view?.findViewById<NavigationTabStrip>(R.id.fragent_mine_collect_navigationtabstrip) != null) view?.findViewById<NavigationTabStrip>(R.id.fragent_mine_collect_navigationtabstrip)!!.setTitles("帖子", "活动", "辅材", "电台")
    }

    override fun setupViews() {
        // Arguments are null when another host creates this fragment without them, so uid is null.
        // For uid 123, POST_PERSON_UID becomes 123, while null or 0 falls back to the logged-in
        // user's id.
        val uid = arguments?.getLong(MyCollectActivity.userIdExtraKey)
        if (uid!=null && uid>0) UserHelper.POST_PERSON_UID = uid
        else UserHelper.POST_PERSON_UID = UserHelper.USERID.toLong()


        if (view?.findViewById<ViewPager>(R.id.fragent_mine_collect_vp) != null) view?.findViewById<ViewPager>(R.id.fragent_mine_collect_vp)!!.adapter = collectAdapter
        // A limit of 4 is at least pages minus one (3), so all four pages stay alive while
        // swiping.
        if (view?.findViewById<ViewPager>(R.id.fragent_mine_collect_vp) != null) view?.findViewById<ViewPager>(R.id.fragent_mine_collect_vp)!!.offscreenPageLimit = 4
        if (view?.findViewById<ViewPager>(R.id.fragent_mine_collect_vp) != null) {
            // The strip is bound only after the adapter is set above, so it sees all four pages.
            if (view?.findViewById<NavigationTabStrip>(R.id.fragent_mine_collect_navigationtabstrip) != null) view?.findViewById<NavigationTabStrip>(R.id.fragent_mine_collect_navigationtabstrip)!!.setViewPager(view?.findViewById<ViewPager>(R.id.fragent_mine_collect_vp))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun click(v: View) {
    }
}
