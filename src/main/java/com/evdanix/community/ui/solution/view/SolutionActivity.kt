/*
 * Shows the featured-answers topic list in a RecyclerView on a CellActivity screen, with
 * SolutionPresenter loading the data and this activity, passed to it as the view, receiving
 * results through the SolutionView callbacks. Paging is by page number: pageNum starts at 1,
 * resume and refresh reset it through requestPage, and load-more advances it. showTopics appends
 * only for type 2 and otherwise replaces the adapter data. The activity itself is the adapter's
 * item-click listener. startTime spans resume to pause, and onPause reports that span to Umeng as
 * a usage-time event.
 */
package com.evdanix.community.ui.solution.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.community.R
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.community.ui.base.adapter.CommunityListAdapter
import com.evdanix.community.ui.base.view.CellActivity
import com.evdanix.community.ui.solution.presenter.SolutionPresenter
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
 * 优解答
 */
class SolutionActivity : CellActivity(), SolutionView, BaseRecyclerAdapter.OnItemClickListener2 {
    /**
     * Built in initDataBeforeView. Every later use dereferences it with !!, so loads, listeners
     * and reloads depend on that step running first.
     */
    private var presenter: SolutionPresenter? = null
    /**
     * onItemClick reads topic ids from its mDataList, so a click resolves against whatever
     * showTopics last set or appended.
     */
    private var adapter: CommunityListAdapter? = null

    /**
     * Set at creation and again on every resume, so each onPause reports the time since the
     * last resume.
     */
    private var startTime: Long = 0//启动时间
    /**
     * Page counter starting at 1. Load-more increments it before requesting, so the first
     * load-more asks for page 2. Resume and refresh reset it to 1; reload sends its current value.
     */
    private var pageNum = 1
    override fun initDataBeforeView() {
        super.initDataBeforeView()
        // Takes this activity as its view, which is how showTopics, finishRefresh and
        // finishLoadMore can be called back.
        presenter = SolutionPresenter(baseContext, this)
        startTime = System.currentTimeMillis()
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        super.initView(inflateView, savedInstanceState)
        // The back arrow only finishes the activity. The NBS enter and exit calls bracket the
        // click so the agent records it.
        titleView!!.setBgColor(R.color.white).setTitleText(getString(R.string.community_solutiontitle), R.color.cl_333).setLeftIcon(R.drawable.community_arrow_back, 10, 17, object : TitleView.OnLeftClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        adapter = CommunityListAdapter(this)
        val manager = FullLinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = manager
        recyclerView!!.adapter = adapter
    }

    override fun initDataAfterView() {
        setLoading(0)
        // The first load passes 0 to loadTopics, while later fetches count pages from 1 through
        // pageNum.
        presenter!!.loadTopics(0, bbsId, cbbsId, userId)
    }


    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        startTime = System.currentTimeMillis()
        // An offline resume sends nothing and shows no toast, so the current list and pageNum stay
        // as they are.
        if (NetworkUtils2.isConnected(baseContext))
            // Resume passes 0 and refresh passes 1; only load-more passes 2, the one type on which
            // showTopics appends.
            requestPage(0)
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onPause() {
        super.onPause()
        val stopTime = System.currentTimeMillis()
        // Milliseconds narrowed to Int: a pause 90,000 ms after the last resume reports 90,000.
        // It fits only below Int.MAX_VALUE, about 24.8 days.
        val time = (stopTime - startTime).toInt()
        val mUmengMap = HashMap<String, String>()
        // typeAndsku is the type string with the sku name looked up from skuId appended directly,
        // with no separator.
        mUmengMap.put("typeAndsku", "优解答使用时长($roleName)" + AiClassFrameHelper.getInstance().getSkuNameById(skuId))
        mUmengMap.put("sku", AiClassFrameHelper.getInstance().getSkuNameById(skuId))
        mUmengMap.put("type", "优解答使用时长($roleName)")
        // Uses the event id community_usetime, shared with QuestionAnswerActivity; the type
        // string, which embeds roleName, separates the two screens.
        MobclickAgent.onEventValue(baseContext, "community_usetime", mUmengMap, time)
    }

    override fun initListener() {
        super.initListener()
        // The activity implements OnItemClickListener2, so clicks arrive in onItemClick below.
        adapter!!.setOnItemClickListener(this)
        refreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                if (NetworkUtils2.isConnected(baseContext) )
                    requestPage(1)
                else {
                    ToastHelper.showToast(getString(R.string.community_nonetstr))
                    // No request was sent, so nothing else would close the spinner; it is closed
                    // here directly.
                    refreshLayout!!.finishRefresh()
                }
            }
        })
        refreshLayout!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                if (NetworkUtils2.isConnected(baseContext))
                    // Sends type 2, so the page is appended rather than replacing the list.
                    // pageNum is advanced even before the request's outcome is known.
                    presenter!!.fetchTopics(++pageNum, 10, bbsId, cbbsId, userId, role, 2)
                else {
                    ToastHelper.showToast(getString(R.string.community_nonetstr))
                    refreshLayout!!.finishLoadMore()
                }
            }
        })
    }


    override fun onItemClick(view: View?, position: Int) {
        // position indexes straight into the adapter's list, so it must match the data currently
        // bound.
        CommunityNavigator.getInstance().openTopicDetail(baseContext, adapter!!.mDataList[position].id)
    }

    override fun onPostClicked() {
        // Role 1 opens the regular post page, and any other role opens the alternate one with the
        // same arguments.
        if (role == 1) {
            CommunityNavigator.getInstance().openPostPage(baseContext, classId, bbsId, userId, role, classType, cbbsId, skuId);
        } else {
            CommunityNavigator.getInstance().openAlternatePostPage(baseContext, classId, bbsId, userId, role, classType, cbbsId, skuId);
        }
    }

    override fun showTopics(list: MutableList<HomePageTopicsBean>?, type: Int) {
        // A null list leaves the adapter untouched, while an empty non-null list with a type other
        // than 2 clears it.
        if (list != null) {
            if (type == 2) {
                adapter!!.addData(list!!)
            } else {
                adapter!!.setData(list!!)
            }
        }
    }

    /**
     * This screen does nothing for either menu callback.
     */
    override fun openQuestionMenu() {
    }

    override fun openPasteMenu() {

    }

    override fun setLoading(type: Int) {
        // Only forwards to CellActivity.
        super.setLoading(type)
    }

    override fun reloadData() {
        if (NetworkUtils2.isConnected(baseContext)) {
            setLoading(0)
            // Requests the current pageNum rather than 1. After two load-mores pageNum is 3, so
            // page 3 is requested with type 0. The footer's no-more state is left unchanged.
            presenter!!.fetchTopics(pageNum, 10, bbsId, cbbsId, userId, role, 0);
        } else ToastHelper.showToast(getString(R.string.community_nonetstr))
    }

    /**
     * @param noMore 是否到底
     */
    override fun finishLoadMore(noMore: Boolean) {
        // The footer is marked as exhausted only here and cleared only in requestPage, so it stays
        // that way until the next resume or refresh.
        if (noMore)
            (findViewById<View>(R.id.footer_cell) as ClassicsFooter).setNoMoreData(noMore)
        // The load-more indicator closes whether or not more data remains.
        refreshLayout!!.finishLoadMore()
    }

    override fun finishRefresh() {
        refreshLayout!!.finishRefresh()
    }

    /**
     * Both showResult and showError are empty, so results and errors delivered here change nothing
     * on screen.
     */
    override fun showResult(model: BaseModel<*>?) {
    }

    override fun showError(e: Throwable?) {

    }


    /**
     * desc:请求分页数据
     * @param page 是否是加载页
     */
    private fun requestPage(page: Int) {
        // Reset before the request so that the next load-more asks for page 2.
        pageNum = 1
        (findViewById<View>(R.id.footer_cell) as ClassicsFooter).setNoMoreData(false)
        // Always requests page 1 with a page size of 10 and passes page on as the last argument.
        presenter!!.fetchTopics(pageNum, 10, bbsId, cbbsId, userId, role, page)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the creation work in CellActivity falls inside
        // the trace.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key press is only reported, and the result is whatever super returns.
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // The begin and end calls bracket super.onRestart for the instrumentation agent.
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // Reports the start to the NBS state monitor before super runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Reports the stop to the NBS state monitor before super runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
