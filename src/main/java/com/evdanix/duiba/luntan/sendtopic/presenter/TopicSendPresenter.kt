/*
 * Presenter between the topic-sending screen and the network layer. It keeps the view, a
 * TopicSendApi and the activity, and starts every request by showing loading. Each outcome is
 * reported to the view as success or failure, followed by hiding loading. Categories and new
 * topics go through TopicSendApi. Replies and detail submissions go through a fresh
 * TopicDetailApiImpl, which chooses submitReply or submitTopic by rootId.
 */
package com.evdanix.duiba.luntan.sendtopic.presenter

import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.luntan.sendtopic.api.TopicSendApi
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.sendtopic.ui.SendTopicCallback
import com.evdanix.duiba.luntan.topicdetail.api.TopicApi
import com.evdanix.duiba.luntan.topicdetail.api.TopicDetailApiImpl
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.Disposable
import java.io.File

class TopicSendPresenter(view: SendTopicCallback, activity: RxAppCompatActivity) {

    /**
     * These fields are nullable, but nothing in this class sets them to null. The activity!! calls
     * below would throw if activity were null.
     */
    private var view: SendTopicCallback? = view
    private var api: TopicSendApi? = TopicSendApi()
    private var activity:RxAppCompatActivity? = activity

    // 帖子分类列表
    private var topicCates: List<TopicCates>? = ArrayList()

    // 上传的图片
    private var imagePaths:ArrayList<String>? = ArrayList()

    /**
     * 获取帖子分类列表
     */
    fun loadTopicCates() {
        // Hiding can happen twice per request, in onSuccess and again in onComplete, so the view's
        // hideLoading must tolerate repeated calls.
        view?.showLoading()
        api?.run {
            getTopicCates(activity!!,object : ApiObserver<BaseModle<MutableList<TopicCates>>>(false){
                override fun onSubscribe(p0: Disposable) {

                }

                // resInfo is force-unwrapped, so a success model without resInfo throws here
                // before loading is hidden.
                override fun onSuccess(baseModule: BaseModle<MutableList<TopicCates>>) {
                    // 加载成功
                    view?.showTopicCates(baseModule.resInfo!!)
                    view?.hideLoading()
                }

                override fun onFailure(t: BaseModle<MutableList<TopicCates>>?, e: Throwable) {
                    // 加载失败
                    view?.showCatesError()
                    view?.hideLoading()
                }

                // On the success path this is a second hide after onSuccess.
                override fun onComplete() {
                    // 加载完成
                    view?.hideLoading()
                }
            })
        }
    }

    /**
     * 发送帖子
     */
    fun sendTopic(
        categoryId: Int,
        title: String,
        content: String,
        aus:Long,
        picList:ArrayList<File>,
        audio:File?,
        type:Int) {
        // Unlike loadTopicCates, this observer is created with true, and the chosen endpoint is
        // decided inside TopicSendApi.sendTopic.
        view?.showLoading()
        api?.run {
            //发送帖子
            sendTopic(activity!!, object : ApiObserver<BaseModle<String>>(true) {
                override fun onSubscribe(p0: Disposable) {

                }

                // The view is notified before loading is hidden, in both success and failure.
                override fun onSuccess(baseModule: BaseModle<String>) {
                    // 发送成功
                    view?.onSendSuccess()
                    view?.hideLoading()
                }

                override fun onFailure(t: BaseModle<String>?, e: Throwable) {
                    // 发送失败
                    view?.onSendFailure()
                    view?.hideLoading()
                }

                override fun onComplete() {
                    //发送完成
                    view?.hideLoading()
                }
            }, categoryId, title, content, aus, picList, audio, type)
        }
    }

    /**
     * Uses the activity passed in here, not the stored one, for lifecycle binding.
     */
    fun submitTopicDetail(
        isAnonymous: Boolean,
        parentId: Long,
        replyId:Long,
        userId:Int,
        groupId: Long,
        content:String,
        type: Int,
        status:Int,
        rootId:Long,
        topicId: Long,
        imageRequestBodyFileList:ArrayList<File>,
        identificationPicUrl:String?,
        rxAppCompatActivity: RxAppCompatActivity){
        view?.showLoading()
        // A new TopicDetailApiImpl is built on every call. A rootId of -1 selects submitReply,
        // which receives no status or rootId. Any other value, such as 0 or 42, goes to
        // submitTopic with every field.
        val api: TopicApi = TopicDetailApiImpl()
        //回复评论接口
        if(rootId==-1L){
            api.submitReply(isAnonymous,parentId,replyId,userId,groupId,content,type,topicId,imageRequestBodyFileList,identificationPicUrl, rxAppCompatActivity,object : OnHttpResponseListenner<Any>{
                // Both branches report through identical listeners, so the view cannot tell a
                // reply from a topic submission.
                override fun onSuccsess(t: Any?) {
                    view?.onSendSuccess()
                    view?.hideLoading()
                }

                override fun onFailure(t: Any?, throwable: Throwable) {
                    view?.onSendFailure()
                    view?.hideLoading()
                }

            })
        }else {
            // Unlike submitReply, submitTopic also receives status and rootId.
            api.submitTopic(isAnonymous,parentId,replyId,userId,groupId,content,type,status,rootId,topicId,imageRequestBodyFileList,identificationPicUrl,rxAppCompatActivity,object : OnHttpResponseListenner<Any>{
                override fun onSuccsess(t: Any?) {
                    view?.onSendSuccess()
                    view?.hideLoading()
                }

                override fun onFailure(t: Any?, throwable: Throwable) {
                    view?.onSendFailure()
                    view?.hideLoading()
                }

            })
        }
    }
}
