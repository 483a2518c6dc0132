package com.evdanix.duiba.luntan.topiclist.view

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.CompositeDisposable

/** The host of a forum topic list: where the list is used, its activity, its subscriptions and its error state. */
interface IForumListRVView {
    /** One of the USE_WHERE_* values. */
    val useWhere: Int

    /** Subscriptions of the list's requests, disposed with the host screen. */
    val disposables: CompositeDisposable

    fun getHostActivity(): RxAppCompatActivity

    fun showError(throwable: Throwable)

    companion object {
        const val USE_WHERE_COLLECT_TOPIC = 1
        const val USE_WHERE_COLLECT_ACTIVITY = 2
        const val USE_WHERE_COLLECT_NEWS = 3
        const val USE_WHERE_COLLECT_RADIO = 4

        /** The search screen (FiltrateSearchResultActivity): by a label, a keyword, a topic text, or a fixed type. */
        const val USE_WHERE_LABEL_SEARCH = 5
        const val USE_WHERE_KEYWORD_SEARCH = 6
        const val USE_WHERE_TOPIC_SEARCH = 7
        const val USE_WHERE_FIX_TYPE_LIST = 8

        /** The forum home's tabs (ForumListRVType). */
        const val USE_WHERE_QIU_ZHU = 9
        const val USE_WHERE_DIAN_TAI = 10
        const val USE_WHERE_SHAI_ZHENG = 11

        /** The collection lists, by the USE_WHERE_* value of each. */
        const val LIST_TYPE_COLLECT_POST = USE_WHERE_COLLECT_TOPIC
        const val LIST_TYPE_COLLECT_EXERCISE = USE_WHERE_COLLECT_ACTIVITY
    }

    /** The list kinds under the names the collection screens use. */
    object ForumConstants {
        @JvmStatic fun collectPostType() = IForumListRVView.USE_WHERE_COLLECT_TOPIC

        @JvmStatic fun collectNewsType() = IForumListRVView.USE_WHERE_COLLECT_NEWS

        @JvmStatic fun collectRadioType() = IForumListRVView.USE_WHERE_COLLECT_RADIO

        @JvmStatic fun labelSearch() = IForumListRVView.USE_WHERE_LABEL_SEARCH

        @JvmStatic fun keywordSearch() = IForumListRVView.USE_WHERE_KEYWORD_SEARCH

        @JvmStatic fun topicSearch() = IForumListRVView.USE_WHERE_TOPIC_SEARCH

        @JvmStatic fun fixTypeList() = IForumListRVView.USE_WHERE_FIX_TYPE_LIST

        /** The radio tab's list and search. */
        @JvmStatic fun getDianTaiType() = ForumListRVType.typeDianTai

        /** The search screen opened without a use: a keyword search. */
        @JvmStatic fun defaultUseWhere() = keywordSearch()

        /** The home page's labels open the search by label. */
        @JvmStatic val sourceType get() = labelSearch()
    }
}
