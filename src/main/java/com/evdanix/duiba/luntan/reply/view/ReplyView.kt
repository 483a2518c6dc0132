/*
 * Defines how the reply presenter reports back to the my-replies screen: list pages tagged with
 * their mode, single and bulk delete results, and placeholder states. Default methods map
 * BaseView's generic states onto this contract.
 */
package com.evdanix.duiba.luntan.reply.view

import android.content.Context

import com.evdanix.duiba.duiabang_core.BaseView
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import io.reactivex.disposables.Disposable

/**
 * 我的回复 tab 专属 view contract
 */
interface ReplyView : BaseView {

    /**
     * Lets the view dispose the presenter's subscriptions along with its own lifecycle.
     */
    fun addDisposable(disposable: Disposable)

    fun onListLoaded(mode: Int, list: List<TopicGeneralRelyMe>?)

    fun removeItem(position: Int)

    fun onDeleteDone()

    fun onDeleteFailed()

    fun getHostContext5(): Context

    override fun showNoNet(throwable: Throwable)

    override fun showEmpty(throwable: Throwable)

    fun showLoadFailed(throwable: Throwable)

    /** The list has arrived: the loading state goes. */
    override fun showContent() = hideLoading()

    /**
     * Implementers override only showEmpty and showLoadFailed; these defaults forward to them.
     */
    override fun showDataEmpty(throwable: Throwable) = showEmpty(throwable)

    override fun showLoadingFail(throwable: Throwable) = showLoadFailed(throwable)
}
