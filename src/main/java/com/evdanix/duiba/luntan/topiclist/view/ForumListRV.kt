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
import com.evdanix.duiba.duiabang_core.IBaseListView
import com.evdanix.duiba.luntan.forumhome.view.ForumQiuZhuFragment
import com.evdanix.duiba.luntan.forumhome.view.ForumShaiZhengView
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter
import com.evdanix.duiba.luntan.topiclist.api.TopicListModuleImp
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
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

    /** The screen that shows the list's states: a BaseView, an IBaseListView or none. */
    private var host: Any? = null
    private var query: ((page: Int, lastId: Long, listener: OnHttpResponseListenner2<List<TopicPublic>>) -> Unit)? = null
    private var page = 0
    private var topicAdapter = TopicListAdapter(this, ArrayList<MultiItemEntity>(), RecycledViewPool())

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = topicAdapter
    }

    /** Topics whose title or text holds the keyword (topic/search). */
    fun initKeywordSearch(host: BaseView, useWhere: Int, keyword: String?) {
        this.host = host
        this.useWhere = useWhere
        query = { page, _, listener ->
            @Suppress("UNCHECKED_CAST")
            TopicListModuleImp().getGeneralTopicsByName(UserHelper.USERID, 0, SkuHelper.GROUP_ID.toLong(), keyword ?: "", page, PAGE_SIZE,
                    listener as OnHttpResponseListenner2<List<TopicGeneral>>)
        }
    }

    /**
     * The topics of a home label: a keyword label searches by its text (topic/search with topic),
     * another label by its id (topic/search with lid and the label's type).
     */
    fun initLabelSearch(host: BaseView, useWhere: Int, labelType: Long, value: String?) {
        if (labelType == LabelLunTanHomeSearch.TYPE_KEY_WORD) {
            initKeywordSearch(host, useWhere, value)
            return
        }
        this.host = host
        this.useWhere = useWhere
        val lid = value?.toLongOrNull() ?: 0L
        query = { page, _, listener ->
            @Suppress("UNCHECKED_CAST")
            TopicListModuleImp().getGeneralTopics(UserHelper.USERID, labelType.toInt(), SkuHelper.GROUP_ID.toLong(), lid, page, PAGE_SIZE,
                    listener as OnHttpResponseListenner2<List<TopicGeneral>>)
        }
    }

    /** The circle's three top topics (topic/top-list), shown on the home page. */
    fun initHomeTop3(host: Any?) {
        this.host = host
        this.useWhere = 0
        query = { _, _, listener ->
            @Suppress("UNCHECKED_CAST")
            TopicListModuleImp().getTopThreeTopics(UserHelper.USERID, SkuHelper.GROUP_ID.toLong(),
                    listener as OnHttpResponseListenner2<List<TopicGeneralTop3>>)
        }
    }

    /** Topics whose text holds the searched topic text. */
    fun initTopicSearch(host: BaseView, useWhere: Int, topic: String?) = initKeywordSearch(host, useWhere, topic)

    /** The topics of one type (TopicTypeConfig). */
    fun initFixTypeList(host: BaseView, useWhere: Int, fixType: Int) {
        this.host = host
        this.useWhere = useWhere
        query = { page, _, listener ->
            @Suppress("UNCHECKED_CAST")
            TopicListModuleImp().getGeneralTopics(UserHelper.USERID, fixType, SkuHelper.GROUP_ID.toLong(), 0L, page, PAGE_SIZE,
                    listener as OnHttpResponseListenner2<List<TopicGeneral>>)
        }
    }

    /** The circle's topics, newest first (topic/g-t-list), each page after the last topic shown. */
    fun initForumHome(host: BaseView) {
        this.host = host
        this.useWhere = 0
        query = { _, lastId, listener ->
            @Suppress("UNCHECKED_CAST")
            TopicListModuleImp().getGeneralTopicsWithExtra(UserHelper.USERID, SkuHelper.GROUP_ID.toLong(), lastId, PAGE_SIZE, 0, 0L,
                    listener as OnHttpResponseListenner2<List<TopicGeneral>>, 0L)
        }
    }

    /**
     * The collections of user uid: posts (topic/c-ts), or editors' topics of one kind (share/c-ts,
     * kept to that kind's types). listType is one of the USE_WHERE_COLLECT_* values.
     */
    fun initList(host: Any?, listType: Int, uid: Long) {
        this.host = host
        this.useWhere = listType
        // TopicListAdapter decides from useWhere, when it is made, whether these are my collections (取消收藏).
        topicAdapter = TopicListAdapter(this, ArrayList<MultiItemEntity>(), RecycledViewPool())
        adapter = topicAdapter
        query = if (listType == IForumListRVView.USE_WHERE_COLLECT_TOPIC) {
            { _, lastId, listener ->
                @Suppress("UNCHECKED_CAST")
                TopicListModuleImp().getRecentGeneralTopicsSimple(uid, UserHelper.USERID, lastId, PAGE_SIZE,
                        listener as OnHttpResponseListenner2<List<TopicGeneral>>)
            }
        } else {
            val types = when (listType) {
                IForumListRVView.USE_WHERE_COLLECT_ACTIVITY -> setOf(TopicSpecial.TYPE_ACTIVITY)
                IForumListRVView.USE_WHERE_COLLECT_NEWS -> setOf(TopicSpecial.TYPE_NEWS, TopicSpecial.TYPE_MATERIAL)
                else -> setOf(TopicSpecial.TYPE_AUDIO)
            }
            val special: (Int, Long, OnHttpResponseListenner2<List<TopicPublic>>) -> Unit = { _, lastId, listener ->
                TopicListModuleImp().refreshSpecialTopics(uid, UserHelper.USERID, 0, lastId, PAGE_SIZE, object : OnHttpResponseListenner2<List<TopicSpecial>> {
                    override fun onSubscribe(d: Disposable) = listener.onSubscribe(d)

                    override fun onSuccsess(o: List<TopicSpecial>?) = listener.onSuccsess(o?.filter { it.type in types })

                    override fun onFailure(o: List<TopicSpecial>?, throwable: Throwable) = listener.onFailure(o, throwable)
                })
            }
            special
        }
    }

    fun initFragment(host: Any?, listType: Int, uid: Long) = initList(host, listType, uid)

    /**
     * A tab of the forum home, by its page: certificates (topic/g-c-list), help requests
     * (topic/g-ques-list) or the radio lessons (share/gs-t of the radio kind).
     */
    fun setup(host: BaseView) {
        this.host = host
        useWhere = when (host) {
            is ForumShaiZhengView -> ForumListRVType.typeShaiZheng
            is ForumQiuZhuFragment -> ForumListRVType.typeQiuZhu
            else -> ForumListRVType.typeDianTai
        }
        query = typeQuery(useWhere, null)
    }

    /** The search of one forum home tab (ForumListRVType): the radio lessons by title, else topics by keyword. */
    fun initTypeSearch(host: BaseView, type: Int, keyword: String) {
        if (type != ForumListRVType.typeDianTai) {
            initKeywordSearch(host, type, keyword)
            return
        }
        this.host = host
        useWhere = type
        query = typeQuery(type, keyword)
    }

    private fun typeQuery(type: Int, keyword: String?): (Int, Long, OnHttpResponseListenner2<List<TopicPublic>>) -> Unit = { page, lastId, listener ->
        @Suppress("UNCHECKED_CAST")
        when {
            type == ForumListRVType.typeShaiZheng -> TopicListModuleImp().getGeneralTopicsSimple(UserHelper.USERID, SkuHelper.GROUP_ID.toLong(), lastId, PAGE_SIZE,
                    listener as OnHttpResponseListenner2<List<TopicGeneral>>)
            type == ForumListRVType.typeQiuZhu -> TopicListModuleImp().refreshGeneralTopicsSimple(UserHelper.USERID, SkuHelper.GROUP_ID.toLong(), lastId, PAGE_SIZE,
                    listener as OnHttpResponseListenner2<List<TopicGeneral>>)
            keyword == null -> TopicListModuleImp().getSpecialTopics(UserHelper.USERID, SkuHelper.GROUP_ID.toLong(), TopicSpecial.TYPE_AUDIO, lastId, PAGE_SIZE,
                    listener as OnHttpResponseListenner2<List<TopicSpecial>>)
            else -> TopicListModuleImp().getSpecialTopicsByName(UserHelper.USERID, SkuHelper.GROUP_ID.toLong(), TopicSpecial.TYPE_AUDIO, keyword, PAGE_SIZE, page,
                    listener as OnHttpResponseListenner2<List<TopicSpecial>>)
        }
    }

    fun loadFirstPage(done: ((List<TopicPublic>?) -> Unit)? = null) = load(0) { done?.invoke(it) }

    fun loadFirst(done: (List<TopicPublic>?) -> Unit) = load(0, done)

    fun firstLoad(done: (List<TopicPublic>?) -> Unit) = load(0, done)

    fun refresh(done: (List<TopicPublic>?) -> Unit) = load(0, done)

    fun refreshData(done: (List<TopicPublic>?) -> Unit) = load(0, done)

    fun onRefreshCollect(done: (List<TopicPublic>?) -> Unit) = load(0, done)

    fun reload(done: (List<TopicPublic>?) -> Unit) = load(0, done)

    fun loadMore(done: (List<TopicPublic>?) -> Unit) = load(page + 1, done)

    fun loadMoreData(done: (List<TopicPublic>?) -> Unit) = load(page + 1, done)

    fun onLoadMoreCollect(done: (List<TopicPublic>?) -> Unit) = load(page + 1, done)

    /** Stops the list's pending requests. */
    fun release() {
        disposables.clear()
    }

    fun destroy() = release()

    private fun load(pageNo: Int, done: (List<TopicPublic>?) -> Unit) {
        val q = query ?: return
        val shown = topicAdapter.data
        val lastId = if (pageNo == 0 || shown.isEmpty()) 0L else (shown[shown.size - 1] as? TopicPublic)?.id ?: 0L
        q(pageNo, lastId, object : OnHttpResponseListenner2<List<TopicPublic>> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onSuccsess(o: List<TopicPublic>?) {
                val topics = o ?: emptyList()
                page = pageNo
                if (pageNo == 0) topicAdapter.setNewData(ArrayList<MultiItemEntity>(topics)) else topicAdapter.addData(topics)
                if (pageNo == 0 && topics.isEmpty()) showEmpty()
                done(topics)
            }

            override fun onFailure(o: List<TopicPublic>?, throwable: Throwable) {
                // The callback first: a host that hides its loading page there would clear the failure page.
                done(null)
                showError(throwable)
            }
        })
    }

    private fun showEmpty() {
        val e = Throwable("empty")
        when (val h = host) {
            is BaseView -> h.showEmpty(e)
            is IBaseListView -> h.showEmpty(e)
        }
    }

    override fun getHostActivity(): RxAppCompatActivity {
        var c = context
        while (c !is RxAppCompatActivity && c is ContextWrapper) c = c.baseContext
        return c as RxAppCompatActivity
    }

    /** A failed page: "no network" when the request never got an answer, else a failed load. */
    override fun showError(throwable: Throwable) {
        val noNet = throwable is java.io.IOException
        when (val h = host) {
            is BaseView -> {
                h.hideLoading()
                if (noNet) h.showNoNet(throwable) else h.showLoadingFail(throwable)
            }
            is IBaseListView -> if (noNet) h.showNetError(throwable) else h.showLoadFail(throwable)
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
