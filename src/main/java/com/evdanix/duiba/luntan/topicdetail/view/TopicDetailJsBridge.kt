package com.evdanix.duiba.luntan.topicdetail.view

import android.webkit.JavascriptInterface

import com.badoo.mobile.util.WeakHandler

/**
 * What the topic page's script calls ("supportJs"): after each page of replies it reports where
 * the list stands (st, mid) and whether more replies follow, and the screen ends its load-more.
 */
class TopicDetailJsBridge(private val view: TopicDetailView, private val handler: WeakHandler) {

    companion object {
        /** Replies asked for per page. */
        const val DEFULT_PAGE = 20
        /** mid before the first page of replies is in. */
        const val DEFAULT_REPLY_LIST_MID = "-1"
    }

    @Volatile
    var mReplyListSt: String = "0"
    @Volatile
    var mReplyListMid: String = DEFAULT_REPLY_LIST_MID

    @JavascriptInterface
    fun replyListPosition(st: String?, mid: String?, hasMore: Boolean) {
        mReplyListSt = st ?: "0"
        mReplyListMid = mid ?: DEFAULT_REPLY_LIST_MID
        handler.post {
            view.finishLoadMore()
            view.setLoadMoreEnabled(hasMore)
        }
    }
}
