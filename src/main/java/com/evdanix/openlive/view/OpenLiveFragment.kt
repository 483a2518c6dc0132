/*
 * Builds a tabbed screen of three live-list pages plus an advertising banner. onCreateView
 * inflates the layout, initViews caches the tab strip, pager and banner container, and setupPages
 * fills the pager through a child-fragment adapter, links the tab strip to it and adds the banner
 * fragment into its container. The banner visibility callbacks then show or collapse that same
 * container.
 */
package com.evdanix.openlive.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.evdanix.openlive.R
import com.evdanix.openlive.adapter.OpenLivePagerAdapter
import com.evdanix.openlive.base.BaseFragment
import com.evdanix.openlive.c.LiveAppointment
import com.example.ad_banner.ADBannerFragment
import com.example.ad_banner.ADBannerParam
import com.example.ad_banner.ADBannerVisibilityListener
import com.flyco.tablayout.SlidingTabLayout

class OpenLiveFragment : BaseFragment(), ADBannerVisibilityListener {

    private lateinit var mInflateView: View
    private lateinit var mTabView: SlidingTabLayout
    private lateinit var mListVP: ViewPager
    private lateinit var mADBannerFl: ViewGroup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mInflateView = inflater.inflate(R.layout.ol_fragment_open_live, container, false)
        // initViews must run before setupPages, which reads the lateinit view fields and would
        // throw UninitializedPropertyAccessException if they were still unset.
        initViews()
        setupPages()

        return mInflateView
    }

    fun initViews() {
        mTabView = mInflateView.findViewById<View>(R.id.ol_open_live_tab) as SlidingTabLayout
        mListVP = mInflateView.findViewById<View>(R.id.ol_open_live_vp) as ViewPager
        mADBannerFl = mInflateView.findViewById<View>(R.id.ol_open_live_ad_fl) as ViewGroup
    }

    fun setupPages() {
        // Pages are created with types 1, 3 and 2 in that order, so the second tab holds type 3;
        // each page reads its type from its arguments.
        val fragments = arrayListOf(
                OpenLivePageFragment.newInstance(1),
                OpenLivePageFragment.newInstance(3),
                OpenLivePageFragment.newInstance(2)
        )

        val adapter = OpenLivePagerAdapter(childFragmentManager)
        mListVP.let {
            // With three pages, a limit of 2 on each side of the current page keeps every page's
            // fragment alive while swiping between tabs.
            it.offscreenPageLimit = 2
            it.adapter = adapter

            adapter.setFragments(fragments)
        }

        mTabView.let {
            // Linked only after the pager has its adapter, since the tab strip builds its tabs
            // from that adapter.
            it.setViewPager(mListVP)
        }

        //添加广告帖
        val adBannerFragment = ADBannerFragment.newInstance(ADBannerParam(
                LiveAppointment.adBannerKey(), LiveAppointment.adBannerSubKey(), 340, 70))

        // The banner goes into the same container that onBannerHidden and onBannerShown toggle.
        childFragmentManager.beginTransaction()
                .add(R.id.ol_open_live_ad_fl, adBannerFragment)
                .show(adBannerFragment)
                .commit()
    }

    override fun onBannerHidden() {
        // GONE rather than INVISIBLE, so the empty container takes no space in the layout.
        mADBannerFl.visibility = View.GONE
    }

    override fun onBannerShown() {
        mADBannerFl.visibility = View.VISIBLE
    }
}
