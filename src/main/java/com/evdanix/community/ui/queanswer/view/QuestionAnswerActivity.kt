/*
 * Shows a list of community topics in a RecyclerView on a CellActivity screen, with
 * QuestionAnswerPresenter doing the loading and this activity, passed to it as the view, receiving
 * results through the QuestionAnswerView callbacks. The first load goes through loadTopics. Each
 * resume and each pull-to-refresh restart the list through requestPage, while load-more continues
 * from the presenter's lastId. showTopics appends only for type 2 and otherwise replaces the
 * adapter data, and finishRefresh and finishLoadMore close the refresh layout's indicators.
 * startTime spans resume to pause, and onPause reports that span to Umeng as a usage-time event.
 */
package com.evdanix.community.ui.queanswer.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.community.R
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.community.ui.base.adapter.CommunityListAdapter
import com.evdanix.community.ui.base.view.CellActivity
import com.evdanix.community.ui.queanswer.presenter.QuestionAnswerPresenter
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
 * 新问答列表
 */
class QuestionAnswerActivity : CellActivity(), QuestionAnswerView {
    /**
     * Built in initDataBeforeView. Every later use dereferences it with !!, so loads and listeners
     * depend on that step having run first.
     */
    private var presenter: QuestionAnswerPresenter? = null
    /**
     * Item clicks read topic ids from its mDataList, so a click resolves against whatever
     * showTopics last set or appended.
     */
    private var adapter: CommunityListAdapter? = null
    /**
     * Set when the presenter is built and reset on every resume, so each onPause reports the time
     * since the last resume.
     */
    private var startTime: Long = 0//启动时间

    override fun initDataBeforeView() {
        super.initDataBeforeView()
        // Takes this activity as its view, which is how showTopics, finishRefresh and
        // finishLoadMore can be called back.
        presenter = QuestionAnswerPresenter(baseContext, this)
        startTime = System.currentTimeMillis()
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        super.initView(inflateView, savedInstanceState)
        // The back arrow only finishes the activity. The NBS enter and exit calls bracket the
        // click so the agent records it.
        titleView!!.setBgColor(R.color.white).setTitleText(getString(R.string.community_queanswertitle), R.color.cl_333).setLeftIcon(R.drawable.community_arrow_back, 10, 17, object : TitleView.OnLeftClickListener {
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
        // The first load uses loadTopics, while every later request goes through fetchTopics.
        presenter!!.loadTopics(0, bbsId, cbbsId, userId)
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        startTime = System.currentTimeMillis()
        // An offline resume sends nothing and shows no toast, so the current list stays as it is;
        // refresh and load-more toast instead.
        if (NetworkUtils2.isConnected(baseContext))
            // Resume passes 0 and refresh passes 1; only load-more passes 2, the one type on which
            // showTopics appends.
            requestPage(0)
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onPause() {
        super.onPause()
        val stopTime = System.currentTimeMillis()
        // Milliseconds narrowed to Int. Resumed at 1,000 and paused at 61,000 reports 60,000. It
        // fits only below Int.MAX_VALUE, about 24.8 days.
        val time = (stopTime - startTime).toInt()
        val mUmengMap = HashMap<String, String>()
        // typeAndsku is the type string with the sku name looked up from skuId appended directly,
        // with no separator.
        mUmengMap.put("typeAndsku", "新问答使用时长($roleName)" + AiClassFrameHelper.getInstance().getSkuNameById(skuId))
        mUmengMap.put("sku", AiClassFrameHelper.getInstance().getSkuNameById(skuId))
        mUmengMap.put("type", "新问答使用时长($roleName)")
        // The event id community_usetime is shared with SolutionActivity; the type string, which
        // embeds roleName, tells the two screens apart.
        MobclickAgent.onEventValue(baseContext, "community_usetime", mUmengMap, time)
    }

    override fun initListener() {
        super.initListener()
        adapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener2 {
            override fun onItemClick(view: View?, position: Int) {
                // position indexes straight into the adapter's list, so it must match the data
                // currently bound.
                CommunityNavigator.getInstance().openTopicDetail(baseContext, adapter!!.mDataList[position].id)
            }
        })
        refreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                if (NetworkUtils2.isConnected(baseContext))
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
                    // Passes presenter.lastId where fresh requests pass 0, with a page size of 10
                    // and type 2, so the results are appended.
                    presenter!!.fetchTopics(presenter!!.lastId, 10, bbsId, cbbsId, userId, role, 2)
                else {
                    ToastHelper.showToast(getString(R.string.community_nonetstr))
                    refreshLayout!!.finishLoadMore()
                }
            }
        })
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

    override fun showTopics(list: List<HomePageTopicsBean>?, type: Int) {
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
            // Unlike requestPage, this leaves the footer's no-more state unchanged.
            presenter!!.fetchTopics(0, 10, bbsId, cbbsId, userId, role, 0);
        } else ToastHelper.showToast(getString(R.string.community_nonetstr))
    }

    /**
     * @param noMore 是否到底
     */
    override fun finishLoadMore(noMore: Boolean) {
        // The footer is marked as exhausted only here and cleared only in requestPage, so after
        // the last page it stays that way until the next resume or refresh.
        if (noMore)
            (findViewById<View>(R.id.footer_cell) as ClassicsFooter).setNoMoreData(noMore)
        // The load-more indicator closes whether or not more data remains.
        refreshLayout!!.finishLoadMore()
    }

    override fun finishRefresh() {
        refreshLayout!!.finishRefresh()
    }

    /**
     * Results delivered through showResult are ignored on this screen.
     */
    override fun showResult(model: BaseModel<*>?) {
    }

    /**
     * desc:请求分页数据
     * @param page 是否是加载页
     */
    private fun requestPage(page: Int) {
        (findViewById<View>(R.id.footer_cell) as ClassicsFooter).setNoMoreData(false)
        // Always starts from 0 with a page size of 10 and passes page on as the last argument.
        presenter!!.fetchTopics(0, 10, bbsId, cbbsId, userId, role, page)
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
