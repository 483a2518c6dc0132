package com.evdanix.duiba.luntan.topiclist.view

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.duiabang_core.BaseView
import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter
import com.evdanix.duiba.luntan.topiclist.api.TopicListModuleImp
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A forum topic list: pages of topics from one query, shown through TopicListAdapter. The screen
 * picks the query with an init method, then calls loadFirst, refresh, loadMore or reload; each
 * hands the loaded page (null on failure) to its callback.
 */
class ForumListRV @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs), IForumListRVView {

    override var useWhere: Int = 0
        private set

    override val disposables = CompositeDisposable()

    private var host: BaseView? = null
    private var query: ((page: Int, listener: OnHttpResponseListenner2<List<TopicPublic>>) -> Unit)? = null
    private var page = 0
    private val topicAdapter = TopicListAdapter(this, ArrayList<MultiItemEntity>(), RecycledViewPool())

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = topicAdapter
    }

    /** Topics whose title or text holds the keyword (topic/search). */
    fun initKeywordSearch(host: BaseView, useWhere: Int, keyword: String?) {
        this.host = host
        this.useWhere = useWhere
        query = { page, listener ->
            @Suppress("UNCHECKED_CAST")
            TopicListModuleImp().getGeneralTopicsByName(UserHelper.USERID, 0, SkuHelper.GROUP_ID.toLong(), keyword ?: "", page, PAGE_SIZE,
                    listener as OnHttpResponseListenner2<List<TopicGeneral>>)
        }
    }

    fun loadFirst(done: (List<TopicPublic>?) -> Unit) = load(0, done)

    fun refresh(done: (List<TopicPublic>?) -> Unit) = load(0, done)

    fun reload(done: (List<TopicPublic>?) -> Unit) = load(0, done)

    fun loadMore(done: (List<TopicPublic>?) -> Unit) = load(page + 1, done)

    /** Stops the list's pending requests. */
    fun release() {
        disposables.clear()
    }

    private fun load(pageNo: Int, done: (List<TopicPublic>?) -> Unit) {
        val q = query ?: return
        q(pageNo, object : OnHttpResponseListenner2<List<TopicPublic>> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onSuccsess(o: List<TopicPublic>?) {
                val topics = o ?: emptyList()
                page = pageNo
                if (pageNo == 0) topicAdapter.setNewData(ArrayList<MultiItemEntity>(topics)) else topicAdapter.addData(topics)
                done(topics)
            }

            override fun onFailure(o: List<TopicPublic>?, throwable: Throwable) {
                showError(throwable)
                done(null)
            }
        })
    }

    override fun getHostActivity(): RxAppCompatActivity {
        var c = context
        while (c !is RxAppCompatActivity && c is ContextWrapper) c = c.baseContext
        return c as RxAppCompatActivity
    }

    override fun showError(throwable: Throwable) {
        host?.hideLoading()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
