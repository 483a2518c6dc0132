package com.evdanix.duiba.luntan.reply.view

import com.evdanix.duiba.duiabang_core.BaseView
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import io.reactivex.disposables.Disposable

/**
 * 我的回复 tab 专属 view contract
 */
interface ReplyView : BaseView {

    fun addDisposable(disposable: Disposable)

    /**
     * mode is modeInit, modeRefresh or modeLoadMore; list may be null or empty.
     */
    fun onListLoaded(mode: Int, list: List<TopicGeneralRelyMe>?)

    fun removeItem(position: Int)

    fun onDeleteDone()

    fun onDeleteFailed()
}
