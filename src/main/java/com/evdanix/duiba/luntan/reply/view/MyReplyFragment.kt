/*
 * Shows the current user's replies as a paged list with pull-to-refresh, load-more, single delete
 * and clear-all. setupViews sends the first request in init mode, and the refresh layout's
 * listeners later send refresh and load-more requests. ReplyPresenterImpl answers through the
 * ReplyView callbacks, and onListLoaded routes each result by its mode to a handler that builds,
 * replaces or appends the adapter's data. Paging rests on currentId, which is reset to defaultId
 * before refreshes and moved to the last listed reply before each load-more. isDeleting guards the
 * clear-all flow from confirmation until the presenter's done or failed callback.
 */
package com.evdanix.duiba.luntan.reply.view

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.duiba.base_core.divider.RecyclerViewDividerDecoration
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.setHttpApiFailureCause
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.dialog.DialogHelper
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.reply.MyReplyActivity
import com.evdanix.duiba.luntan.reply.adapter.ReplyMeAdapter
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.evdanix.duiabang.sku.presenter.ReplyPresenterImpl
import com.evdanix.library.duia_utils.NetworkUtils2
import com.evdanix.library.duia_utils.ScreenUtils2
import com.evdanix.library.duia_utils.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.lt_fragment_my_reply.*

/**
 * 我的回复 tab
 */
class MyReplyFragment : BaseFragment(), ReplyMeAdapter.OnReplyDeleteListener, ReplyView {

    // Stays null until a non-empty list arrives; the handlers use safe calls, so events before
    // that do nothing to the list.
    private var adapter: ReplyMeAdapter? = null

    /** 统一管理请求的 disposable */
    private val disposables = CompositeDisposable()

    // Created lazily on first access, so activityOrThrow is read at the first request or delete
    // rather than at construction.
    val replyPresenterImpl: ReplyPresenterImpl by lazy { ReplyPresenterImpl(activityOrThrow, this) }

    // Cursor sent with every page request: defaultId before init and refresh, and the last listed
    // reply's id before load-more.
    var currentId = defaultId
    // Set when clear-all is confirmed and cleared by onDeleteDone or onDeleteFailed;
    // confirmClearAll refuses to start again while it is set.
    var isDeleting = false

    companion object {
        val TAG = MyReplyFragment::class.java.name
        private val appType = AppTypeHelper.APP_TYPE

        val defaultId = 0L
        /**
         * Mode codes go out with each request, and onListLoaded matches the mode it receives
         * against them to pick a handler.
         */
        private val modeInit = 0//初始
        private var modeRefresh = 1//刷新
        var modeLoadMore = 2//加载更多
        private var pageSize = 20
        /**
         * Records whether a non-empty list has been shown; because it sits in the companion, every
         * instance of this fragment shares it.
         */
        private var hasData = false
    }

    // ---------------------------------------------------------------------
    // ReplyView contract
    // ---------------------------------------------------------------------
    override fun getHostContext5(): Context = activityOrThrow

    // Collected so that onDestroyView can dispose every pending request at once.
    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    // Loading is shown and hidden only when the host is MyReplyActivity; under any other activity
    // both calls do nothing.
    override fun showLoading() {
        (activity as? MyReplyActivity)?.let { ab ->
            ab.showSubstitute(BaseSubstituteEnum.loading)
        }
    }

    override fun hideLoading() {
        (activity as? MyReplyActivity)?.let { ab ->
            ab.hideSubstitute()
        }
    }

    override fun showNoNet(throwable: Throwable) {
        // Retry runs setupViews again, which checks the network before it requests the first page.
        showSubstitute(BaseSubstituteEnum.noNet) {
            setupViews()
        }
    }

    override fun showEmpty(throwable: Throwable) {
        showSubstitute(BaseSubstituteEnum.dataEmpty)
    }

    override fun showLoadFailed(throwable: Throwable) {
        // Retry goes through autoRefresh, whose listener calls resetAndRequest, so the reload
        // arrives as a refresh rather than an init.
        showSubstitute(BaseSubstituteEnum.loadingFail) {
            resetState()
            fragment_mine_reply_refresh_layout?.apply {
                autoRefresh(0)
            }
        }
    }

    /** 根据 mode 派发请求 */
    private fun requestPageData(mode: Int) {
        // Page size is fixed at 20, and the mode decides which handler receives the answer.
        replyPresenterImpl.loadTopicList(mode, LoginUserInfoHelper.getInstance().userId.toLong(), currentId, pageSize, appType)
    }

    // Called after a single reply is deleted; if that removed the last row, the empty placeholder
    // replaces the list.
    override fun removeItem(position: Int) {
        adapter?.removeReply(position)
        ToastUtils.showToast(context, "删除成功！")
        if (adapter?.data.isNullOrEmpty()) {
            showSubstitute(BaseSubstituteEnum.dataEmpty)
        }

    }

    /** 删除 */
    override fun deleteReply(id: Long, position: Int) {
        // The Long id is narrowed with toInt, which keeps only its low 32 bits.
        replyPresenterImpl.loadReplyPage(position, LoginUserInfoHelper.getInstance().userId, id.toInt(), this)
    }

    // Ends clear-all by emptying the adapter and showing the empty placeholder, without requesting
    // the list again.
    override fun onDeleteDone() {
        isDeleting = false
        ToastUtils.showToast(context, "删除成功！")
        adapter?.clearReplies()
        showSubstitute(BaseSubstituteEnum.dataEmpty)
    }

    override fun onDeleteFailed() {
        isDeleting = false
    }

    override fun onListLoaded(mode: Int, list: List<TopicGeneralRelyMe>?) {
        // A mode other than the three codes is ignored.
        when (mode) {
            modeInit -> handleInitialList(list)
            modeRefresh -> handleRefreshData(list)
            modeLoadMore -> handleLoadMoreData(list)
        }
    }

    // ---------------------------------------------------------------------
    // 列表渲染
    // ---------------------------------------------------------------------

    private fun handleInitialList(list: List<TopicGeneralRelyMe>?) {
        // A null or empty first page is reported as a no-info failure, so the empty placeholder
        // appears instead of the list.
        if (list.isNullOrEmpty()) {
            val fail = Throwable()
            fail.setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_NO_INFO)
            showEmpty(fail)
            return
        }
        initRecyclerView(list)
    }

    // Builds a new adapter on each call and attaches it to the RecyclerView with a half-dip
    // divider.
    private fun initRecyclerView(list: List<TopicGeneralRelyMe>) {
        hasData = true
        adapter = ReplyMeAdapter(activityOrThrow, list)
        adapter?.setOnReplyDeleteListener(this)
        fragment_mine_reply_rv.apply {
            this.adapter = this@MyReplyFragment.adapter
            layoutManager = LinearLayoutManager(ApplicationHelper.mAppContext, RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(RecyclerViewDividerDecoration(ScreenUtils2.dip2px(this@MyReplyFragment.context, 0.5f), ContextCompat.getColor(ApplicationHelper.mAppContext, R.color.bang_color3)))
        }
        // Opens topic detail for a result; onActivityResult then reloads the list from the start.
        adapter?.setOnItemClickListener { adapter, _, position ->
            this.adapter?.let {
                val topic = it.data[position]
                val intent = Intent(this@MyReplyFragment.context, TopicDetailActivity::class.java)
                intent.putExtra(TopicDetailActivity.topicIdExtraKey, topic.topicId)
                intent.putExtra(TopicDetailActivity.topicTypeNameExtraKey, "")
                startActivityForResult(intent, 0)
            }
        }
    }

    private fun handleRefreshData(list: List<TopicGeneralRelyMe>?) {
        // An empty refresh answer clears the rows and shows the empty placeholder; otherwise the
        // whole list is replaced.
        if (list.isNullOrEmpty()) {
            hasData = false
            adapter?.clearReplies()
            val fail = Throwable()
            fail.setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_NO_INFO)
            showEmpty(fail)
        } else {
            // The adapter can still be null here when the init page came back empty.
            if (adapter == null) {
                initRecyclerView(list)
            } else {
                hasData = true
                adapter?.replaceData(list)
            }
        }
        // Runs on both branches, so the refresh header stops whatever the answer was.
        fragment_mine_reply_refresh_layout?.apply {
            finishRefresh(0)
        }
    }

    private fun handleLoadMoreData(list: List<TopicGeneralRelyMe>?) {
        // An empty load-more page shows the no-more-data toast, and shows the empty placeholder
        // only if no data was ever shown.
        if (list.isNullOrEmpty()) {
            if (!hasData) {
                showSubstitute(BaseSubstituteEnum.dataEmpty)
            }
            ToastUtils.showToast(context, getString(R.string.duia_base_no_more_data))
        } else {
            resetState()
            adapter?.addData(list)
        }
        fragment_mine_reply_refresh_layout?.apply {
            finishLoadMore(0)
        }

    }

    override fun click(view: View) {
        TODO("not implemented")
    }

    // ---------------------------------------------------------------------
    // 刷新逻辑
    // ---------------------------------------------------------------------

    private fun initRefreshListeners() {
        fragment_mine_reply_refresh_layout?.apply {
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    resetAndRequest()
                }
            })
            setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    // With ids 50, 40 and 30 listed, currentId becomes 30. If the list is empty it
                    // returns to defaultId, and with no adapter yet it keeps its value.
                    adapter?.data?.let {
                        if (it.isNullOrEmpty()) {
                            currentId = defaultId
                        } else {
                            currentId = it!![it!!.size - 1].id
                        }
                    }
                    requestPageData(modeLoadMore)
                }
            })
        }
    }

    // A refresh restarts from defaultId and discards the load-more cursor.
    private fun resetAndRequest() {
        currentId = defaultId
        requestPageData(modeRefresh)
    }

    // Every result from topic detail, whatever its codes, reloads the list from the start so it
    // matches changes made there.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resetAndRequest()
    }

    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_my_reply
    }

    // Requests the first page only while a network is connected; otherwise the no-network
    // placeholder offers a retry that runs this again.
    override fun setupViews() {
        if (!NetworkUtils2.isNetworkConnected(context)) {
            showSubstitute(BaseSubstituteEnum.noNet) { setupViews() }
            return
        }
        requestPageData(modeInit)
    }

    // Only wires the refresh listeners; the first request comes from setupViews.
    override fun loadData() {
        initRefreshListeners()
    }

    // Does nothing when the list is null or empty, and refuses while a clear-all is pending. The
    // confirm action sets isDeleting before calling the presenter, so taps during the request hit
    // the guard; the cancel action is empty.
    fun confirmClearAll() {
        val data = adapter?.data
        if (data.isNullOrEmpty()) return
        if (isDeleting) {
            ToastUtils.showToast(context, "正在清除，请稍后")
            return
        }
        activity?.let {
            DialogHelper.showConfirmDialog(it, "再想想吧", "是", getString(R.string.lt_mine_reply_dialog), false,
                    { isDeleting = true; replyPresenterImpl.loadReplyDetail(UserHelper.USERID.toInt(), this) }, {})
        }
    }

    override fun onDestroyView() {
        // Clearing before super disposes pending requests, so they stop delivering callbacks to
        // views that are going away.
        disposables.clear()
        super.onDestroyView()
    }

}
