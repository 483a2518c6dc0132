/*
 * Hosts a tabbed course center: a ViewPager filled by ClassCenterPagerAdapter and a
 * SlidingTabLayout for titles and badges, both driven by ForumTabPresenter through the
 * ForumTabView callbacks. onCreateView inflates the layout, then onActivityCreated binds the views
 * and calls presenter.init, so presenter callbacks reach views that are already bound. The
 * presenter pushes pages through setItems, titles through setSortedItems, and selection and badges
 * through setCurrentItem, setTabBadge and scrollToItem. EventBus events for login, payment, record
 * reset and red-dot id lists are routed back into the presenter. EventBus registration ends in
 * onDestroy, which also releases the presenter.
 */
package com.evdanix.cet.fragment.forum

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.evdanix.cet.R
import com.evdanix.cet.adapter.ClassCenterPagerAdapter
import com.evdanix.cet.application.PaySuccessEvent
import com.evdanix.cet.application.ViewStateEvent
import com.evdanix.cet.common.user.SkuManager
import com.evdanix.cet.event.EmptyEvent
import com.evdanix.cet.event.EmptyRecord
import com.evdanix.cet.event.IdList
import com.evdanix.cet.fragment.BaseFragment
import com.evdanix.cet.fragment.forum.presenter.ForumTabPresenter
import com.evdanix.cet.fragment.forum.tab.ForumTabView
import com.evdanix.cet.fragment.forum.tab.TabItem
import com.evdanix.cet.loadding.LoadingLayout
import com.evdanix.cet.util.AppNavigator
import com.evdanix.cet.util.CommonUtils2
import com.evdanix.cet.util.CustomerServiceHelper2
import com.evdanix.cet.util.QqUtils
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper
import com.evdanix.onlineconfig.api.OnlineConfigManager
import com.evdanix.xntongji.XnTongjiUtils
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClassCenterFragment : BaseFragment(), ForumTabView, OnTabSelectListener, ViewPager.OnPageChangeListener {
    private lateinit var consultIv: ImageView
    private lateinit var inflateView: View
    /**
     * Built at construction with this fragment as its view, so it exists before any view is bound.
     * It is released in onDestroy.
     */
    private val presenter = ForumTabPresenter(this)
    private lateinit var vp: ViewPager
    private lateinit var tabStl: SlidingTabLayout
    private lateinit var topView: View
    private lateinit var watchHistoryTv: TextView
    private lateinit var loadingL: LoadingLayout
    private lateinit var adapter: ClassCenterPagerAdapter
    /**
     * Views are bound here rather than in onCreateView, and this relies on inflateView having been
     * set there first.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    override fun initData() {
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The NBSFragmentSession begin and end calls bracket each lifecycle step for the
        // instrumentation agent's timing.
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.evdanix.cet.fragment.forum.ClassCenterFragment", container)
        // Inflated with a null root, so the layout root's XML layout params are not applied
        // against the container.
        val view = View.inflate(activity, R.layout.fragment_class_center, null)
        inflateView = view
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.evdanix.cet.fragment.forum.ClassCenterFragment")
        return inflateView
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // In a show/hide transaction onResume is not repeated, so becoming visible again is
            // handled here.
            presenter.tryRestoreContinuous()
        }
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.evdanix.cet.fragment.forum.ClassCenterFragment")
        super.onResume()
        // Skipped while hidden, because onHiddenChanged(false) makes the same call once the
        // fragment is shown.
        if (!isHidden) {
            presenter.tryRestoreContinuous()
        }
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.evdanix.cet.fragment.forum.ClassCenterFragment")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in initData, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this)
        presenter.release()
    }

    private fun initViews() {
        // Uses childFragmentManager, so the page fragments are owned by this fragment.
        adapter = ClassCenterPagerAdapter(childFragmentManager)
        vp = inflateView.findViewById(R.id.class_center_vp)
        tabStl = inflateView.findViewById(R.id.class_center_tab_stl)
        consultIv = inflateView.findViewById(R.id.class_center_consult_iv)
        topView = inflateView.findViewById(R.id.top_v)
        watchHistoryTv = inflateView.findViewById(R.id.tv_watch_history)
        loadingL = inflateView.findViewById(R.id.loading_fl)
        watchHistoryTv.setOnClickListener {
            startActivity(Intent(activity, LearnRecordActivity::class.java))
        }
        // The top spacer takes the status bar height, so the content sits below the status bar. On
        // older APIs the spacer keeps its XML height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topView.layoutParams.height = ImmersionBar.getStatusBarHeight(activity)
        }
        // Keeps up to 10 pages alive on each side of the current one, so switching tabs does not
        // rebuild them.
        vp.offscreenPageLimit = 10
        vp.adapter = adapter
        val isNeadCustomerService = CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE
        // The consult button is hidden only when the config is not "qq" and the customer-service
        // flag is off. A config of "qq" shows it whatever the flag is, and a null config counts as
        // not "qq".
        if (OnlineConfigManager.getInstance().getConfig(context, "home_page_qq_or_xiaoneng") != "qq" && !isNeadCustomerService) {
            consultIv.visibility = View.GONE
        } else {
            consultIv.visibility = View.VISIBLE
        }
        initListeners()
        presenter.init()
    }

    private fun initListeners() {
        tabStl.setOnTabSelectListener(this)
        vp.addOnPageChangeListener(this)
        consultIv.setOnClickListener { consult() }
    }

    /**
     * 根据在线配置打开QQ群或在线客服
     */
    fun consult() {
        // Reads the same config key as initViews. Any value other than "qq", null included, takes
        // the customer-service branch.
        val serviceType = OnlineConfigManager.getInstance().getConfig(context, "home_page_qq_or_xiaoneng")
        // Both branches log an analytics event whose name is "addqqqun_" concatenated with the
        // current SKU id.
        MobclickAgent.onEvent(context, CommonUtils2.concat("addqqqun_", SkuManager.getInstance().getSkuId(true)))
        if ("qq" == serviceType) {
            AppNavigator.openWebView(activity, QqUtils.getQqGroupUrl(context), "", false, "", -1)
        } else {
            // The current time in milliseconds is passed to getSerialNumber, and the result is
            // passed on to the customer-service entry as mid.
            val mid = XnTongjiUtils.getSerialNumber(requireContext(), System.currentTimeMillis().toString())
            CustomerServiceHelper2.startCustomerService(activity, "home_page", "c_rt_consult", mid)
        }
    }

    override fun setItems(pages: List<TabItem>) {
        // Only the pager's pages change here. Tab titles are set separately by setSortedItems.
        adapter.setPages(pages)
    }

    override fun setSortedItems(tabs: List<TabItem>) {
        // Rebinds the tab strip to the pager with one title per tab, in list order. For example,
        // three TabItems give three titles, and title i is tabs[i].title.
        tabStl.setViewPager(vp, Array(tabs.size) { tabs[it].title })
    }

    /**
     * The two guards are separate. With 5 pages and 3 tabs, i = 4 moves the pager but leaves the
     * tab strip's current tab unchanged, and i = 5 does nothing at all.
     */
    override fun setCurrentItem(i: Int) {
        if (i >= adapter.count)
            return
        vp.setCurrentItem(i, true)
        if (i >= tabStl.tabCount)
            return
        tabStl.currentTab = i
    }

    override fun setTabBadge(i: Int) {
        // -1 is the marker that showTabMsg passes on as tabStl.showDot(i), a dot without a count.
        showTabMsg(i, -1)
    }

    /**
     * Clears tab i's dot or count only. The pager position is not changed.
     */
    override fun scrollToItem(i: Int) {
        if (i >= tabStl.tabCount)
            return
        tabStl.hideMsg(i)
    }

    /**
     * i1 == -1 calls showDot(i), i1 > 0 calls showMsg(i, i1), and 0 or any other negative does nothing. An
     * index past the tab count is ignored.
     */
    fun showTabMsg(i: Int, i1: Int) {
        if (i >= tabStl.tabCount)
            return
        when {
            i1 == -1 -> tabStl.showDot(i)
            i1 > 0 -> tabStl.showMsg(i, i1)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
    }

    override fun onTabSelect(position: Int) {
    }

    override fun onTabReselect(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Sticky, so the last IdList posted before registration is delivered as soon as the fragment
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onRedDotEvent(event: IdList) {
        presenter.onRefreshEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(loginchangeinfo: EmptyEvent) {
        Log.d("login_debug", "ClassCenterFragment LoginStateChange thread = ${Thread.currentThread().name}")
        // A login-state change re-runs presenter.init, as a payment success does below.
        presenter.init()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EmptyRecord) {
        // A record reset asks the presenter for requestReset rather than a full init.
        presenter.requestReset()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PaySuccessEvent) {
        presenter.init()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ViewStateEvent) {
        setTabsEnabled(event.isShow)
    }

    override fun refreshTabs() {
        // Shows the loading indicator, which dismissTabs removes again.
        loadingL.showLoadingIndicator()
    }

    override fun dismissTabs() {
        loadingL.removeLoadingView()
    }

    override fun setTabsEnabled(b: Boolean) {
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate and is closed after it, so the base class's work
        // falls inside the measured span.
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(bundle)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onPause() {
        // Passes whether the fragment is visible to the pause hook before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "com.evdanix.cet.fragment.forum.ClassCenterFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.evdanix.cet.fragment.forum.ClassCenterFragment")
    }
}
