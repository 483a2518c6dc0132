/*
 * Declares the network calls behind a topic detail page. They load a general or special topic, its
 * replies and its praise data, and change a topic by collecting, praising, deleting, reporting,
 * pinning, switching replies off or on, or posting. Each call takes the ids it acts on, an
 * RxAppCompatActivity and an optional listener, and returns an RxJava Observable. Calls that bring
 * data back are typed BaseModle of the matching entity; calls that only change state return
 * BaseModleNoinfo.
 */
package com.evdanix.duiba.luntan.topicdetail.api

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.evdanix.duiba.luntan.topicdetail.entity.TopicGeneralDetail
import com.evdanix.duiba.luntan.topicdetail.entity.TopicReplyDetailObject
import com.evdanix.duiba.luntan.topicdetail.entity.TopicSpecialDetail
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.Observable

import java.io.File
import java.util.ArrayList

/**
 * Only praiseTopic, cancelPraiseTopic, loadPraiseInfo and loadPraiseList accept a null activity;
 * every other call needs one. loadPraiseInfo and loadPraiseList alone take an
 * OnHttpResponseListenner2 rather than OnHttpResponseListenner. The two reply loaders differ in
 * how they locate replies: loadReplyDetail takes a pageNo, loadReplyPage a topicCode. submitTopic
 * and submitReply share their parameters, except that submitTopic also takes tno and stid. Images
 * go in a non-null list of Files next to a nullable filePath, so a post without images must still
 * pass a list. updateTopicStatus takes its status as an Int, while TopicDetailAllContent keeps
 * replyStatus as a String such as "1".
 */
interface TopicApi {

    /**
     * 获取普通官方帖子
     */
    fun loadGeneralDetail(topicId:Long,userId:Long,activity: RxAppCompatActivity,listener: OnHttpResponseListenner<TopicGeneralDetail>?):Observable<BaseModle<TopicGeneralDetail>>


    /**
     * 获取专题帖子
     */
    fun loadSpecialDetail(topicId:Long,userId:Long,activity: RxAppCompatActivity,listener: OnHttpResponseListenner<TopicSpecialDetail>?):Observable<BaseModle<TopicSpecialDetail>>


    /**
     * 收藏帖子
     */
    fun collectTopic(topicId: Long,sUserId:Long,activity: RxAppCompatActivity,listener: OnHttpResponseListenner<Any>?):Observable<BaseModleNoinfo>

    /**
     * 取消收藏帖子
     */
    fun cancelCollectTopic(topicId: Long,sUserId:Long,activity: RxAppCompatActivity,listener: OnHttpResponseListenner<Any>?):Observable<BaseModleNoinfo>


    /**
     *点赞
     */
    fun praiseTopic(topicId: Long,sUserId:Long,activity: RxAppCompatActivity?,listener: OnHttpResponseListenner<Any>?):Observable<BaseModleNoinfo>
    /**
     *取消点赞
     */
    fun cancelPraiseTopic(topicId: Long,sUserId:Long,activity: RxAppCompatActivity?,listener: OnHttpResponseListenner<Any>?):Observable<BaseModleNoinfo>



    /**
     * 获取帖子点赞数
     */
    fun getPraiseCount(topicId: Long,sUserId:Long,activity: RxAppCompatActivity,listener: OnHttpResponseListenner<Int>?):Observable<BaseModle<Int>>

    /**
     * 获取(加载)回复详情
     * @param topicId 帖子id
     */
    fun loadReplyDetail(topicId:Long,sUserId:Long,pageNo:Long,type:String, activity: RxAppCompatActivity,listener: OnHttpResponseListenner<TopicReplyDetailObject>?):Observable<BaseModle<TopicReplyDetailObject>>


    /**
     * 加载回复页
     * @param topicId 帖子id
     * @param sUserId 用户id
     * @param topicCode 帖子code
     */
    fun loadReplyPage(topicId:Long,sUserId:Long,topicCode:Long,type:String,activity: RxAppCompatActivity,listener: OnHttpResponseListenner<TopicReplyDetailObject>?):Observable<BaseModle<TopicReplyDetailObject>>


    /**
     * 加载点赞信息
     * @param topicId 帖子id
     */
    fun loadPraiseInfo(topicId:Long,sUserId:Long,activity: RxAppCompatActivity?,listener: OnHttpResponseListenner2<PraiseTopicResInfo>?):Observable<BaseModle<PraiseTopicResInfo>>

    /**
     * 加载点赞列表
     * @param topicId 帖子id
     */
    fun loadPraiseList(topicId:Long,sUserId:Long,activity: RxAppCompatActivity?,listener: OnHttpResponseListenner2<PraiseTopicResInfo>?):Observable<BaseModle<PraiseTopicResInfo>>


    /**
     *删除帖子
     * @param topicId 帖子ID
     */
    fun deleteTopic(topicId:Long,sUserId:Long,activity: RxAppCompatActivity,listener: OnHttpResponseListenner<Any>?):Observable<BaseModleNoinfo>

    /**
     * 举报帖子
     * @param topicId 帖子ID
     */
    fun reportTopic(topicId:Long,sUserId:Long,activity: RxAppCompatActivity,listener: OnHttpResponseListenner<Any>?):Observable<BaseModleNoinfo>

    /**
     * 发帖/回复
     */
    fun submitTopic(useAltApi: Boolean, uid: Long, tid: Long, at: Int, frid: Long, content: String, sValue: Int, tno: Int, stid: Long, aus: Long, imageRequestBodyFileList: ArrayList<File>, filePath: String?, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo>


    /**
     * 发帖/回复
     */
    fun submitReply(useAltApi: Boolean, uid: Long, tid: Long, at: Int, frid: Long, content: String, sValue: Int, aus: Long, imageRequestBodyFileList: ArrayList<File>, filePath: String?, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo>


    /**
     *帖子置顶
     * @param topicId 帖子ID
     */
     fun topUpTopic(topicId: Long, userId:Long, activity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?):Observable<BaseModleNoinfo>

    /**
     *禁止/启用回复
     * @param topicId 帖子ID
     */
     fun updateTopicStatus(topicId: Long, status:Int, userId:Long, activity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?):Observable<BaseModleNoinfo>

}
