/*
 * Maps a TopicGeneralDetail response onto a TopicDetailAllContent, taking viewNum and replyStatus
 * from the response as well, and passes it to the optional completion listener.
 * TopicDetailPresenter.loadDetail uses it for topics that are not course-type. On failure the
 * completion listener is not called at all.
 */
package com.evdanix.duiba.luntan.topicdetail.presenter

import com.evdanix.duiba.base_core.http.OnCompleteListenner
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailAllContent
import com.evdanix.duiba.luntan.topicdetail.entity.TopicGeneralDetail

/**
 * 帖子回调监听
 */

internal class GeneralDetailWithViewListener(private val listener: OnCompleteListenner<TopicDetailAllContent>?) : OnHttpResponseListenner<TopicGeneralDetail> {
    override fun onSuccsess(o: TopicGeneralDetail?) {
        handleSuccess(o);
    }

    override fun onFailure(o: TopicGeneralDetail?, e: Throwable) {
        handleFailure(o, e);
    }

    /**
     * Unlike GeneralDetailListener, viewNum and replyStatus come from data; a null body still
     * gives the text "null" in every field but title and topicContent.
     */
    fun handleSuccess(data: TopicGeneralDetail?) {
        val allContent = TopicDetailAllContent();
        // The form data?.x.toString() calls toString on the nullable value itself, so a single
        // missing field also becomes the text "null" rather than an empty string. For example, a
        // null upNum yields "null".
        allContent.topicCreator = data?.creator.toString()
        allContent.upNum = data?.upNum.toString()
        allContent.praise = data?.isPraise.toString()
        allContent.collect = data?.isCollect.toString()
        allContent.title = data?.title ?: ""
        allContent.replyNum = data?.replyNum.toString()
        allContent.viewNum = data?.viewNum.toString()
        allContent.replyStatus = data?.replyStatus.toString()
        allContent.topicContent = data?.content ?: ""
        listener?.onComplete(allContent)
    }

    fun handleFailure(data: TopicGeneralDetail?, e: Throwable) {
    }
}
