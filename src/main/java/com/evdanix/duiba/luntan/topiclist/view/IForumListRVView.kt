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

        /** The collection lists, by the USE_WHERE_* value of each. */
        const val LIST_TYPE_COLLECT_POST = USE_WHERE_COLLECT_TOPIC
        const val LIST_TYPE_COLLECT_EXERCISE = USE_WHERE_COLLECT_ACTIVITY
    }

    /** The list kinds under the names the collection screens use. */
    object ForumConstants {
        @JvmStatic fun collectPostType() = IForumListRVView.USE_WHERE_COLLECT_TOPIC

        @JvmStatic fun collectNewsType() = IForumListRVView.USE_WHERE_COLLECT_NEWS

        @JvmStatic fun collectRadioType() = IForumListRVView.USE_WHERE_COLLECT_RADIO
    }
}
