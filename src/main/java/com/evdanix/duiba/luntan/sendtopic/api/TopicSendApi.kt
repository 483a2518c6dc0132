/*
 * Loads the topic categories that can be posted to and publishes a topic. Each method gets an Rx
 * request from ForumApi, runs it on the IO scheduler and delivers results on the Android main
 * thread. Each request is also bound to the caller activity's lifecycle before the caller's
 * ApiObserver is subscribed. sendTopic builds one set of text form fields and image parts. It then
 * picks one of four publish endpoints, depending on whether an audio file and any pictures are
 * present.
 */
package com.evdanix.duiba.luntan.sendtopic.api

import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.binding.MultipartHelper
import com.evdanix.duiba.luntan.api.ForumApi
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.RequestBody

class TopicSendApi {
    /**
     * 拉取可以发布的帖子分类
     */
    fun getTopicCates(context: RxAppCompatActivity, observer: ApiObserver<BaseModle<MutableList<TopicCates>>>){
        // 以下参数未随请求发送
        val params = HashMap<String,String>()
        params["a"] = SkuHelper.SKU_ID_CURRENT.toString()
        params["b"] = 0.toString()
        params["c"] = 1.toString()
        // The request is keyed only by SkuHelper.GROUP_ID. Because emissions are observed on the
        // main thread, the observer may update views directly.
        ForumApi
            .getForumHttpApiLazy()
            .getTopicCates(SkuHelper.GROUP_ID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(context.bindToLifecycle())
            .subscribe(observer)
    }

    /**
     * 发布帖子
     */
    fun sendTopic(
        context: RxAppCompatActivity,
        observer: ApiObserver<BaseModle<String>>,
        categoryId:Int,
        title:String,
        content:String,
        aus:Long,
        picList:ArrayList<File>,
        audio:File?,
        type:Int) {
        // These text fields are shared by the three multipart branches below. The plain branch at
        // the end passes the same values as separate arguments instead. Every value is
        // stringified, and the output mode is the fixed 2 that the plain branch also passes.
        val params = HashMap<String,String>()
        // 用户id
        params["uid"] = UserHelper.USERID.toString()
        // 分组id
        params["gid"] = SkuHelper.GROUP_ID.toString()
        // 版块类型
        params["t"] = type.toString()
        // 分类id
        params["cid"] = categoryId.toString()
        // 帖子标题
        params["tl"] = title
        // 帖子内容
        params["ct"] = content
        // 输出方式
        params["s"] = 2.toString()
        // APP类型
        params["at"] = AppTypeHelper.APP_TYPE.toString()
        // 音频时长
        params["aus"] = aus.toString()
        // Image parts are built before branching, even for an empty list. Only the two branches
        // that have pictures use imagesRequestBodyBodyMap.
        val multipartHelper = MultipartHelper()
        val imagesRequestBodyBodyMap = multipartHelper.createParts(picList)
        // The branch is chosen as follows: audio plus at least one picture goes to
        // publishTopicWithAudio, audio alone goes to publishTopicAudio, pictures alone go to
        // publishTopicParts, and neither goes to publishTopic. For example, a non-null audio file
        // with an empty picList takes the second branch.
        if (audio != null && picList != null && picList.size > 0) {
            val audioName = audio.name
            // The media type is derived from the audio file's name, and the whole file becomes the
            // request body.
            val mediaType = multipartHelper.mediaTypeOf(audioName)
            val audioRequestBody = RequestBody.create(MediaType.parse(mediaType), audio)
            ForumApi.getForumSendTopicApiLazy()
                .publishTopicWithAudio(
                    params,
                    imagesRequestBodyBodyMap,
                    audioRequestBody
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(observer)
        } else if(audio != null) {
            // The audio body is built the same way as in the previous branch, but it is sent
            // without image parts.
            val audioName = audio.name
            val mediaType = multipartHelper.mediaTypeOf(audioName)
            val audioRequestBody = RequestBody.create(MediaType.parse(mediaType), audio)
            ForumApi.getForumSendTopicApiLazy()
                .publishTopicAudio(
                    params,
                    audioRequestBody
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(observer)
        } else if(picList!=null&&picList.size>0) {
            // Pictures only: the shared text fields and the image parts are sent with no audio
            // body.
            ForumApi.getForumSendTopicApiLazy().
                publishTopicParts(
                        params,
                        imagesRequestBodyBodyMap
                     )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(context.bindToLifecycle())
                    .subscribe(observer)
        } else {
            // Without attachments the fields go as individual arguments rather than the map. The
            // Long audio duration is narrowed with toInt(), which keeps only its low 32 bits.
            ForumApi.getForumSendTopicApiLazy().publishTopic(
                        UserHelper.USERID,
                        SkuHelper.GROUP_ID,
                        type,
                        categoryId,
                        title,
                        content,
                        2, AppTypeHelper.APP_TYPE,
                        aus.toInt())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(context.bindToLifecycle())
                .subscribe(observer)
        }
    }

}
