/*
 * Shows a paged list of community topics and reports how long the screen was in use. The presenter
 * is created before the view and the list is set up in initView. Requests go out from
 * initDataAfterView, from each resume, from pull-to-refresh, from load-more and from reloadData.
 * The TopicListView callbacks showTopics, onLoadFinished and finishRefresh take the results into
 * the adapter and settle the refresh layout. The page field is shared: the reset paths set it to 1
 * and load-more advances it. The other lifecycle overrides wrap their super calls in NBS
 * instrumentation.
 */
package com.evdanix.community.ui.watch.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.community.R
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.community.ui.base.adapter.CommunityListAdapter
import com.evdanix.community.ui.base.view.CellActivity
import com.evdanix.community.ui.watch.presenter.TopicListPresenter
import com.evdanix.community.utils.BaseRecyclerAdapter
import com.evdanix.community.utils.CommunityNavigator
import com.evdanix.community.view.FullLinearLayoutManager
import com.evdanix.library.duia_utils.NetworkUtils2
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.view.TitleView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.umeng.analytics.MobclickAgent

/**
 * Description：都在看列表
 */
class TheyWatchActivity : CellActivity(), TopicListView {

    private var presenter: TopicListPresenter? = null
    private var adapter: CommunityListAdapter? = null
    /**
     * onPause measures from this value, which is set in initDataBeforeView and again on every
     * onResume, so each pause reports the time elapsed since the last resume.
     */
    private var startTime = 0L
    /**
     * Number of the last page requested. Every full reload sets it back to 1, and load-more raises
     * it by one before each request.
     */
    private var page = 1

    override fun initDataBeforeView() {
        super.initDataBeforeView()
        // The presenter must exist before initDataAfterView and onResume, because both of them
        // dereference it with !!.
        presenter = TopicListPresenter(baseContext, this)
        startTime = System.currentTimeMillis()
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        super.initView(inflateView, savedInstanceState)
        // The back arrow only finishes the activity. The NBS enter and exit calls bracket the
        // click for instrumentation.
        titleView!!.setBgColor(R.color.white).setMiddleTv(getString(R.string.community_theirwatchtitle), R.color.cl_333).setLeftImageView(R.drawable.community_arrow_back, 10, 17, object : TitleView.OnClick {
            override fun onClick(titleView: View) {
                NBSActionInstrumentation.onClickEventEnter(titleView, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        adapter = CommunityListAdapter(this)
        // The list uses a FullLinearLayoutManager, which is vertical and not reversed, and the
        // adapter is the one that the click listener and showTopics read from.
        val fullLinearLayoutManager = FullLinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = fullLinearLayoutManager
        recyclerView!!.adapter = adapter
    }

    override fun initDataAfterView() {
        // Shows the loading state first, then starts the first data request with a leading
        // argument of 0.
        setLoadingState(0)
        presenter!!.requestData(0, bbsId, cbbsId, userId)
    }

    private fun loadTopics(direction: Int) {
        // A full reload always asks for page 1 with 10 items and clears the footer's no-more-data
        // mark. Without that reset, a list that once ran out could not load more after being
        // refreshed.
        page = 1
        (findViewById<View>(R.id.footer_cell) as ClassicsFooter).setNoMoreData(false)
        presenter!!.requestTopics(1, 10, bbsId, cbbsId, userId, role, direction)
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        startTime = System.currentTimeMillis()
        // Without a network the resume keeps the current list and makes no request.
        if (NetworkUtils2.isNetworkAvailable(baseContext)) {
            loadTopics(0)
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onPause() {
        super.onPause()
        // The time in milliseconds since the last resume, or since the presenter was created if no
        // resume has happened yet. It is narrowed with toInt for the analytics event.
        val duration = System.currentTimeMillis() - startTime
        val map = HashMap<String, String>()
        // The type label includes the role name, and the sku name is both appended to it and sent
        // on its own.
        map["typeAndsku"] = "都在看使用时长($roleName)" + AiClassFrameHelper.getInstance().getSkuNameById(skuId)
        map["sku"] = AiClassFrameHelper.getInstance().getSkuNameById(skuId)
        map["type"] = "都在看使用时长($roleName)"
        MobclickAgent.onEventValue(baseContext, "community_usetime", map, duration.toInt())
    }

    override fun initListener() {
        super.initListener()
        adapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener2 {
            override fun onItemClick(iv: View, position: Int) {
                CommunityNavigator.getInstance().toTopicDetail(
                        baseContext, adapter!!.mDataList[position].id)
            }
        })
        refreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                if (NetworkUtils2.isNetworkAvailable(baseContext)) {
                    // Direction 1 marks this as a pull-to-refresh reload. Like every reload, it
                    // restarts from page 1.
                    loadTopics(1)
                } else {
                    ToastHelper.show(getString(R.string.community_nonetstr))
                    // With no network, the refresh indicator has to be closed here, because no
                    // request will finish it.
                    refreshLayout!!.finishRefresh()
                }
            }
        })
        refreshLayout!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                if (NetworkUtils2.isNetworkAvailable(baseContext)) {
                    // Pre-increment means the first load-more asks for page 2, since a reload left
                    // page at 1. Direction 2 makes showTopics append the results. When offline,
                    // page is not advanced.
                    presenter!!.requestTopics(++page, 10, bbsId, cbbsId, userId, role, 2)
                } else {
                    ToastHelper.show(getString(R.string.community_nonetstr))
                    refreshLayout!!.finishLoadMore()
                }
            }
        })
    }

    override fun onPostClicked() {
        // Role 1 goes straight to posting. Any other role gets the paste and question menu, which
        // is animated in only while it is fully transparent, so a second tap does not replay the
        // animation.
        if (role == 1) {
            CommunityNavigator.getInstance().toPostTopic(baseContext, classId, bbsId, userId, role, classType,
                    cbbsId, skuId)
        } else {
            val rl_post_paste = findViewById<View>(R.id.rl_post_paste) as RelativeLayout
            if (rl_post_paste.alpha == 0f) {
                showPasteAnimation()
            }
        }
    }

    override fun openPasteMenu() {
        CommunityNavigator.getInstance().toPostTopic(baseContext, classId, bbsId, userId, role, classType,
                cbbsId, skuId)
    }

    override fun openQuestionMenu() {
        CommunityNavigator.getInstance().toAskQuestion(baseContext, classId, bbsId, userId, role, classType,
                cbbsId, skuId)
    }

    // direction 2 appends a further page, any other value replaces the list
    override fun showTopics(list: List<HomePageTopicsBean?>?, direction: Int) {
        // A null list leaves the adapter as it was.
        if (list != null) {
            if (direction == 2) {
                adapter!!.addDataList(list)
            } else {
                adapter!!.setDataList(list)
            }
        }
    }

    public override fun setLoadingState(state: Int) {
        super.setLoadingState(state)
    }

    /**
     * Works like a first load, with the loading state, page 1 and direction 0. Offline, it only
     * shows a toast.
     */
    override fun reloadData() {
        if (NetworkUtils2.isNetworkAvailable(baseContext)) {
            setLoadingState(0)
            page = 1
            presenter!!.requestTopics(1, 10, bbsId, cbbsId, userId, role, 0)
        } else {
            ToastHelper.show(getString(R.string.community_nonetstr))
        }
    }

    override fun onLoadFinished(isEmpty: Boolean) {
        // An empty page marks the footer as having no more data. The load-more indicator is
        // finished in every case.
        if (isEmpty) {
            val footer = findViewById<View>(R.id.footer_cell) as ClassicsFooter
            footer.setNoMoreData(isEmpty)
        }
        refreshLayout!!.finishLoadMore()
    }

    override fun finishRefresh() {
        refreshLayout!!.finishRefresh()
    }

    /**
     * Request results arriving here are ignored.
     */
    override fun onRequestResult(requestCode: BaseModel<*>?) {}

    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

}
