/*
 * Maps a TopicSpecialDetail response onto a TopicDetailAllContent and passes it to the optional
 * completion listener. It adds the join flag and activityStatus, which the general listeners never
 * set. TopicDetailPresenter uses it for course-type topics. On failure the completion listener is
 * not called.
 */
package com.evdanix.duiba.luntan.topicdetail.presenter

import com.evdanix.duiba.base_core.http.OnCompleteListenner
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailAllContent
import com.evdanix.duiba.luntan.topicdetail.entity.TopicSpecialDetail

/**
 * 帖子回调监听
 */

internal class SpecialDetailListener(private val listener: OnCompleteListenner<TopicDetailAllContent>?) : OnHttpResponseListenner<TopicSpecialDetail> {
    override fun onSuccsess(o: TopicSpecialDetail?) {
        handleSuccess(o)
    }

    override fun onFailure(o: TopicSpecialDetail?, e: Throwable) {
        handleFailure(o, e)
    }

    fun handleSuccess(data: TopicSpecialDetail?) {
        val allContent = TopicDetailAllContent()
        allContent.topicCreator = data?.creator.toString()
        allContent.join = data?.isJoin.toString()
        allContent.upNum = data?.upNum.toString()
        // From this line on, data is asserted non-null, so a null body throws a
        // NullPointerException here and onComplete is never reached. activityStatus is copied as
        // is, not turned into text.
        allContent.activityStatus = data!!.activityStatus
        allContent.praise = data.isPraise.toString()
        allContent.collect = data.isCollect.toString()
        allContent.title = data.title ?: ""
        allContent.replyNum = data.replyNum.toString()
        allContent.viewNum = data.viewNum.toString()
        allContent.replyStatus = data.replyStatus.toString()
        allContent.topicContent = data.content ?: ""
        listener?.onComplete(allContent)
    }

    fun handleFailure(data: TopicSpecialDetail?, e: Throwable) {
    }
}
