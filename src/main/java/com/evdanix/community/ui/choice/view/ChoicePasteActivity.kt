/*
 * Shows a refreshable list of topics that ChoicePasteActivity loads through ChoicePresenter and
 * renders with CommunityListAdapter. The presenter is created first, the list and title bar are
 * built next, and then the first load starts; resume, pull-to-refresh, load-more and reload all
 * call loadTopics with a mode flag. That flag comes back in onTopicsLoaded, where it decides
 * whether rows are appended or replaced. onPause reports the time since the last resume to
 * MobclickAgent, and the lifecycle overrides wrap the base calls in NBS instrumentation hooks.
 */
package com.evdanix.community.ui.choice.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.community.R
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.community.ui.base.adapter.CommunityListAdapter
import com.evdanix.community.ui.base.view.CellActivity
import com.evdanix.community.ui.choice.presenter.ChoicePresenter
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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent

/**
 * 描述：精选帖
 */
class ChoicePasteActivity : CellActivity(),TopicsView{
    /**
     * Created in initDataBeforeView. Every load and lastTopicId call dereferences it with !!, so
     * it must exist before initDataAfterView and the listeners run.
     */
    private var presenter: ChoicePresenter? = null
    /**
     * Created in initView. onTopicsLoaded and the item click listener dereference it with !!.
     */
    private var adapter: CommunityListAdapter? = null
    override fun openQuestionMenu() {
    }

    override fun openPasteMenu() {
    }

    /**
     * Set in initDataBeforeView and again on every onResume, so each onPause reports the time
     * since the last resume.
     */
    private var startTime: Long = 0

    override fun initDataBeforeView() {
        super.initDataBeforeView()
        // The presenter is given this activity along with the context.
        presenter = ChoicePresenter(baseContext, this)
        startTime = System.currentTimeMillis()
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        super.initView(inflateView, savedInstanceState)
        // Sets a white title bar with a back arrow whose click only finishes the activity.
        titleView!!.setBgColor(R.color.white)
                .setTitleText(getString(R.string.community_choicepastetitle), R.color.cl_333)
                .setLeftImage(R.drawable.community_arrow_back, 10, 17, object : TitleView.OnClickListener {
                    override fun onClick(view: View?) {
                        // The instrumentation enter and exit calls bracket finish(), so the
                        // tracked click covers the close.
                        NBSActionInstrumentation.onClickEventEnter(view, this)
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
        // Shows the loading state before the first request; loadData starts from 0.
        showLoading(0)
        presenter!!.loadData(0, bbsId, cbbsId, userId)
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        startTime = System.currentTimeMillis()
        // Each resume with network reloads the first ten topics in mode 0, so the list is
        // replaced. Without network the current rows stay.
        if (NetworkUtils2.isNetworkAvailable(baseContext)) {
            resetPostViews()
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onModelReceived(model: BaseModel<out Any?>?) {
    }

    override fun onRequestFailed(e: Throwable?) {
    }

    override fun onPause() {
        super.onPause()
        // Elapsed milliseconds since the last resume. For example, resume at 1000 and pause at
        // 6500 gives 5500, passed as an Int value.
        val useTime = System.currentTimeMillis() - startTime
        val map = HashMap<String,String>()
        // typeAndsku joins the role-labelled type string with the sku name, so the event can be
        // split by both at once.
        map["typeAndsku"] = "精选帖使用时长($roleName)" + AiClassFrameHelper.getInstance().getSkuNameById(skuId)
        map["sku"] = AiClassFrameHelper.getInstance().getSkuNameById(skuId)
        map["type"] = "精选帖使用时长($roleName)"
        MobclickAgent.onEventValue(baseContext, "community_usetime", map, useTime.toInt())
    }

    /**
     * 重新加载第一页帖子
     */
    private fun resetPostViews() {
        // Arguments are start id 0, page size 10 and mode 0, the same request reloadData makes.
        presenter!!.loadTopics(0, 10, bbsId, cbbsId, userId, role, 0)
    }

    override fun initListener() {
        super.initListener()
        //item的点击事件
        adapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener2 {
            override fun onItemClick(view: View?, position: Int) {
                val navigator = CommunityNavigator.getInstance()
                // position indexes the adapter's mDataList, and the clicked row's topic id opens
                // the detail screen.
                navigator.openTopicDetail(baseContext, adapter!!.mDataList[position].id)
            }
        })
        //smartRefresh===>onRefresh
        refreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                if (NetworkUtils2.isNetworkAvailable(baseContext)) {
                    // Mode 1 reloads from id 0. Without network, finishRefresh is still called so
                    // the refresh header stops.
                    presenter!!.loadTopics(0, 10, bbsId, cbbsId, userId, role, 1)
                } else {
                    ToastHelper.showToast(getString(R.string.community_nonetstr))
                    refreshLayout!!.finishRefresh()
                }
            }
        })
        refreshLayout!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                if (NetworkUtils2.isNetworkAvailable(baseContext)) {
                    // Starts after presenter.lastTopicId() with mode 2, which onTopicsLoaded
                    // appends. Without network, finishLoadMore stops the footer.
                    presenter!!.loadTopics(presenter!!.lastTopicId(), 10, bbsId, cbbsId, userId, role, 2)
                } else {
                    ToastHelper.showToast(getString(R.string.community_nonetstr))
                    refreshLayout!!.finishLoadMore()
                }
            }
        })

    }

    override fun onPostClicked() {
        val navigator = CommunityNavigator.getInstance()
        // Opens the post composer with the class, board, user, role and sku context.
        navigator.openPostTopic(baseContext, classId, bbsId, userId, role, classType, cbbsId, skuId)
    }

    /**
     * A null list is ignored. Mode 2 (load more) appends to the rows, and any other mode, such as
     * 0 or 1, replaces them. For example, 10 rows plus a mode-2 page of 10 gives 20 rows, while a
     * mode-1 page of 10 leaves 10.
     */
    override fun onTopicsLoaded(list: MutableList<HomePageTopicsBean>?, i: Int) {
        if(list == null)
            return
        if (i == 2) {
            adapter!!.addData(list)
        } else {
            adapter!!.setData(list)
        }
    }

    override fun showLoading(i: Int) {
        super.showLoading(i)
    }

    override fun reloadData() {
        // With network, this shows loading and requests the first page in mode 0. Without network
        // it only shows a toast, and the loading state is left as it is.
        if (NetworkUtils2.isNetworkAvailable(baseContext)) {
            showLoading(0)
            presenter!!.loadTopics(0, 10, bbsId, cbbsId, userId, role, 0)
        } else {
            ToastHelper.showToast(getString(R.string.community_nonetstr))
        }
    }

    override fun onLoadMoreFinished(noMoreData: Boolean) {
        // The footer is told only when data runs out. onRefreshFinished resets it so later pages
        // can load again.
        if (noMoreData) {
            findViewById<ClassicsFooter>(R.id.footer_cell).setNoMoreData(noMoreData)

        }
        // Always ends the load-more animation, whether or not data remains.
        refreshLayout!!.finishLoadMore()
    }

    override fun onRefreshFinished() {
        // Clears the no-more-data flag after a refresh, so load-more can fetch again from the new
        // first page.
        findViewById<ClassicsFooter>(R.id.footer_cell).setNoMoreData(false)
        refreshLayout!!.finishRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, and the create-end marker follows it, so the base
        // setup is measured.
        NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Records the key press, then defers to the base handling, whose result decides
        // consumption.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // Marks the activity as started for the state monitor before the base onStart runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }

}
