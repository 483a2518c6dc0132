package com.evdanix.duiba.luntan.sendtopic.ui

import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates

/** What TopicSendPresenter tells the posting screen: loading, the categories, and the send result. */
interface SendTopicCallback {
    fun showLoading()

    fun hideLoading()

    fun showTopicCates(cates: List<TopicCates>)

    fun showCatesError()

    fun onSendSuccess()

    fun onSendFailure()
}
