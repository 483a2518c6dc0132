/*
 * Hands out lazily built Retrofit services for the forum, the app center, topic sending, and the
 * banner and module calls, and assembles web and app URLs for topic pages.
 * HttpServer.createBaseService creates each service on first read, and every later getter returns
 * that same instance. The URL builders join a base URL, a path and the query values as given.
 */
package com.evdanix.duiba.luntan.api

import android.content.Context
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.format.DeviceHelper
import com.evdanix.duiba.luntan.topicdetail.api.TopicUrlParams

class ForumApi{

    companion object {
        val forumHttpApi: ForumHttpApi by lazy { HttpServer.createBaseService(HttpUrlUtils.baseUrl, ForumHttpApi::class.java) }

        /**应用中心*/
        val keTangHttpApi: UserApi by lazy { HttpServer.createBaseService(HttpUrlUtils.keTang, UserApi::class.java) }

        /**
         * Unlike the other services, this passes a name string and HttpServer.readTimeSendTopic
         * instead of an HttpUrlUtils address; HttpServer decides how they are used.
         */
        val forumSendTopicApi: TopicApi by lazy { HttpServer.createBaseService("ForumTopicSend",TopicApi::class.java,HttpServer.readTimeSendTopic) }

        /**圈子模块段落*/
        val textAreaHttpApi: BangHttpApi by lazy { HttpServer.createBaseService(HttpUrlUtils.baseUrl,BangHttpApi::class.java) }



        /** The same services under the names their callers use. */
        val forumHttpApiLazy: ForumHttpApi get() = forumHttpApi
        val forumSendTopicApiLazy: TopicApi get() = forumSendTopicApi
        val textAreaHttpApiLazy: BangHttpApi get() = textAreaHttpApi
        val instance: ForumHttpApi get() = forumHttpApi
        @JvmName("forumHttpApiOf") fun getForumHttpApi(): ForumHttpApi = forumHttpApi
        @JvmName("forumHttpApiLazyOf") fun getForumHttpApiLazy(): ForumHttpApi = forumHttpApi
        @JvmName("forumSendTopicApiLazyOf") fun getForumSendTopicApiLazy(): TopicApi = forumSendTopicApi
        fun getForumSendTopicHttpApi(): TopicApi = forumSendTopicApi
        @JvmName("keTangHttpApiLazyOf") fun getKeTangHttpApiLazy(): UserApi = keTangHttpApi
        @JvmName("textAreaHttpApiLazyOf") fun getTextAreaHttpApiLazy(): BangHttpApi = textAreaHttpApi
        fun topicLinkPath(): String = talkingPath
        fun getShareUrl(topicId: Long, diviceId: String, gid: Int, isWeChat: Int, isShare: Int, appType: Int): String =
                buildShareTopicWebUrl(topicId, diviceId, gid, isWeChat, isShare, appType)

        /**
         * Only this companion can reassign it and none of its code does, so buildTopicAppUrl
         * always uses this path.
         */
        var talkingPath = "g-p/duiba/talking"
            private set

        /**
         * Joins the no-login URL, "?" and the query from TopicUrlParams.buildParams, with the
         * device ID as sig; it differs from buildSpecialTopicUrl only in passing 37 instead of 36.
         */
        fun buildGeneralTopicUrl(context: Context,gid: Int, password:String, isWeChat: Int, topicId: Long, appType:Int): String {
            val sig = DeviceHelper.getDeviceId(context)
            val sb = StringBuffer()
                    .append(HttpUrlUtils.getDuiaBangNoLoginUrl())
                    .append("?")
                    .append(TopicUrlParams.buildParams(gid, password, isWeChat, sig, 37, topicId, appType))
            return sb.toString()
        }

        fun buildSpecialTopicUrl(context: Context,gid: Int, password:String, isWeChat: Int, topicId: Long, appType:Int): String {
            val sig = DeviceHelper.getDeviceId(context)
            val sb = StringBuffer()
                    .append(HttpUrlUtils.getDuiaBangNoLoginUrl())
                    .append("?")
                    .append(TopicUrlParams.buildParams(gid, password, isWeChat, sig, 36, topicId, appType))
            return sb.toString()
        }

        fun buildNormalTopicWebUrl(topicId : Long, diviceId: String,gid: Int, isWeChat: Int, isShare: Int, appType: Int): String{
            // For topicId 5, diviceId "d", gid 3, isWeChat 0, isShare 1 and appType 2, this gives
            // baseUrl + "normal/topic/5?sig=d&gid=3&isWeChat=0&isShare=1&appType=2&os=2".
            return HttpUrlUtils.baseUrl + "normal/topic/$topicId?sig=${diviceId}&gid=${gid}&isWeChat=$isWeChat&isShare=$isShare&appType=$appType&os=2"
        }


        fun buildShareTopicWebUrl(topicId : Long, diviceId: String,gid: Int, isWeChat: Int, isShare: Int, appType: Int): String{
            // Builds the same query as the normal builder under "share/topic/"; getShareUrl
            // delegates here.
            return HttpUrlUtils.baseUrl + "share/topic/$topicId?sig=${diviceId}&gid=${gid}&isWeChat=$isWeChat&isShare=$isShare&appType=$appType&os=2"
        }

        fun buildTopicAppUrl(topicId: Long, diviceId: String): String{
            // For topicId 9 and "d", this gives the app base URL +
            // "g-p/duiba/talking?tid=9&sig=d&forNewVersion=0".
            return HttpUrlUtils.getBaseUrl_APP() + talkingPath + "?tid=$topicId&sig=${diviceId}&forNewVersion=0"
        }
    }

}
