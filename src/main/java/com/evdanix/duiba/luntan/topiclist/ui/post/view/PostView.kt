/*
 * Callbacks a post-list presenter uses to send its screen pages, removed rows, subscriptions to
 * collect and error or empty states; the mode in onTopicsLoaded tells the screen how to apply the
 * list.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post.view

import com.evdanix.duiba.duiabang_core.BaseView
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral

import io.reactivex.disposables.Disposable

interface PostView : BaseView {
    fun removeItem(position: Int)
    fun onTopicsLoaded(mode: Int, list: List<TopicGeneral>?)
    fun addDisposable(disposable: Disposable)

    fun finishRefresh()

    fun finishLoadMore()

    fun showNetError(throwable: Throwable)

    fun showLoadFail(throwable: Throwable)

    fun onError(throwable: Throwable)
}
