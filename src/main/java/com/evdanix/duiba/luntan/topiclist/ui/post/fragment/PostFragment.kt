/*
 * Shows one user's posts as a paged list with load-more, acting as the view that a presenter
 * reports back to. setupViews reads the user id and own-page flag from the arguments, turns off
 * pull-to-refresh and requests the first page. The presenter answers through onTopicsLoaded, whose
 * mode chooses between building the list, replacing its rows or appending to them. Load-more sends
 * the id of the last shown row as the cursor for the next request. Empty, error and offline states
 * show a placeholder only while the list has no rows, and subscriptions handed over through
 * addDisposable are disposed together with the view.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.duiba.base_core.divider.RecyclerViewDividerDecoration
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic
import com.evdanix.duiba.luntan.topiclist.ui.post.adapter.MyPostAdapter
import com.evdanix.duiba.luntan.topiclist.ui.post.presenter.PostPresenterImpl
import com.evdanix.duiba.luntan.topiclist.ui.post.view.PostView
import com.evdanix.library.duia_utils.NetworkUtils2
import com.evdanix.library.duia_utils.ScreenUtils2
import com.evdanix.library.duia_utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class PostFragment : BaseFragment(), MyPostAdapter.PostItemListener, PostView {
    /**
     * Finishes with no delay; once the view is gone, the safe calls turn this into a no-op.
     */
    override fun finishRefresh() {
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout)?.finishRefresh(0)
    }

    override fun finishLoadMore() {
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout)?.finishLoadMore(0)
    }

    private val className = this::class.java.canonicalName

    private var adapter: MyPostAdapter? = null
    private var userId: Long = 0
    private val disposables = CompositeDisposable()
    /**
     * Paging cursor sent with every request. onLoadMore sets it to the id of the last row, or to
     * DEFAULT_ID when the adapter is empty. setupViews never resets it.
     */
    private var lastId: Long = DEFAULT_ID
    /**
     * Delete callbacks are wired only when this is true and userId also equals the logged-in
     * UserHelper.USERID.
     */
    private var isOwnPage: Boolean = true
    /**
     * Records whether any rows have been shown. appendPosts uses it so that an empty follow-up
     * page shows the empty placeholder only when nothing was ever listed.
     */
    private var hasData = false

    fun setLastId(lastId: Long) {
        this.lastId = lastId
    }

    /**
     * Lazy, so the presenter is built with the activity on the first request or delete rather than
     * at construction.
     */
    private val presenter: PostPresenterImpl by lazy {
        PostPresenterImpl(activityOrThrow, this)
    }

    override fun getHostContext(): Context {
        return activityOrThrow
    }

    override fun showLoading() {
        showSubstitute(BaseSubstituteEnum.loading)
    }

    override fun hideLoading() {
        resetState()
    }

    override fun showNetError(throwable: Throwable) {
        // Existing rows stay visible on a network error; the placeholder only covers an empty or
        // not yet created list.
        if (adapter != null && adapter!!.itemCount > 0) {
            return
        }
        // Retrying re-runs setupViews, which re-reads the arguments and requests the first page
        // again.
        showSubstitute(BaseSubstituteEnum.noNet) {
            resetState()
            setupViews()
        }
    }

    override fun showEmpty(throwable: Throwable) {
        if (adapter != null && adapter!!.itemCount > 0) {
            return
        }
        showSubstitute(BaseSubstituteEnum.dataEmpty)
    }

    override fun showLoadFail(throwable: Throwable) {
        if (adapter != null && adapter!!.itemCount > 0) {
            return
        }
        // Retrying requests MODE_REFRESH, so showFirstPage builds a new adapter from the result.
        showSubstitute(BaseSubstituteEnum.loadingFail) {
            resetState()
            requestPage(MODE_REFRESH)
        }
    }

    override fun showToast(toastString: String) {
        if (context != null) {
            ToastUtils.show(context, toastString)
        }
    }

    override fun onError(throwable: Throwable) {
        showLoadFail(throwable)
    }


    @SuppressLint("LongLogTag")
    private fun showFirstPage(list: List<TopicGeneral>) {
        // On an empty first page the adapter stays null. Later load-more requests then keep the
        // previous lastId, and the error handlers still show their placeholders.
        if (list.size == 0) {
            showSubstitute(BaseSubstituteEnum.dataEmpty)
        } else {
            // hasData is an instance member, so each PostFragment instance keeps its own flag.
            hasData = true
            // init recycler view
            adapter = MyPostAdapter(activity!!, list)

            view!!.findViewById<RecyclerView>(R.id.fragment_mine_post_rv).adapter = adapter
            view!!.findViewById<RecyclerView>(R.id.fragment_mine_post_rv).layoutManager =
                LinearLayoutManager(ApplicationHelper.mAppContext, RecyclerView.VERTICAL, false)

            view!!.findViewById<RecyclerView>(R.id.fragment_mine_post_rv).itemAnimator = DefaultItemAnimator()
            view!!.findViewById<RecyclerView>(R.id.fragment_mine_post_rv)
                .addItemDecoration(
                    RecyclerViewDividerDecoration(
                        ScreenUtils2.dip2px(
                            ApplicationHelper.mAppContext,
                            0.5f
                        ),
                        ContextCompat.getColor(ApplicationHelper.mAppContext, R.color.bang_color3)
                    )
                )
            Log.d(className, "判断条件" + isOwnPage + "uid" + userId.toInt() + "UserHelper.USERID" + UserHelper.USERID)
            // only user himself can delete post
            if (isOwnPage && userId == UserHelper.USERID) {
                adapter?.setPostItemListener(this)
            }

            // view details
            adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
                this@PostFragment.adapter?.let { adapter_1 ->
                    val tp = adapter_1.data[position] as TopicPublic
                    TopicDetailActivity.launch(context, tp.id, tp.typeName, tp.topicCoverUrl)
                }
            }

        }
    }

    /**
     * 刷新帖子
     */
    private fun refreshPosts(list: List<TopicGeneral>) {
        // An empty replacement page clears the adapter, drops hasData and shows the empty
        // placeholder.
        if (list.isEmpty()) {
            showSubstitute(BaseSubstituteEnum.dataEmpty)
            hasData = false
            adapter?.clearData()
        } else {
            hasData = true
            adapter?.replaceData(list)
        }
    }


    override fun onTopicsLoaded(mode: Int, list: List<TopicGeneral>?) {
        if (list != null) {
            if (mode == MODE_REFRESH) {
                showFirstPage(list)
            } else if (mode == MODE_REPLACE) {
                refreshPosts(list)
            } else if (mode == MODE_APPEND) {
                appendPosts(list)
            }
        } else {
            // A null list changes nothing for refresh or replace; only append mode stops the
            // load-more spinner, so it does not keep spinning.
            if (mode == MODE_REFRESH) {
            } else if (mode == MODE_REPLACE) {
            } else if (mode == MODE_APPEND) {
                view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout)?.finishLoadMore()
            }

        }

    }

    private fun appendPosts(list: List<TopicGeneral>) {
        // Example: after 20 rows have been shown, an empty next page only toasts "no more data";
        // with no rows shown, it also shows the empty placeholder.
        if (list.isEmpty()) {
            if (!hasData) {
                showSubstitute(BaseSubstituteEnum.dataEmpty)
            }
            ToastUtils.show(
                activity, getString(R.string.duia_base_no_more_data)
            )
        } else {
            // The placeholder state is reset before rows are added, so the list is not left hidden
            // behind it.
            resetState()
            adapter?.addData(list)
        }
        // Load-more is finished whichever way the page went.
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout)?.finishLoadMore()
    }

    override fun removeItem(position: Int) {
        adapter?.removeItem(position)
        val itemCount = adapter?.itemCount
        // A null adapter counts as zero rows, so the empty placeholder is shown in that case too.
        if (itemCount == null || itemCount == 0) {
            showEmpty(Throwable("adapter itemCount is 0"))
        }
        ToastUtils.show(context, "删除成功！")
    }

    override fun getLayoutId(): Int = R.layout.lt_fragment_post


    override fun setupViews() {
        val bundle = arguments
        if (bundle != null) {
            // A missing key falls back to the current user and to own-page mode, the same as when
            // there is no bundle at all.
            userId = bundle.getLong("uid", UserHelper.USERID.toLong())
            isOwnPage = bundle.getBoolean(ARG_KEY, true)
        } else {
            userId = UserHelper.USERID.toLong()
            isOwnPage = true
        }
        // Only load-more stays enabled, so finishRefresh has no gesture to end here.
        view!!.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout).setEnableRefresh(false)
        requestPage(MODE_REFRESH)
    }

    private fun requestPage(mode: Int) {
        // When offline, the load-more spinner is stopped and showNetError decides whether to show
        // the placeholder.
        if (NetworkUtils2.isConnected(context)) {
            presenter.loadTopics(mode, userId, lastId, PAGE_SIZE, appType)
        } else {
            view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout)?.finishLoadMore()
            showNetError(Throwable("no net"))
        }
    }

    private fun setRefreshListener() {
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout)
            ?.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    // Example: with 20 rows whose last id is 9876, lastId becomes 9876 before the
                    // append request. With no adapter, lastId keeps its earlier value.
                    if (adapter != null) {
                        val postInfoList: List<TopicGeneral>? = adapter!!.data
                        if (postInfoList != null) {
                            if (postInfoList.isEmpty()) {
                                setLastId(DEFAULT_ID)
                            } else {
                                setLastId(postInfoList[postInfoList.size - 1].id)
                            }
                        }
                    }
                    requestPage(MODE_APPEND)
                }
            })
    }

    /**
     * Only attaches the load-more listener; the first request comes from setupViews.
     */
    override fun loadData() {
        //设置刷新响应
        setRefreshListener()
    }


    override fun click(view: View) {

    }


    override fun deleteTopic(topicId: Long, position: Int) {
        // The host activity must be an RxAppCompatActivity, because the cast here is unchecked.
        presenter.deleteTopic(position, userId, topicId, activity as RxAppCompatActivity)
    }


    override fun addDisposable(disposable: Disposable) {
        // The subscriptions collected here are all disposed in onDestroyView. A disposed
        // CompositeDisposable also disposes any subscription added later, straight away.
        disposables.add(disposable)
    }

    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()
    }

    companion object {
        /**
         * MODE_* values are the mode codes compared in onTopicsLoaded. PAGE_SIZE is the page size
         * sent with each request, and ARG_KEY is the argument key for the own-page flag.
         */
        private val appType = AppTypeHelper.APP_TYPE
        //默认的帖子id
        private val DEFAULT_ID = 0L
        private val MODE_REFRESH = 0
        private var MODE_REPLACE = 1
        private var MODE_APPEND = 2
        private var PAGE_SIZE = 20
        private var ARG_KEY = "persionCenterEntered"
        private val TAG = javaClass.simpleName

    }

}
