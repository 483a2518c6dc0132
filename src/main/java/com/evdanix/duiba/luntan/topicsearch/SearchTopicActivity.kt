/*
 * Runs a search inside one forum list kind over the typed words. The kind comes from the intent's
 * "type" extra, or is the radio tab's kind when the extra is absent. The search button hands the
 * kind and words to the ForumListRV and loads its first page, and the refresh layout's load-more
 * asks the list for the next page. Loading, empty, no-network and failure states show substitute
 * pages, and the last two retry the search on tap.
 */
package com.evdanix.duiba.luntan.topicsearch

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.evdanix.duiba.duiabang_core.BaseView
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.binding.ClickUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.ForumListRVType
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The search of a forum home tab (its ForumListRVType): the topics holding the typed words, page
 * by page.
 */
class SearchTopicActivity : BaseActivity(), BaseView {

    override fun getLayoutId(): Int = R.layout.lt_activity_search_topic

    private fun list(): ForumListRV = findViewById(R.id.lt_search_topic_list_rv)

    override fun initListeners() {
        ClickUtils.setOnClick(findViewById(R.id.lt_search_topic_back_tv), this)
        ClickUtils.setOnClick(findViewById(R.id.lt_search_topic_search_tv), this)
        val refresh = findViewById<SmartRefreshLayout>(R.id.lt_search_topic_refresh_layout)
        refresh.setOnLoadMoreListener {
            // finishLoadMore ends the footer's spinner. Only a page that came back empty marks the
            // end; a null page leaves load-more open for another pull.
            list().loadMore { page ->
                refresh.finishLoadMore()
                if (page != null && page.isEmpty()) refresh.setNoMoreData(true)
            }
        }
    }

    override fun click(view: View) {
        when (view.id) {
            R.id.lt_search_topic_back_tv -> finish()
            R.id.lt_search_topic_search_tv -> {
                val keyword = findViewById<EditText>(R.id.lt_search_topic_et).text.toString().trim()
                // A blank or all-space entry starts nothing.
                if (keyword.isEmpty()) return
                resetState()
                // A new search may have more pages, even if the previous search reached its end.
                findViewById<SmartRefreshLayout>(R.id.lt_search_topic_refresh_layout).setNoMoreData(false)
                list().initTypeSearch(this, intent.getIntExtra(KEY_TYPE, ForumListRVType.typeDianTai), keyword)
                list().loadFirst { }
            }
        }
    }

    override fun showLoading() = showSubstitute(BaseSubstituteEnum.loading)

    override fun hideLoading() = resetState()

    override fun showEmpty(throwable: Throwable) = showSubstitute(BaseSubstituteEnum.dataEmpty)

    override fun showNoNet(throwable: Throwable) = showSubstitute(BaseSubstituteEnum.noNet) { retry() }

    override fun showLoadingFail(throwable: Throwable) = showSubstitute(BaseSubstituteEnum.loadingFail) { retry() }

    /**
     * A tap on the failure page: loading, then the search again. Its topics clear the page; a
     * failure or an empty page leaves what the list put up (the failure page again, or 暂无数据).
     */
    private fun retry() {
        showLoading()
        list().reload { if (!it.isNullOrEmpty()) hideLoading() }
    }

    override fun onDestroy() {
        // The list is released before super.onDestroy, while its view can still be found.
        list().release()
        super.onDestroy()
    }

    companion object {
        /**
         * start writes this key and the search button reads it, so both must use it.
         */
        private const val KEY_TYPE = "type"

        fun start(activity: Activity, type: Int) {
            activity.startActivity(Intent(activity, SearchTopicActivity::class.java).putExtra(KEY_TYPE, type))
        }

        fun open(activity: Activity, type: Int) = start(activity, type)
    }
}
