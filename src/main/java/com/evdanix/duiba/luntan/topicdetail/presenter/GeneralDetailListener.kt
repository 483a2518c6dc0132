/*
 * Turns a TopicGeneralDetail response into a TopicDetailAllContent and hands it to the optional
 * completion listener; TopicDetailPresenter.loadGeneralDetail passes an instance to the model. On
 * success every field is converted to text, replyStatus is fixed at "1" and viewNum is left unset.
 * On failure the listener receives null, so any listener used here must accept a null result.
 */
package com.evdanix.duiba.luntan.topicdetail.presenter

import com.evdanix.duiba.base_core.http.OnCompleteListenner
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailAllContent
import com.evdanix.duiba.luntan.topicdetail.entity.TopicGeneralDetail

/**
 * 帖子回调监听
 */

internal class GeneralDetailListener(private val listener: OnCompleteListenner<TopicDetailAllContent>?) : OnHttpResponseListenner<TopicGeneralDetail> {
    override fun onSuccsess(o: TopicGeneralDetail?) {
        handleSuccess(o)
    }

    override fun onFailure(o: TopicGeneralDetail?, e: Throwable) {
        handleFailure(o, e);
    }

    fun handleSuccess(data: TopicGeneralDetail?) {
        val allContent = TopicDetailAllContent()
        // A null body or a missing field leaves the field as an empty string.
        allContent.topicCreator = data?.creator?.toString() ?: ""
        allContent.upNum = data?.upNum?.toString() ?: ""
        allContent.praise = data?.isPraise?.toString() ?: ""
        allContent.collect = data?.isCollect?.toString() ?: ""
        allContent.title = data?.title?.toString() ?: ""
        allContent.replyNum = data?.replyNum?.toString() ?: ""
        allContent.replyStatus = "1"
        allContent.topicContent = data?.content?.toString() ?: ""
        listener?.onComplete(allContent)
    }

    fun handleFailure(data: TopicGeneralDetail?, e: Throwable) {
        // Both data and e are dropped, so null is the only failure signal the caller sees.
        listener?.onComplete(null)
    }
}
